/*
 * A projectile with no gravity that flies straight at 1.2 blocks per tick for at most 100 ticks.
 * When it touches a living entity other than its owner, or hits a block, the server calls
 * VoidPowerProcedure.voidBallImpact at its center and then removes it. The direction is normalized
 * and reapplied every tick, so outside pushes cannot bend or slow it. Owner, age and direction are
 * saved so a reloaded ball keeps its course. It renders as the void block item.
 */
package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.procedures.VoidPowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class VoidBallEntity extends Entity implements ItemSupplier {
	private static final double SPEED = 1.2D;
	/**
	 * Compared by UUID only, so the owner need not be loaded; it is also passed on to the impact.
	 */
	private UUID ownerUuid;
	/**
	 * A unit vector; ZERO means unknown, and tick then takes the direction from the current
	 * motion.
	 */
	private Vec3 direction = Vec3.ZERO;
	private int life;

	public VoidBallEntity(EntityType<? extends VoidBallEntity> entityType, Level world) {
		super(entityType, world);
		this.noCulling = true;
	}

	public VoidBallEntity(Level world, Player owner, Vec3 direction) {
		this(ServermodModEntities.VOID_BALL.get(), world);
		this.ownerUuid = owner.getUUID();
		this.direction = direction.normalize();
		// Falls back to the owner's look direction, then to +z, when the given vector is about
		// zero. It spawns 1.15 blocks in front of the eyes so it does not start inside the owner.
		if (this.direction.lengthSqr() < 0.001D)
			this.direction = owner.getLookAngle().normalize();
		if (this.direction.lengthSqr() < 0.001D)
			this.direction = new Vec3(0.0D, 0.0D, 1.0D);
		this.setPos(owner.getEyePosition().add(this.direction.scale(1.15D)));
		this.setDeltaMovement(this.direction.scale(SPEED));
	}

	@Override
	public ItemStack getItem() {
		return new ItemStack(ServermodModBlocks.VOID_BLOCK.get());
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void tick() {
		// While frozen by the time power, the server skips the whole tick.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		// The frozen check returns before this point, so frozen time does not add to life.
		super.tick();
		this.life++;
		// 100 ticks is five seconds at 20 ticks per second.
		if (this.life > 100) {
			this.discard();
			return;
		}

		// Covers a ball whose direction is ZERO, for example one built with the entity-type
		// constructor, by taking the direction from its motion.
		if (this.direction.lengthSqr() < 0.001D) {
			Vec3 currentMotion = this.getDeltaMovement();
			if (currentMotion.lengthSqr() > 0.001D)
				this.direction = currentMotion.normalize();
		}
		if (this.direction.lengthSqr() > 0.001D)
			this.setDeltaMovement(this.direction.scale(SPEED));

		Vec3 motion = this.getDeltaMovement();
		// Hits are checked before moving, along the coming motion, so the ball strikes an entity
		// in its path instead of passing through it. After a hit it is discarded, and the isAlive
		// check skips the move.
		this.checkEntityHits(motion);
		if (!this.isAlive())
			return;

		this.move(MoverType.SELF, motion);

		// move sets the collision flags. Only the server triggers the impact; the client keeps
		// moving the ball until the server removes it.
		if (!this.level().isClientSide() && (this.horizontalCollision || this.verticalCollision))
			this.impactAndDiscard();
	}

	private void checkEntityHits(Vec3 motion) {
		if (this.level().isClientSide())
			return;
		// The box is stretched along this tick's full motion and widened by 0.45 on every side.
		// The first match ends the scan, since the ball is gone after the impact.
		AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.45D);
		for (Entity entity : this.level().getEntities(this, sweep, candidate -> candidate instanceof LivingEntity && candidate.isAlive()
				&& !candidate.isSpectator() && !this.isOwner(candidate) && !SpamtonProtectionHandler.isAbilityImmune(candidate))) {
			this.impactAndDiscard();
			return;
		}
	}

	private void impactAndDiscard() {
		if (this.level() instanceof ServerLevel serverLevel)
			VoidPowerProcedure.voidBallImpact(serverLevel, this.position().add(0.0D, this.getBbHeight() * 0.5D, 0.0D), this.ownerUuid);
		this.discard();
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
		// 512 blocks, compared squared.
		return distance < 512.0D * 512.0D;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.hasUUID("Owner"))
			this.ownerUuid = tag.getUUID("Owner");
		// CompoundTag getters return 0 for missing keys, so a tag with no direction gives ZERO,
		// which tick then takes from the motion.
		this.life = tag.getInt("Life");
		this.direction = new Vec3(tag.getDouble("DirectionX"), tag.getDouble("DirectionY"), tag.getDouble("DirectionZ"));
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
