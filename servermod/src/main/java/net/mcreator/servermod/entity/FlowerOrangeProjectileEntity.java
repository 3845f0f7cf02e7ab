/*
 * Flies a gravity-free projectile in a straight line at a fixed speed. It damages the nearest
 * eligible living entity near its path, stops at the first solid block, or expires after MAX_LIFE
 * ticks. tick runs on both sides. The server counts lifetime and runs hitSomething, which filters
 * candidates through canHitTarget. The client re-derives the direction from the velocity it
 * receives. safeDirection keeps the direction a unit vector. The owner UUID, life and direction
 * are saved to NBT, so a reloaded projectile resumes with the same remaining lifetime.
 */
package net.mcreator.servermod.entity;

import java.util.Comparator;
import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FlowerOrangeProjectileEntity extends Projectile {
	/**
	 * Life is counted only on unfrozen server ticks and the projectile is discarded once it
	 * exceeds 70, so it flies at most 70 steps, about 70 × 2.1 = 147 blocks.
	 */
	private static final int MAX_LIFE = 70;
	/**
	 * Blocks per tick, applied to the unit direction.
	 */
	private static final double SPEED = 2.1;
	private static final float DAMAGE = 6.0F;

	/**
	 * Excludes the shooter in canHitTarget even when getOwner cannot resolve it, and is saved
	 * under "Owner".
	 */
	private UUID ownerUuid;
	private Vec3 direction = new Vec3(0.0, 0.0, 1.0);
	private int life;

	public FlowerOrangeProjectileEntity(EntityType<? extends FlowerOrangeProjectileEntity> type, Level level) {
		super(type, level);
		this.noCulling = true;
	}

	/**
	 * Requires a non-null owner, whose UUID is read directly.
	 */
	public FlowerOrangeProjectileEntity(Level level, Player owner, Vec3 origin, Vec3 direction) {
		this(ServermodModEntities.FLOWER_ORANGE_PROJECTILE.get(), level);
		this.setOwner(owner);
		this.ownerUuid = owner.getUUID();
		this.direction = safeDirection(direction);
		this.setPos(origin);
		this.setDeltaMovement(this.direction.scale(SPEED));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void tick() {
		// While frozen, the server skips the whole tick, including the lifetime count, so a frozen
		// projectile does not use up its life.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;

		super.tick();
		if (!this.level().isClientSide() && ++this.life > MAX_LIFE) {
			this.discard();
			return;
		}
		// direction is not synched, so the client rebuilds it from the velocity that hurtMarked
		// makes the server send.
		if (this.level().isClientSide() || this.direction.lengthSqr() < 0.001)
			this.direction = safeDirection(this.getDeltaMovement());

		Vec3 motion = this.direction.scale(SPEED);
		this.setDeltaMovement(motion);
		// The hit test runs before moving; after a hit the entity is already discarded, so the
		// move is skipped.
		if (!this.level().isClientSide() && this.hitSomething(motion))
			return;
		this.move(MoverType.SELF, motion);
		this.hurtMarked = true;
	}

	private boolean hitSomething(Vec3 motion) {
		Vec3 start = this.position();
		Vec3 end = start.add(motion);
		BlockHitResult blockHit = this.level().clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		// blockDistance is a squared distance, and the entity filter compares squared distances
		// against it. A block 2 blocks away gives 4.0, so entity centres up to about 2.12 blocks
		// away still count.
		double blockDistance = blockHit.getType() == HitResult.Type.MISS ? Double.MAX_VALUE : start.distanceToSqr(blockHit.getLocation());
		// The box covers this tick's whole path plus 0.34 on every side.
		AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.34);
		LivingEntity target = this.level().getEntitiesOfClass(LivingEntity.class, sweep, this::canHitTarget).stream()
				.filter(living -> start.distanceToSqr(living.getBoundingBox().getCenter()) <= blockDistance + 0.5)
				.min(Comparator.comparingDouble(living -> start.distanceToSqr(living.getBoundingBox().getCenter()))).orElse(null);
		// When the target passes through, it takes no damage, and the method returns false so the
		// projectile keeps moving this tick.
		if (target != null && SpinningCounterProcedure.passThrough(target, this, this.getOwner()))
			return false;
		if (target != null) {
			Entity owner = this.getOwner();
			// The projectile is the direct source and the owner, possibly null, is the causing
			// entity.
			DamageSource source = this.damageSources().thrown(this, owner);
			target.hurt(source, DAMAGE);
			this.discard();
			return true;
		}
		if (blockHit.getType() != HitResult.Type.MISS) {
			this.discard();
			return true;
		}
		return false;
	}

	private boolean canHitTarget(LivingEntity target) {
		// Skips dead entities, spectators and the shooter, matched by the stored UUID.
		if (!target.isAlive() || target.isSpectator() || this.ownerUuid != null && this.ownerUuid.equals(target.getUUID()))
			return false;
		if (target instanceof FlowerAfterimageEntity || SpamtonProtectionHandler.isAbilityImmune(target))
			return false;
		Entity owner = this.getOwner();
		// Spares tamed animals owned by the shooter, but only when the owner entity is currently
		// resolvable as a LivingEntity.
		return !(owner instanceof LivingEntity livingOwner && target instanceof TamableAnimal tameable && tameable.isOwnedBy(livingOwner));
	}

	private static Vec3 safeDirection(Vec3 direction) {
		// Any vector with squared length under 0.001, meaning length below about 0.0316, or a null
		// vector falls back to +Z; any other vector is normalized.
		return direction == null || direction.lengthSqr() < 0.001 ? new Vec3(0.0, 0.0, 1.0) : direction.normalize();
	}

	@Override
	public boolean isNoGravity() {
		return true;
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		// 65536 is 256 squared, so the projectile renders up to 256 blocks away.
		return distance < 65536.0;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		// Missing keys read as zero, so an incomplete tag gives life 0 and a +Z direction through
		// safeDirection.
		if (tag.hasUUID("Owner"))
			this.ownerUuid = tag.getUUID("Owner");
		this.life = tag.getInt("Life");
		this.direction = safeDirection(new Vec3(tag.getDouble("DirectionX"), tag.getDouble("DirectionY"), tag.getDouble("DirectionZ")));
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (this.ownerUuid != null)
			tag.putUUID("Owner", this.ownerUuid);
		tag.putInt("Life", this.life);
		tag.putDouble("DirectionX", this.direction.x);
		tag.putDouble("DirectionY", this.direction.y);
		tag.putDouble("DirectionZ", this.direction.z);
	}
}
