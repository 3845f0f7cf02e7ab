// Stand-in for Minecraft's AbstractHurtingProjectile: a gravity-free shot (fireballs, skulls) that speeds up along its motion and can be hit back.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
	/** Added along the motion every tick (before the 0.95 drag). */
	public double accelerationPower = 0.1;

	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
		super(type, level);
	}

	protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, Level level) {
		this(type, level);
		setPos(x, y, z);
	}

	public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, Vec3 direction, Level level) {
		this(type, x, y, z, level);
		assignDirectionalMovement(direction, accelerationPower);
	}

	/** Shot by the owner from its feet position along the direction, facing as the owner faces. */
	public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity owner, Vec3 direction, Level level) {
		this(type, owner.getX(), owner.getY(), owner.getZ(), direction, level);
		setOwner(owner);
		setYRot(owner.getYRot());
		setXRot(owner.getXRot());
	}

	private void assignDirectionalMovement(Vec3 direction, double power) {
		setDeltaMovement(direction.normalize().scale(power));
		hasImpulse = true;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	/** Each tick: report the first hit along the step, move, turn toward the motion, then speed up and slow by 0.95 (0.8 in water). */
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
		float inertia = isInWater() ? 0.8F : 0.95F;
		Vec3 push = motion.lengthSqr() == 0.0 ? Vec3.ZERO : motion.normalize().scale(accelerationPower);
		setDeltaMovement(motion.add(push).scale(inertia));
		setPos(x, y, z);
	}

	@Override
	protected boolean canHitEntity(Entity target) {
		return super.canHitEntity(target) && !target.noPhysics;
	}

	@Override
	public boolean isPickable() {
		return true;
	}

	/** Hitting it sends it where the attacker looks, and the attacker becomes its owner. */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (isInvulnerableTo(source))
			return false;
		Entity attacker = source.getEntity();
		if (attacker == null)
			return false;
		if (!level().isClientSide())
			deflect(ProjectileDeflection.AIM_DEFLECT, attacker, attacker, true);
		return true;
	}

	@Override
	public boolean isOnFire() {
		return false;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putDouble("acceleration_power", accelerationPower);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		if (tag.contains("acceleration_power"))
			accelerationPower = tag.getDouble("acceleration_power");
	}
}
