// Stand-in for Minecraft's HealOrHarmMobEffect: instant health (heals 4 << amplifier) or instant damage (6 << amplifier magic damage); undead get the opposite.
package net.minecraft.world.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

class HealOrHarmMobEffect extends InstantenousMobEffect {
	private final boolean isHarm;

	HealOrHarmMobEffect(MobEffectCategory category, int color, boolean isHarm) {
		super(category, color);
		this.isHarm = isHarm;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		if (isHarm == entity.isInvertedHealAndHarm())
			entity.heal(Math.max(4 << amplifier, 0));
		else
			entity.hurt(entity.damageSources().magic(), 6 << amplifier);
		return true;
	}

	/** From a splash or a cloud: the amount is scaled by how close the target was (health). */
	@Override
	public void applyInstantenousEffect(Entity source, Entity indirectSource, LivingEntity target, int amplifier, double health) {
		if (isHarm == target.isInvertedHealAndHarm()) {
			target.heal((int) (health * (4 << amplifier) + 0.5));
		} else {
			int damage = (int) (health * (6 << amplifier) + 0.5);
			if (source == null)
				target.hurt(target.damageSources().magic(), damage);
			else
				target.hurt(target.damageSources().indirectMagic(source, indirectSource), damage);
		}
	}
}
