/*
 * Fires a gravity-free ring of red dust particles that travels straight at a fixed speed and
 * expires after MAX_LIFE ticks. It damages a living entity only if the entity's body overlaps the
 * ring's band around the flight axis, so an entity in the hole can slip through. tick handles
 * freezing, lifetime, direction recovery, server-side particles and the hit test, then moves.
 * hitSomething splits each candidate's offset into a distance along the path and a distance across
 * it, then uses canHitTarget's filter. The owner UUID, life and direction persist through NBT.
 */
package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class FlowerRingProjectileEntity extends Projectile implements ItemSupplier {
	/**
	 * Life is counted only on unfrozen server ticks, and the projectile is discarded once it
	 * exceeds 70.
	 */
	private static final int MAX_LIFE = 70;
	private static final double SPEED = 1.65;
	/**
	 * RING_RADIUS sets only where particles are drawn. INNER_RADIUS and OUTER_RADIUS bound the hit
	 * band, measured from the flight axis.
	 */
	private static final double RING_RADIUS = 1.25;
	private static final double INNER_RADIUS = 0.72;
	private static final double OUTER_RADIUS = 1.52;
	private static final float DAMAGE = 9.0F;
	/**
	 * The two dust colours alternate around the ring, with a larger glow size and a smaller core
	 * size.
	 */
	private static final DustParticleOptions RED_GLOW = new DustParticleOptions(new Vector3f(1.0F, 0.03F, 0.02F), 1.45F);
	private static final DustParticleOptions RED_CORE = new DustParticleOptions(new Vector3f(1.0F, 0.28F, 0.03F), 0.85F);

	private UUID ownerUuid;
	private Vec3 direction = new Vec3(0.0, 0.0, 1.0);
	private int life;

	public FlowerRingProjectileEntity(EntityType<? extends FlowerRingProjectileEntity> type, Level level) {
		super(type, level);
		this.noCulling = true;
	}

	public FlowerRingProjectileEntity(Level level, Player owner, Vec3 origin, Vec3 direction) {
		this(ServermodModEntities.FLOWER_RING_PROJECTILE.get(), level);
		this.setOwner(owner);
		this.ownerUuid = owner.getUUID();
		this.direction = safeDirection(direction);
		this.setPos(origin);
		this.setDeltaMovement(this.direction.scale(SPEED));
	}

	@Override
	public ItemStack getItem() {
		return ItemStack.EMPTY;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void tick() {
		// While frozen, the server skips the whole tick, including lifetime, particles and
		// movement.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;

		super.tick();
		if (!this.level().isClientSide() && ++this.life > MAX_LIFE) {
			this.discard();
			return;
		}
		// The client adopts the received velocity only when it is non-negligible, keeping its last
		// direction otherwise. Either side rebuilds a degenerate direction.
		if (this.direction.lengthSqr() < 0.001 || (this.level().isClientSide() && this.getDeltaMovement().lengthSqr() >= 0.001))
			this.direction = safeDirection(this.getDeltaMovement());

		Vec3 motion = this.direction.scale(SPEED);
		this.setDeltaMovement(motion);
		// Particles are sent from the server each tick at the position before the move.
		if (this.level() instanceof ServerLevel serverLevel)
			this.spawnRingParticles(serverLevel);
		if (!this.level().isClientSide() && this.hitSomething(motion))
			return;
		this.move(MoverType.SELF, motion);
		this.hurtMarked = true;
	}

	private void spawnRingParticles(ServerLevel level) {
		// Builds two unit vectors at right angles to the flight direction. Straight up or down
		// flight makes the cross product with Y zero, so the X axis is used instead.
		Vec3 right = this.direction.cross(new Vec3(0.0, 1.0, 0.0));
		if (right.lengthSqr() < 0.001)
			right = this.direction.cross(new Vec3(1.0, 0.0, 0.0));
		right = right.normalize();
		Vec3 up = right.cross(this.direction).normalize();
		// 28 points spaced 2π/28, about 12.9 degrees, apart, alternating the two dust types.
		for (int i = 0; i < 28; i++) {
			double angle = Math.PI * 2.0 * i / 28.0;
			Vec3 point = this.position().add(right.scale(Math.cos(angle) * RING_RADIUS)).add(up.scale(Math.sin(angle) * RING_RADIUS));
			level.sendParticles(i % 2 == 0 ? RED_GLOW : RED_CORE, point.x, point.y, point.z, 1, 0.0, 0.0, 0.0, 0.0);
		}
	}

	private boolean hitSomething(Vec3 motion) {
		Vec3 start = this.position();
		Vec3 end = start.add(motion);
		BlockHitResult blockHit = this.level().clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		// Unlike the other flower projectiles, this is a plain, non-squared distance, because it
		// is compared with axial lengths below.
		double blockDistance = blockHit.getType() == HitResult.Type.MISS ? Double.MAX_VALUE : start.distanceTo(blockHit.getLocation());
		// The inflation reaches well past OUTER_RADIUS so entities beside the path can be found.
		AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(2.27);

		// Candidates are checked in list order, and the first one that qualifies is hit, not
		// necessarily the nearest.
		for (LivingEntity target : this.level().getEntitiesOfClass(LivingEntity.class, sweep, this::canHitTarget)) {
			Vec3 center = target.getBoundingBox().getCenter();
			Vec3 relative = center.subtract(this.position());
			// split the offset into a part along the flight path and a part across it
			double axial = relative.dot(this.direction);
			// Keeps targets whose centre lies at most one width behind, and no further ahead than
			// this tick's motion or the block hit, each plus one width. With width 0.6 and no
			// block, axial must be in [-0.6, 2.25].
			if (axial < -target.getBbWidth() || axial > Math.min(motion.length() + target.getBbWidth(), blockDistance + target.getBbWidth()))
				continue;
			Vec3 radial = relative.subtract(this.direction.scale(axial));
			double radialDistance = radial.length();
			// With width 0.6 the body radius is 0.27. A centre 0.5 from the axis reaches 0.77, at
			// least 0.72, so it is hit; one 0.4 away reaches only 0.67, so it is skipped.
			double bodyRadius = Math.max(0.2, target.getBbWidth() * 0.45);
			// only entities touching the ring band are hit, not those inside the hole
			if (radialDistance + bodyRadius < INNER_RADIUS || radialDistance - bodyRadius > OUTER_RADIUS)
				continue;
			Entity owner = this.getOwner();
			DamageSource source = this.damageSources().thrown(this, owner);
			// A target that passes through is skipped and the loop goes on to the next candidate.
			if (SpinningCounterProcedure.passThrough(target, this, owner))
				continue;
			target.hurt(source, DAMAGE);
			this.discard();
			return true;
		}

		// A block stops the ring only when no entity was hit first.
		if (blockHit.getType() != HitResult.Type.MISS) {
			this.discard();
			return true;
		}
		return false;
	}

	private boolean canHitTarget(LivingEntity target) {
		// Skips dead entities, spectators, the shooter, flower afterimages and ability-immune
		// entities.
		if (!target.isAlive() || target.isSpectator() || this.ownerUuid != null && this.ownerUuid.equals(target.getUUID()))
			return false;
		if (target instanceof FlowerAfterimageEntity || SpamtonProtectionHandler.isAbilityImmune(target))
			return false;
		Entity owner = this.getOwner();
		// Spares tamed animals owned by the shooter while the owner entity is resolvable.
		return !(owner instanceof LivingEntity livingOwner && target instanceof TamableAnimal tameable && tameable.isOwnedBy(livingOwner));
	}

	private static Vec3 safeDirection(Vec3 direction) {
		// Null or near-zero vectors with squared length under 0.001 become +Z; any other vector is
		// normalized.
		return direction == null || direction.lengthSqr() < 0.001 ? new Vec3(0.0, 0.0, 1.0) : direction.normalize();
	}

	@Override
	public boolean isNoGravity() {
		return true;
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		// Renders up to 256 blocks away, since 256 squared is 65536.
		return distance < 65536.0;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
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
