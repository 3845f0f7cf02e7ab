// Stand-in for Minecraft's ShulkerBullet: a slow bullet that homes on its target, hurts it (4) and makes it levitate.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ShulkerBullet extends Projectile {
	private static final double SPEED = 0.15;

	private Entity finalTarget;
	private UUID targetId;
	private Direction.Axis startAxis = Direction.Axis.Y;

	public ShulkerBullet(EntityType<? extends ShulkerBullet> type, Level level) {
		super(type, level);
		noPhysics = true;
	}

	/** Starts half a block above the shooter's feet, heading along the axis first, then toward the target. */
	public ShulkerBullet(Level level, LivingEntity shooter, Entity target, Direction.Axis axis) {
		this(EntityType.SHULKER_BULLET, level);
		setOwner(shooter);
		setPos(shooter.getX(), shooter.getY() + 0.5, shooter.getZ());
		this.finalTarget = target;
		this.targetId = target == null ? null : target.getUUID();
		this.startAxis = axis;
		setDeltaMovement(axis == Direction.Axis.Y ? new Vec3(0.0, SPEED, 0.0) : axis == Direction.Axis.X ? new Vec3(SPEED, 0.0, 0.0) : new Vec3(0.0, 0.0, SPEED));
	}

	@Override
	protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
	}

	private Entity target() {
		if (finalTarget == null && targetId != null && level() instanceof ServerLevel serverLevel)
			finalTarget = serverLevel.getEntity(targetId);
		return finalTarget;
	}

	/** Steers a fifth of the way toward the target's middle each tick, reports a hit along the step, and moves. */
	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide())
			return;
		Entity target = target();
		if (target != null && (!target.isAlive() || target.isSpectator())) {
			finalTarget = null;
			targetId = null;
			target = null;
		}
		Vec3 motion = getDeltaMovement();
		// This steers straight at the target's middle at a fixed speed of 0.15, unlike Minecraft's
		// bullet, which picks axis-aligned step directions toward the target and slowly speeds up.
		if (target != null) {
			Vec3 toTarget = new Vec3(target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ()).subtract(position());
			Vec3 wanted = toTarget.lengthSqr() == 0.0 ? Vec3.ZERO : toTarget.normalize().scale(SPEED);
			motion = motion.add(wanted.subtract(motion).scale(0.2));
		} else if (!isNoGravity()) {
			motion = motion.add(0.0, -0.04, 0.0);
		}
		setDeltaMovement(motion);
		HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
		if (hit.getType() != HitResult.Type.MISS)
			hitTargetOrDeflect(hit);
		if (isRemoved())
			return;
		setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
		ProjectileUtil.rotateTowardsMovement(this, 0.5F);
	}

	@Override
	protected boolean canHitEntity(Entity entity) {
		return super.canHitEntity(entity) && !entity.noPhysics;
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		Entity target = result.getEntity();
		Entity owner = getOwner();
		LivingEntity livingOwner = owner instanceof LivingEntity living ? living : null;
		DamageSource source = damageSources().mobProjectile(this, livingOwner);
		if (target.hurt(source, 4.0F) && target instanceof LivingEntity living)
			living.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 200), owner);
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		discard();
	}

	@Override
	public boolean isPickable() {
		return true;
	}

	/** Any hit on the bullet destroys it. */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (!level().isClientSide())
			discard();
		return true;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		if (targetId != null)
			tag.putUUID("Target", targetId);
		tag.putInt("Dir", startAxis.ordinal());
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// Dir is written but never read back here, so a loaded bullet keeps startAxis Y, unlike
		// Minecraft, which restores its move direction from the save.
		if (tag.hasUUID("Target"))
			targetId = tag.getUUID("Target");
	}
}
