// Stand-in for Minecraft's WitherSkull: the wither's skull; hurts (8) and withers what it hits, then explodes (power 1).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class WitherSkull extends AbstractHurtingProjectile {
	public WitherSkull(EntityType<? extends WitherSkull> type, Level level) {
		super(type, level);
	}

	public WitherSkull(Level level, LivingEntity owner, Vec3 direction) {
		super(EntityType.WITHER_SKULL, owner, direction, level);
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		if (level().isClientSide())
			return;
		Entity target = result.getEntity();
		Entity owner = getOwner();
		// In Minecraft, killing a target heals a living owner by 5, a skull with no living owner
		// deals 5 magic damage, and the wither's length depends on difficulty; this stub does none
		// of these.
		boolean hurt = target.hurt(damageSources().witherSkull(this, owner), 8.0F);
		if (hurt && target instanceof LivingEntity living && living.isAlive())
			living.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 1), owner);
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		if (level().isClientSide())
			return;
		level().explode(this, getX(), getY(), getZ(), 1.0F, false, Level.ExplosionInteraction.MOB);
		discard();
	}
}
