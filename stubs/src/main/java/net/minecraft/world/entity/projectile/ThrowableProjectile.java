// Stand-in for Minecraft's ThrowableProjectile: a thrown thing that steps by its motion, hits, slows and falls.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
		super(type, level);
	}

	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
		this(type, level);
		setPos(x, y, z);
	}

	/** Thrown by the shooter: starts at its eyes (less 0.1) and is owned by it. */
	protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
		this(type, shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ(), level);
		setOwner(shooter);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	/** Each tick: report the first hit along the step, then move by the motion, slow it (0.99, 0.8 in water) and apply gravity. */
	@Override
	public void tick() {
		super.tick();
		HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
		if (hit.getType() != HitResult.Type.MISS)
			hitTargetOrDeflect(hit);
		if (isRemoved())
			return;
		Vec3 motion = getDeltaMovement();
		double x = getX() + motion.x;
		double y = getY() + motion.y;
		double z = getZ() + motion.z;
		ProjectileUtil.rotateTowardsMovement(this, 0.2F);
		float drag = isInWater() ? 0.8F : 0.99F;
		setDeltaMovement(motion.scale(drag));
		if (!isNoGravity())
			setDeltaMovement(getDeltaMovement().add(0.0, -getDefaultGravity(), 0.0));
		setPos(x, y, z);
	}

	@Override
	protected double getDefaultGravity() {
		return 0.03;
	}
}
