// Stand-in for Minecraft's ThrownPotion: a thrown potion that splashes its effects on living entities near the hit.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;

public class ThrownPotion extends ThrowableItemProjectile {
	public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
		super(type, level);
	}

	public ThrownPotion(Level level, LivingEntity shooter) {
		super(EntityType.POTION, shooter, level);
	}

	public ThrownPotion(Level level, double x, double y, double z) {
		super(EntityType.POTION, x, y, z, level);
	}

	@Override
	protected Item getDefaultItem() {
		return Items.SPLASH_POTION;
	}

	@Override
	protected double getDefaultGravity() {
		return 0.05;
	}

	/** Splash: each living entity within 4 blocks gets the potion's effects (instant ones as they are), lasting less the farther it stands. */
	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		if (level().isClientSide())
			return;
		// Water bottles, lingering potions and the splash level event are not handled here, unlike
		// Minecraft.
		PotionContents contents = getItem().getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
		AABB area = getBoundingBox().inflate(4.0, 2.0, 4.0);
		for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, area)) {
			double distanceSqr = distanceToSqr(living);
			if (distanceSqr >= 16.0)
				continue;
			double scale = 1.0 - Math.sqrt(distanceSqr) / 4.0;
			for (MobEffectInstance effect : contents.getAllEffects()) {
				// Effects of one tick or less are copied at full strength here, whereas Minecraft
				// applies instant effects directly, scaled by the distance factor.
				if (effect.getDuration() <= 1) {
					living.addEffect(new MobEffectInstance(effect), getOwner());
					continue;
				}
				int duration = (int) (scale * effect.getDuration() + 0.5);
				if (duration > 20)
					living.addEffect(new MobEffectInstance(effect.getEffect(), duration, effect.getAmplifier()), getOwner());
			}
		}
		discard();
	}
}
