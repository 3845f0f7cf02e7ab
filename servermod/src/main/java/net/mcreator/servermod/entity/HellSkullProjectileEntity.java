/*
 * Fires a burning skull that starts slow, speeds up every tick, and steers toward the nearest
 * player or monster within 28 blocks of its box. On the first hit that is not passed through, it
 * deals thrown damage, sets the target on fire, marks it through ClassManaSystem, runs enchantment
 * post-attack effects, and then bursts into flame particles. A block collision or reaching 180
 * ticks of age also makes it burst. Steering, hits and particles run only on the server, while
 * clients draw the skull from its synced motion. Steering keeps a unit direction separate from
 * speed, so turning and acceleration can be adjusted independently.
 */
package net.mcreator.servermod.entity;

import java.util.Comparator;
import java.util.UUID;

import net.mcreator.servermod.classsystem.ClassManaSystem;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class HellSkullProjectileEntity extends Projectile {
	private static final int MAX_LIFE = 180;
	private static final double START_SPEED = 0.35D;
	/**
	 * Speed rises by 0.035 per tick from 0.35, so it reaches the 1.85 cap after 43 ticks.
	 */
	private static final double ACCELERATION = 0.035D;
	private static final double MAX_SPEED = 1.85D;
	/**
	 * The fraction of the way the heading moves toward the target each tick.
	 */
	private static final double TURN_RATE = 0.075D;
	private static final double TARGET_RANGE = 28.0D;
	private static final float DAMAGE = 6.0F;
	/**
	 * Passed to markFireMagicTarget as its duration argument.
	 */
	private static final int FIRE_TICK_MARK_TICKS = 160;

	private UUID ownerUuid;
	/**
	 * Unit heading kept apart from speed. It is rebuilt each tick from the blended heading.
	 */
	private Vec3 direction = Vec3.ZERO;
	private double speed = START_SPEED;
	private int life;

	public HellSkullProjectileEntity(EntityType<? extends HellSkullProjectileEntity> entityType, Level level) {
		super(entityType, level);
		this.noCulling = true;
	}

	public HellSkullProjectileEntity(Level level, Player owner, Vec3 direction) {
		this(ServermodModEntities.HELL_SKULL_PROJECTILE.get(), level);
		this.ownerUuid = owner.getUUID();
		// The UUID drives owner exclusion in isValidTarget. The Projectile owner is what getOwner
		// returns when building damage sources.
		setOwner(owner);
		// Falls back to the look vector if the supplied direction is zero.
		this.direction = safeDirection(direction, owner.getLookAngle());
		// Spawns 1.2 blocks in front of the eyes so the skull does not start inside the shooter.
		setPos(owner.getEyePosition().add(this.direction.scale(1.2D)));
		setDeltaMovement(this.direction.scale(START_SPEED));
		updateRotation(this.direction);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void tick() {
		if (!level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		life++;
		// Only the server ends the skull by age, and its removal reaches the clients. Burst
		// particles are sent only on the server.
		if (!level().isClientSide() && life > MAX_LIFE) {
			burstAndDiscard();
			return;
		}
		// Everything below, including homing and hit checks, runs only on the server.
		if (level().isClientSide())
			return;
		LivingEntity target = findHomingTarget();
		if (target != null) {
			// The vector is normalized first. The length check then catches the zero vector that
			// results when the target's eyes coincide with the skull.
			Vec3 toTarget = target.getEyePosition().subtract(position()).normalize();
			if (toTarget.lengthSqr() > 0.001D)
				direction = safeDirection(direction.lerp(toTarget, TURN_RATE), toTarget);
		}
		speed = Math.min(MAX_SPEED, speed + ACCELERATION);
		// If the heading has collapsed to zero, the current motion's direction is used instead.
		Vec3 motion = safeDirection(direction, getDeltaMovement()).scale(speed);
		direction = motion.normalize();
		setDeltaMovement(motion);
		updateRotation(direction);
		if (level() instanceof ServerLevel server) {
			server.sendParticles(ParticleTypes.FLAME, getX(), getY() + getBbHeight() * 0.5D, getZ(), 8, 0.12D, 0.12D, 0.12D, 0.015D);
			server.sendParticles(ParticleTypes.SMOKE, getX(), getY() + getBbHeight() * 0.5D, getZ(), 3, 0.08D, 0.08D, 0.08D, 0.01D);
		}
		// Hits are checked before moving, with the box stretched along this tick's motion.
		checkEntityHits(motion);
		if (!isAlive())
			return;
		move(MoverType.SELF, motion);
		if (horizontalCollision || verticalCollision) {
			burstAndDiscard();
		}
		hurtMarked = true;
	}

	private LivingEntity findHomingTarget() {
		AABB box = getBoundingBox().inflate(TARGET_RANGE);
		// The search box is inflated by 28 blocks on each side, and the nearest match is chosen by
		// squared distance. The cast holds because isValidTarget only admits LivingEntity.
		return level().getEntities(this, box, this::isValidTarget).stream().map(LivingEntity.class::cast)
				.min(Comparator.comparingDouble(entity -> entity.distanceToSqr(this)))
				.orElse(null);
	}

	private boolean isValidTarget(Entity entity) {
		return entity instanceof LivingEntity living && living.isAlive()
				&& !living.isSpectator() && !isOwner(living)
				&& !SpamtonProtectionHandler.isAbilityImmune(living)
				&& (living instanceof Player
						|| living.getType().getCategory() == MobCategory.MONSTER);
	}

	private void checkEntityHits(Vec3 motion) {
		AABB box = getBoundingBox().expandTowards(motion).inflate(0.35D);
		for (Entity target : level().getEntities(this, box, this::isValidTarget)) {
			// getOwner may return null when the owner is not loaded.
			Entity owner = getOwner();
			DamageSource source = damageSources().thrown(this, owner);
			// A passed-through target is skipped, and the loop keeps looking for another in the
			// same box.
			if (SpinningCounterProcedure.passThrough(target, this, owner))
				continue;
			target.hurt(source, DAMAGE);
			if (target instanceof LivingEntity livingTarget) {
				livingTarget.igniteForSeconds(5.0F);
				ClassManaSystem.markFireMagicTarget(livingTarget, owner, FIRE_TICK_MARK_TICKS);
			}
			if (level() instanceof ServerLevel server)
				EnchantmentHelper.doPostAttackEffects(server, target, source);
			// The first target actually hit ends the skull, so at most one entity is damaged.
			burstAndDiscard();
			return;
		}
	}

	private void burstAndDiscard() {
		if (level() instanceof ServerLevel server) {
			server.sendParticles(ParticleTypes.FLAME, getX(), getY() + getBbHeight() * 0.5D, getZ(), 28, 0.35D, 0.35D, 0.35D, 0.05D);
		}
		discard();
	}

	private boolean isOwner(Entity entity) {
		return ownerUuid != null && ownerUuid.equals(entity.getUUID());
	}

	private void updateRotation(Vec3 direction) {
		// Yaw comes from atan2(x, z) and pitch from -asin(y). For example, (0,0,1) gives yaw 0 and
		// pitch 0, and straight up gives pitch -90.
		float yaw = (float) Math.toDegrees(Math.atan2(direction.x, direction.z));
		float pitch = (float) Math.toDegrees(-Math.asin(direction.y));
		setYRot(yaw);
		setXRot(pitch);
		// Setting the previous rotation equal to the new one means rendering does not interpolate
		// from the old angle.
		yRotO = yaw;
		xRotO = pitch;
	}

	public Vec3 getRenderDirection() {
		// Prefers the synced motion. A skull created on the client keeps direction as the zero
		// vector, so without motion the result falls back to +z.
		return safeDirection(getDeltaMovement(), direction);
	}

	private static Vec3 safeDirection(Vec3 direction, Vec3 fallback) {
		// Tries three options in order: the given vector, then the fallback, then +z. As a result,
		// the returned vector is never near zero.
		Vec3 normalized = direction == null ? Vec3.ZERO : direction.normalize();
		if (normalized.lengthSqr() < 0.001D && fallback != null)
			normalized = fallback.normalize();
		return normalized.lengthSqr() < 0.001D ? new Vec3(0.0D, 0.0D, 1.0D) : normalized;
	}

	@Override
	public boolean isNoGravity() {
		return true;
	}

	@Override
	public AABB getBoundingBoxForCulling() {
		return getBoundingBox().inflate(12.0D);
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		return distance < 131072.0D;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		if (tag.hasUUID("Owner"))
			ownerUuid = tag.getUUID("Owner");
		life = tag.getInt("Life");
		// A missing Speed restarts at 0.35. Missing direction values read as zero, which the next
		// tick replaces with the motion's direction.
		speed = tag.contains("Speed") ? tag.getDouble("Speed") : START_SPEED;
		direction = new Vec3(tag.getDouble("DirectionX"), tag.getDouble("DirectionY"), tag.getDouble("DirectionZ"));
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		if (ownerUuid != null)
			tag.putUUID("Owner", ownerUuid);
		tag.putInt("Life", life);
		tag.putDouble("Speed", speed);
		tag.putDouble("DirectionX", direction.x);
		tag.putDouble("DirectionY", direction.y);
		tag.putDouble("DirectionZ", direction.z);
	}
}
