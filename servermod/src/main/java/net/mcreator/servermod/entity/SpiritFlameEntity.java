/*
 * A soul-flame entity owned by a player, with two modes. While orbiting it has physics off and is
 * placed each tick on a circle around the owner. Its slot on the circle comes from its position in
 * SpiritTomeSystem.orbitingFlames. On the first tick a valid target is near the owner, shoot
 * switches it to projectile mode aimed at the target's eyes. As a projectile it flies straight
 * without gravity. Hitting a living entity deals 5 magic damage, and a hit, a block collision or
 * expiry ends in an explosion that does not affect blocks. The owner, mode and projectile age are
 * saved, and loading restores physics to match the mode. Server ticks also emit particles.
 */
package net.mcreator.servermod.entity;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.mcreator.servermod.classsystem.SpiritTomeSystem;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SpiritFlameEntity extends Entity implements OwnableEntity {
	private static final double ORBIT_RADIUS = 1.35D;
	private static final double TARGET_RANGE = 12.0D;
	private static final double PROJECTILE_SPEED = 1.35D;
	private static final float DIRECT_DAMAGE = 5.0F;
	private static final float EXPLOSION_POWER = 1.6F;
	/**
	 * projectileLife rises before the check, so the flame explodes on its 91st projectile tick;
	 * unlike a plain discard, expiry still explodes.
	 */
	private static final int MAX_PROJECTILE_LIFE = 90;

	private UUID ownerUuid;
	private boolean projectile;
	private int projectileLife;

	@Override
	public UUID getOwnerUUID() {
		return ownerUuid;
	}

	public SpiritFlameEntity(EntityType<? extends SpiritFlameEntity> type, Level level) {
		super(type, level);
		noCulling = true;
		// Every flame starts in orbit mode with physics off; shoot turns physics on.
		noPhysics = true;
	}

	public SpiritFlameEntity(Level level, Player owner) {
		this(ServermodModEntities.SPIRIT_FLAME.get(), level);
		ownerUuid = owner.getUUID();
		// The starting height is 65% of the owner's height.
		setPos(owner.getX(), owner.getY() + owner.getBbHeight() * 0.65D, owner.getZ());
	}

	@Override
	public boolean isNoGravity() {
		return true;
	}

	@Override
	public void tick() {
		// A frozen flame skips the whole tick, so it neither orbits nor ages.
		if (!level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		if (level().isClientSide())
			return;
		if (!(level() instanceof ServerLevel serverLevel)) {
			discard();
			return;
		}

		spawnFlameParticles(serverLevel);
		if (projectile) {
			projectileTick(serverLevel);
		} else {
			orbitTick(serverLevel);
		}
	}

	// Circles the owner, evenly spaced with the other orbiting flames, and fires at the nearest target.
	private void orbitTick(ServerLevel serverLevel) {
		Entity owner = ownerEntity(serverLevel);
		// A missing, non-player or dead owner removes an orbiting flame.
		if (!(owner instanceof Player player) || !owner.isAlive()) {
			discard();
			return;
		}

		List<SpiritFlameEntity> flames = SpiritTomeSystem.orbitingFlames(serverLevel, ownerUuid);
		// If this flame is not in the list, indexOf gives -1, clamped to slot 0; count is at least
		// 1 so the division never uses zero.
		int index = Math.max(0, flames.indexOf(this));
		int count = Math.max(1, flames.size());
		// The angle advances 0.16 radians per owner tick, plus an even phase per slot. For
		// example, with 3 flames the offsets are 0, 2.09 and 4.19 radians. Height bobs by up to
		// 0.35 at 1.7 times the orbit frequency.
		double angle = player.tickCount * 0.16D + (Math.PI * 2.0D * index / count);
		Vec3 orbit = player.position().add(Math.cos(angle) * ORBIT_RADIUS, player.getBbHeight() * 0.65D + Math.sin(angle * 1.7D) * 0.35D,
				Math.sin(angle) * ORBIT_RADIUS);
		setPos(orbit.x, orbit.y, orbit.z);

		LivingEntity target = nearestTarget(serverLevel, player);
		if (target != null)
			shootAt(target.getEyePosition().subtract(position()));
	}

	private void projectileTick(ServerLevel serverLevel) {
		projectileLife++;
		if (projectileLife > MAX_PROJECTILE_LIFE) {
			explodeAndDiscard();
			return;
		}

		Vec3 motion = getDeltaMovement();
		// Hits are checked against this tick's motion before moving; a hit discards the flame,
		// which the isAlive check catches.
		checkEntityHits(motion);
		if (!isAlive())
			return;
		// Velocity is never changed in flight, so the flame travels in a straight line at constant
		// speed.
		move(MoverType.SELF, motion);
		if (horizontalCollision || verticalCollision) {
			explodeAndDiscard();
		}
		hurtMarked = true;
	}

	public void shoot(Vec3 direction) {
		// A near-zero direction falls back to +Z; otherwise the flame moves at 1.35 blocks per
		// tick.
		Vec3 safe = direction.lengthSqr() < 0.001D ? new Vec3(0.0D, 0.0D, 1.0D) : direction.normalize();
		projectile = true;
		projectileLife = 0;
		// Physics is turned back on so that move collides with blocks and sets the collision
		// flags.
		noPhysics = false;
		setDeltaMovement(safe.scale(PROJECTILE_SPEED));
		hurtMarked = true;
	}

	private void shootAt(Vec3 direction) {
		shoot(direction);
	}

	private void checkEntityHits(Vec3 motion) {
		AABB sweep = getBoundingBox().expandTowards(motion).inflate(0.35D);
		for (Entity target : level().getEntities(this, sweep,
				entity -> entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator() && !isOwner(entity) && !SpamtonProtectionHandler.isAbilityImmune(entity))) {
			Level hitterLevel = this.level();
			Entity counterOwner = ownerUuid != null && hitterLevel instanceof ServerLevel serverLevel ? serverLevel.getEntity(ownerUuid) : null;
			if (SpinningCounterProcedure.passThrough(target, this, counterOwner))
				continue;
			// MAGIC damage, with this flame as the direct source and getOwner() as the causing
			// entity.
			DamageSource source = damageSources().source(DamageTypes.MAGIC, this, getOwner());
			target.hurt(source, DIRECT_DAMAGE);
			// The direct damage is dealt first, then the flame explodes; NONE interaction leaves
			// blocks intact.
			explodeAndDiscard();
			return;
		}
	}

	private LivingEntity nearestTarget(ServerLevel serverLevel, Player owner) {
		// A cube that extends 12 blocks beyond the owner's box; distance is measured from the
		// owner, not from the flame.
		AABB box = owner.getBoundingBox().inflate(TARGET_RANGE);
		return serverLevel.getEntitiesOfClass(LivingEntity.class, box, entity -> isValidTarget(entity, owner)).stream()
				.min(Comparator.comparingDouble(entity -> entity.distanceToSqr(owner))).orElse(null);
	}

	private boolean isValidTarget(LivingEntity entity, Player owner) {
		if (!entity.isAlive() || entity.isSpectator() || entity == owner || SpamtonProtectionHandler.isAbilityImmune(entity))
			return false;
		// Players, Enemy mobs and any MONSTER-category type qualify; the owner is excluded by
		// identity.
		return entity instanceof Player || entity instanceof Enemy || entity.getType().getCategory() == MobCategory.MONSTER;
	}

	private void explodeAndDiscard() {
		if (level() instanceof ServerLevel serverLevel) {
			// 35 soul-fire particles burst at the impact point.
			serverLevel.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, getX(), getY(), getZ(), 35, 0.35, 0.35, 0.35, 0.08);
			serverLevel.explode(this, getX(), getY(), getZ(), EXPLOSION_POWER, false, Level.ExplosionInteraction.NONE);
		}
		discard();
	}

	private void spawnFlameParticles(ServerLevel serverLevel) {
		serverLevel.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, getX(), getY(), getZ(), 5, 0.12, 0.12, 0.12, 0.012);
		serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK, getX(), getY(), getZ(), 1, 0.08, 0.08, 0.08, 0.0);
	}

	public boolean isOrbiting() {
		// True only for a live flame that has not been fired yet.
		return !projectile && isAlive();
	}

	public UUID ownerUuid() {
		return ownerUuid;
	}

	private Entity ownerEntity(ServerLevel serverLevel) {
		return ownerUuid == null ? null : serverLevel.getEntity(ownerUuid);
	}

	private boolean isOwner(Entity entity) {
		return ownerUuid != null && ownerUuid.equals(entity.getUUID());
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.hasUUID("Owner"))
			ownerUuid = tag.getUUID("Owner");
		projectile = tag.getBoolean("Projectile");
		projectileLife = tag.getInt("ProjectileLife");
		// Physics follows the restored mode; an orbiting flame reloads with physics off, like a
		// new one.
		noPhysics = !projectile;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (ownerUuid != null)
			tag.putUUID("Owner", ownerUuid);
		tag.putBoolean("Projectile", projectile);
		tag.putInt("ProjectileLife", projectileLife);
	}
}
