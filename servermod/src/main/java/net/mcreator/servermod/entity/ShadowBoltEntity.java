/*
 * A straight-flying projectile launched from a player's eyes that leaves a dark dust trail. It
 * damages and blinds the first living entity in its path and is removed on hitting a block or
 * after 80 ticks. The constructor fixes a normalized direction, and tick resets velocity to
 * direction times SPEED every tick. It runs checkEntityHits before move, so entities along the
 * step are hit before block collision ends the flight. Owner, age and direction persist through
 * save data.
 */
package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.classsystem.ClassManaSystem;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class ShadowBoltEntity extends Projectile implements ItemSupplier {
	/**
	 * Damage per hit, cast to float when applied.
	 */
	private static final double DAMAGE = 4.0D;
	/**
	 * Blocks per tick; velocity is reset to direction·SPEED on every tick.
	 */
	private static final double SPEED = 1.75D;
	private static final DustParticleOptions SHADOW_TRAIL = new DustParticleOptions(new Vector3f(0.0F, 0.0F, 0.0F), 1.25F);
	/**
	 * Kept alongside Projectile's owner so isOwner compares by UUID and the value survives save
	 * and load.
	 */
	private UUID ownerUuid;
	/**
	 * Zero on instances built by the type constructor; tick recovers it from the synced motion.
	 */
	private Vec3 direction = Vec3.ZERO;
	/**
	 * Ticks lived; the server discards the bolt once this passes 80.
	 */
	private int life;

	public ShadowBoltEntity(EntityType<? extends ShadowBoltEntity> type, Level world) {
		super(type, world);
		this.noCulling = true;
	}

	public ShadowBoltEntity(Level world, Player owner, Vec3 direction) {
		this(ServermodModEntities.SHADOW_BOLT.get(), world);
		this.ownerUuid = owner.getUUID();
		this.setOwner(owner);
		this.direction = direction.normalize();
		// A zero input normalizes to zero, so it falls back to the owner's view vector, then to
		// +Z.
		if (this.direction.lengthSqr() < 0.001D)
			this.direction = owner.getViewVector(1.0F).normalize();
		if (this.direction.lengthSqr() < 0.001D)
			this.direction = new Vec3(0.0D, 0.0D, 1.0D);
		// Spawns 0.95 blocks ahead of the eyes along the direction.
		this.setPos(owner.getEyePosition().add(this.direction.scale(0.95D)));
		this.setDeltaMovement(this.direction.scale(SPEED));
		// Yaw is atan2(x, z) and pitch is -asin(y); e.g. direction (1, 0, 0) gives yaw 90 and
		// pitch 0. The previous rotations match, so the first frame does not interpolate.
		float rotation = (float) Math.toDegrees(Math.atan2(this.direction.x, this.direction.z));
		float pitch = (float) Math.toDegrees(-Math.asin(this.direction.y));
		this.setYRot(rotation);
		this.setXRot(pitch);
		this.yRotO = rotation;
		this.xRotO = pitch;
	}

	@Override
	public ItemStack getItem() {
		return new ItemStack(ServermodModItems.RIFT_SHARD.get());
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void tick() {
		// A time-frozen bolt skips its whole server tick, including aging.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		++this.life;
		if (!this.level().isClientSide() && this.life > 80) {
			this.discard();
			return;
		}
		// Client copies and bolts loaded without a direction take it from their current motion.
		if (this.direction.lengthSqr() < 0.001D) {
			Vec3 syncedMotion = this.getDeltaMovement();
			if (syncedMotion.lengthSqr() > 0.001D)
				this.direction = syncedMotion.normalize();
		}
		if (this.direction.lengthSqr() > 0.001D)
			this.setDeltaMovement(this.direction.scale(SPEED));
		if (this.level() instanceof ServerLevel serverLevel)
			this.spawnTrail(serverLevel);
		Vec3 motion = this.getDeltaMovement();
		// Hits are checked before moving so anything in this step's path is struck before a block
		// collision discards the bolt.
		this.checkEntityHits(motion);
		if (!this.isAlive())
			return;
		this.move(MoverType.SELF, motion);
		// Any block collision removes the bolt.
		if (this.horizontalCollision || this.verticalCollision)
			this.discard();
	}

	private void spawnTrail(ServerLevel level) {
		Vec3 motion = this.getRenderDirection();
		// The trail is centred mid-height, 0.25 blocks behind along the flight direction.
		Vec3 center = this.position().add(0.0D, this.getBbHeight() * 0.5D, 0.0D).subtract(motion.scale(0.25D));
		level.sendParticles(SHADOW_TRAIL, center.x, center.y, center.z, 12, 0.18D, 0.18D, 0.18D, 0.01D);
	}

	public Vec3 getRenderDirection() {
		Vec3 motion = this.getDeltaMovement();
		if (motion.lengthSqr() > 0.001D)
			return motion.normalize();
		if (this.direction.lengthSqr() > 0.001D)
			return this.direction.normalize();
		return new Vec3(0.0D, 0.0D, 1.0D);
	}

	private void checkEntityHits(Vec3 motion) {
		if (this.level().isClientSide())
			return;
		// The sweep covers the current box stretched along this tick's motion plus a 0.3-block
		// margin.
		AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.3D);
		for (Entity entity : this.level().getEntities(this, sweep,
				e -> e instanceof LivingEntity && e.isAlive() && !e.isSpectator() && !this.isOwner(e) && !SpamtonProtectionHandler.isAbilityImmune(e))) {
			Entity owner = this.getOwner();
			DamageSource source = this.damageSources().thrown(this, owner);
			// A target that passThrough accepts is skipped and the scan moves on to the next
			// entity.
			if (SpinningCounterProcedure.passThrough(entity, this, owner))
				continue;
			// Blindness lasts for a duration ClassManaSystem derives from the owner and a base of
			// 70 ticks.
			entity.hurt(source, (float) DAMAGE);
			((LivingEntity) entity).addEffect(new MobEffectInstance(MobEffects.BLINDNESS,
					ClassManaSystem.shadowMagicDebuffDuration(owner, 70), 0, false, true, true));
			// Only the first entity hit takes damage; the bolt is removed at once.
			this.discard();
			return;
		}
	}

	private boolean isOwner(Entity entity) {
		return this.ownerUuid != null && this.ownerUuid.equals(entity.getUUID());
	}

	@Override
	public boolean isNoGravity() {
		return true;
	}

	@Override
	public AABB getBoundingBoxForCulling() {
		return this.getBoundingBox().inflate(8.0D);
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		// 65536 is 256 squared, so the bolt renders up to 256 blocks away.
		return distance < 65536.0D;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		if (tag.hasUUID("Owner"))
			this.ownerUuid = tag.getUUID("Owner");
		this.life = tag.getInt("Life");
		// Missing tags read as 0, giving a zero direction that tick then rebuilds from motion.
		this.direction = new Vec3(tag.getDouble("DirectionX"), tag.getDouble("DirectionY"), tag.getDouble("DirectionZ"));
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		if (this.ownerUuid != null)
			tag.putUUID("Owner", this.ownerUuid);
		tag.putInt("Life", this.life);
		tag.putDouble("DirectionX", this.direction.x);
		tag.putDouble("DirectionY", this.direction.y);
		tag.putDouble("DirectionZ", this.direction.z);
	}
}
