package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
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
 * One spade of a Spades volley. It flies straight from where it is spawned, with no gravity, at
 * 1.2 blocks per tick, deals 3 damage to the first valid living entity in its path, and is
 * removed on that hit, on a block, or after 50 ticks.
 */
public class SpadeProjectileEntity extends Projectile {
	private static final float DAMAGE = 3.0F;
	private static final double SPEED = 1.2D;
	/**
	 * 50 ticks at 1.2 blocks per tick is a range of 60 blocks, past the 20-block teleport radius.
	 */
	private static final int MAX_LIFE = 50;

	private UUID ownerUuid;
	private Vec3 direction = Vec3.ZERO;
	private int life;

	public SpadeProjectileEntity(EntityType<? extends SpadeProjectileEntity> type, Level level) {
		super(type, level);
		this.noCulling = true;
	}

	public SpadeProjectileEntity(Level level, ServerPlayer owner, Vec3 position, Vec3 direction) {
		this(ServermodModEntities.SPADE_PROJECTILE.get(), level);
		this.ownerUuid = owner.getUUID();
		this.setOwner(owner);
		// A near-zero direction falls back to the owner's look, then to +Z.
		Vec3 flight = direction.normalize();
		if (flight.lengthSqr() < 0.001D)
			flight = owner.getLookAngle().normalize();
		if (flight.lengthSqr() < 0.001D)
			flight = new Vec3(0.0D, 0.0D, 1.0D);
		this.direction = flight;
		this.setPos(position);
		this.setDeltaMovement(flight.scale(SPEED));
		float yaw = (float) Math.toDegrees(Math.atan2(flight.x, flight.z));
		float pitch = (float) Math.toDegrees(-Math.asin(flight.y));
		this.setYRot(yaw);
		this.setXRot(pitch);
		this.yRotO = yaw;
		this.xRotO = pitch;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void tick() {
		// While frozen the spade skips the whole tick, so its life does not advance.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		if (!this.level().isClientSide() && ++this.life > MAX_LIFE) {
			this.discard();
			return;
		}
		// A spade built from the type constructor, as on the client, takes its direction from the
		// synced motion.
		if (this.direction.lengthSqr() < 0.001D) {
			Vec3 synced = this.getDeltaMovement();
			if (synced.lengthSqr() > 0.001D)
				this.direction = synced.normalize();
		}
		if (this.direction.lengthSqr() > 0.001D)
			this.setDeltaMovement(this.direction.scale(SPEED));
		Vec3 motion = this.getDeltaMovement();
		// Hits are checked before the move, and a hit removes the spade before it moves.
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
		AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.25D);
		for (Entity target : this.level().getEntities(this, sweep,
				e -> e instanceof LivingEntity && e.isAlive() && !e.isSpectator() && !this.isOwner(e) && !SpamtonProtectionHandler.isAbilityImmune(e))) {
			Entity owner = this.getOwner();
			// A target that lets the spade pass is skipped, and the next one can still be hit.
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
