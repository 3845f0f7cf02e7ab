// Stand-in for Minecraft's Projectile: an entity with an owner that reports hits (onHit -> onHitEntity/onHitBlock).
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

/**
 * Keeps the owner (by UUID, resolved in the level), whether the projectile has left its owner's
 * box, and turns a hit into onHitEntity or onHitBlock. It does not move by itself: the moving
 * kinds (ThrowableProjectile, AbstractArrow, AbstractHurtingProjectile) step it and look for hits.
 */
public abstract class Projectile extends Entity {
	private UUID ownerUUID;
	private Entity cachedOwner;
	private boolean leftOwner;
	private boolean hasBeenShot;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public void setOwner(Entity owner) {
		if (owner != null) {
			this.ownerUUID = owner.getUUID();
			this.cachedOwner = owner;
		} else {
			this.ownerUUID = null;
			this.cachedOwner = null;
		}
	}

	public Entity getOwner() {
		if (cachedOwner != null && !cachedOwner.isRemoved())
			return cachedOwner;
		if (ownerUUID != null && level() instanceof ServerLevel serverLevel) {
			cachedOwner = serverLevel.getEntity(ownerUUID);
			return cachedOwner;
		}
		return null;
	}

	/** True when the given entity is this projectile's owner (by UUID). */
	protected boolean ownedBy(Entity entity) {
		return entity != null && ownerUUID != null && entity.getUUID().equals(ownerUUID);
	}

	@Override
	public void tick() {
		if (!hasBeenShot)
			hasBeenShot = true;
		if (!leftOwner)
			leftOwner = checkLeftOwner();
		super.tick();
	}

	/** The owner is left once its box no longer touches this projectile's box grown by its step and one block. */
	private boolean checkLeftOwner() {
		Entity owner = getOwner();
		if (owner == null)
			return true;
		return !owner.getBoundingBox().intersects(getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0));
	}

	/** Motion for a shot along (x, y, z) at the given speed, spread by inaccuracy. */
	public Vec3 getMovementToShoot(double x, double y, double z, float velocity, float inaccuracy) {
		return new Vec3(x, y, z).normalize()
				.add(getRandom().nextGaussian() * 0.0075 * inaccuracy, getRandom().nextGaussian() * 0.0075 * inaccuracy, getRandom().nextGaussian() * 0.0075 * inaccuracy)
				.scale(velocity);
	}

	/** Sets the motion from a direction and a speed, and faces the projectile along it. */
	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 motion = getMovementToShoot(x, y, z, velocity, inaccuracy);
		setDeltaMovement(motion);
		hasImpulse = true;
		double horizontal = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
		setYRot((float) (Math.atan2(motion.x, motion.z) * (180.0 / Math.PI)));
		setXRot((float) (Math.atan2(motion.y, horizontal) * (180.0 / Math.PI)));
		yRotO = getYRot();
		xRotO = getXRot();
	}

	/** Shoots along a rotation (pitch, yaw, roll offset), adding the shooter's own motion. */
	public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
		double rad = Math.PI / 180.0;
		double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
		double y = -Math.sin((xRot + roll) * rad);
		double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
		shoot(x, y, z, velocity, inaccuracy);
		Vec3 shooterMotion = shooter.getDeltaMovement();
		setDeltaMovement(getDeltaMovement().add(shooterMotion.x, shooter.onGround() ? 0.0 : shooterMotion.y, shooterMotion.z));
	}

	/** Posts ProjectileImpactEvent (cancelled: no hit); then a hit entity may turn the projectile away; otherwise the hit lands. */
	protected ProjectileDeflection hitTargetOrDeflect(HitResult result) {
		if (NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result)).isCanceled())
			return ProjectileDeflection.NONE;
		if (result.getType() == HitResult.Type.ENTITY) {
			Entity target = ((EntityHitResult) result).getEntity();
			ProjectileDeflection deflection = target.deflection(this);
			if (deflection != ProjectileDeflection.NONE) {
				deflect(deflection, target, getOwner(), false);
				return deflection;
			}
		}
		onHit(result);
		return ProjectileDeflection.NONE;
	}

	public boolean deflect(ProjectileDeflection deflection, Entity deflector, Entity newOwner, boolean byAttack) {
		deflection.deflect(this, deflector, getRandom());
		if (newOwner != null)
			setOwner(newOwner);
		return true;
	}

	protected void onHit(HitResult result) {
		HitResult.Type type = result.getType();
		if (type == HitResult.Type.ENTITY)
			onHitEntity((EntityHitResult) result);
		else if (type == HitResult.Type.BLOCK)
			onHitBlock((BlockHitResult) result);
	}

	protected void onHitEntity(EntityHitResult result) {
	}

	protected void onHitBlock(BlockHitResult result) {
	}

	/** Living, pickable, not a spectator, and not the owner until the projectile has left it. */
	protected boolean canHitEntity(Entity target) {
		if (target.isSpectator() || !target.isAlive() || !target.isPickable())
			return false;
		Entity owner = getOwner();
		return owner == null || leftOwner || owner != target;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (ownerUUID != null)
			tag.putUUID("Owner", ownerUUID);
		if (leftOwner)
			tag.putBoolean("LeftOwner", true);
		tag.putBoolean("HasBeenShot", hasBeenShot);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.hasUUID("Owner")) {
			ownerUUID = tag.getUUID("Owner");
			cachedOwner = null;
		}
		leftOwner = tag.getBoolean("LeftOwner");
		hasBeenShot = tag.getBoolean("HasBeenShot");
	}
}
