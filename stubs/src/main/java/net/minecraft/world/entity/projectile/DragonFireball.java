// Stand-in for Minecraft's DragonFireball: the ender dragon's fireball; where it lands it leaves a lingering cloud of harming breath.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class DragonFireball extends AbstractHurtingProjectile {
	public DragonFireball(EntityType<? extends DragonFireball> type, Level level) {
		super(type, level);
	}

	public DragonFireball(Level level, LivingEntity owner, Vec3 direction) {
		super(EntityType.DRAGON_FIREBALL, owner, direction, level);
	}

	/** Any hit but its owner leaves a cloud (radius 3, 600 ticks) of instant damage II at the hit point. */
	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		if (result.getType() == HitResult.Type.ENTITY && ownedBy(((net.minecraft.world.phys.EntityHitResult) result).getEntity()))
			return;
		if (level().isClientSide())
			return;
		AreaEffectCloud cloud = new AreaEffectCloud(level(), getX(), getY(), getZ());
		Entity owner = getOwner();
		if (owner instanceof LivingEntity livingOwner)
			cloud.setOwner(livingOwner);
		cloud.setRadius(3.0F);
		cloud.setDuration(600);
		cloud.addEffect(new MobEffectInstance(MobEffects.HARM, 1, 1));
		level().addFreshEntity(cloud);
		discard();
	}

	@Override
	public boolean hurt(net.minecraft.world.damagesource.DamageSource source, float amount) {
		return false;
	}
}
