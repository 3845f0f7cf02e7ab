// Stand-in for Minecraft's regeneration, hunger, poison and wither effects: work done every (interval >> amplifier) ticks (poison deals NeoForge's poison damage type).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForgeMod;

class PeriodicMobEffect extends MobEffect {
	enum Kind {
		HEAL, EXHAUST, POISON, WITHER
	}

	private final int interval;
	private final Kind kind;

	PeriodicMobEffect(MobEffectCategory category, int color, int interval, Kind kind) {
		super(category, color);
		this.interval = interval;
		this.kind = kind;
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		// Unlike Minecraft's hunger effect, which works every tick, EXHAUST here also waits
		// interval >> amplifier ticks when that exceeds 1.
		int every = interval >> amplifier;
		return every > 0 ? duration % every == 0 : true;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		switch (kind) {
			case HEAL -> {
				if (entity.getHealth() < entity.getMaxHealth())
					entity.heal(1.0F);
			}
			case EXHAUST -> {
				if (entity instanceof Player player)
					player.causeFoodExhaustion(0.005F * (amplifier + 1));
			}
			case POISON -> {
				if (entity.getHealth() > 1.0F)
					entity.hurt(entity.damageSources().source(NeoForgeMod.POISON_DAMAGE), 1.0F);
			}
			case WITHER -> entity.hurt(entity.damageSources().wither(), 1.0F);
		}
		return true;
	}
}
