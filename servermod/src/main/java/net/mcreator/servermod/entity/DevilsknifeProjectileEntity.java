package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Chaos's Z move: a spinning scythe thrown along the look. It flies straight with no gravity at
 * 1.4 blocks per tick, deals 6 damage to the first valid living entity in its path, and is removed
 * on that hit, on a block, or after 40 ticks. The callers handle the cooldown.
 */
public class DevilsknifeProjectileEntity extends Projectile {
	private static final float DAMAGE = 6.0F;
	private static final double SPEED = 1.4D;
	/**
	 * 40 ticks at 1.4 blocks per tick is a range of about 56 blocks.
	 */
	private static final int MAX_LIFE = 40;

	private UUID ownerUuid;
	private Vec3 direction = Vec3.ZERO;
	private int life;

	public DevilsknifeProjectileEntity(EntityType<? extends DevilsknifeProjectileEntity> type, Level level) {
		super(type, level);
		this.noCulling = true;
	}

	private DevilsknifeProjectileEntity(Level level, ServerPlayer owner, Vec3 direction) {
		this(ServermodModEntities.DEVILSKNIFE_PROJECTILE.get(), level);
		this.ownerUuid = owner.getUUID();
		this.setOwner(owner);
		this.direction = direction;
		// Starts one block ahead of the eyes, so it clears the shooter's own box.
		this.setPos(owner.getEyePosition().add(direction));
		this.setDeltaMovement(direction.scale(SPEED));
		float yaw = (float) Math.toDegrees(Math.atan2(direction.x, direction.z));
		float pitch = (float) Math.toDegrees(-Math.asin(direction.y));
		this.setYRot(yaw);
		this.setXRot(pitch);
		this.yRotO = yaw;
		this.xRotO = pitch;
	}

	/**
	 * Throws one knife from the shooter's eyes along their look. A near-zero look falls back to +Z.
	 */
	public static void shoot(ServerPlayer shooter) {
		Vec3 direction = shooter.getLookAngle().normalize();
		if (direction.lengthSqr() < 0.001D)
			direction = new Vec3(0.0D, 0.0D, 1.0D);
		shooter.level().addFreshEntity(new DevilsknifeProjectileEntity(shooter.level(), shooter, direction));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void tick() {
		// While frozen the knife skips the whole tick, so its life does not advance.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		if (!this.level().isClientSide() && ++this.life > MAX_LIFE) {
			this.discard();
			return;
		}
		// A knife built from the type constructor, as on the client, takes its direction from the
		// synced motion.
		if (this.direction.lengthSqr() < 0.001D) {
			Vec3 synced = this.getDeltaMovement();
			if (synced.lengthSqr() > 0.001D)
				this.direction = synced.normalize();
		}
		if (this.direction.lengthSqr() > 0.001D)
			this.setDeltaMovement(this.direction.scale(SPEED));
		Vec3 motion = this.getDeltaMovement();
		if (this.level() instanceof ServerLevel serverLevel)
			serverLevel.sendParticles(ParticleTypes.WITCH, this.getX(), this.getY() + this.getBbHeight() * 0.5D, this.getZ(), 2, 0.1D, 0.1D, 0.1D, 0.0D);
		// Hits are checked before the move, and a hit removes the knife before it moves.
		this.checkEntityHits(motion);
		if (!this.isAlive())
			return;
		this.move(MoverType.SELF, motion);
		if (this.horizontalCollision || this.verticalCollision)
			this.discard();
	}

	private void checkEntityHits(Vec3 motion) {
		if (this.level().isClientSide())
			return;
		AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.3D);
		for (Entity target : this.level().getEntities(this, sweep,
				e -> e instanceof LivingEntity && e.isAlive() && !e.isSpectator() && !this.isOwner(e) && !SpamtonProtectionHandler.isAbilityImmune(e))) {
			Entity owner = this.getOwner();
			// A target that lets the knife pass is skipped, and the next one can still be hit.
			if (SpinningCounterProcedure.passThrough(target, this, owner))
				continue;
			DamageSource source = this.damageSources().thrown(this, owner);
			target.hurt(source, DAMAGE);
			this.discard();
			return;
		}
	}

	/**
	 * The flight direction for drawing: the motion, else the stored direction, else +Z.
	 */
	public Vec3 getRenderDirection() {
		Vec3 motion = this.getDeltaMovement();
		if (motion.lengthSqr() > 0.001D)
			return motion.normalize();
		if (this.direction.lengthSqr() > 0.001D)
			return this.direction.normalize();
		return new Vec3(0.0D, 0.0D, 1.0D);
	}

	private boolean isOwner(Entity entity) {
		return this.ownerUuid != null && this.ownerUuid.equals(entity.getUUID());
	}

	@Override
	public boolean isNoGravity() {
		return true;
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		// 128 blocks, squared.
		return distance < 16384.0D;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		if (tag.hasUUID("Owner"))
			this.ownerUuid = tag.getUUID("Owner");
		this.life = tag.getInt("Life");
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
