/*
 * Drops an accelerating straight-down projectile from high above a target point. It explodes and
 * scatters fire when it touches a living non-owner, lands on a block, or runs out of life. The
 * constructor chooses the start height; tick recomputes the fall speed from age, sweeps for
 * entities, then moves. Only the owner and age are kept, and both are saved, so a reloaded meteor
 * resumes at the same speed.
 */
package net.mcreator.servermod.entity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CosmicMeteorEntity extends Entity implements ItemSupplier, OwnableEntity {
	private static final int MAX_LIFE = 180;
	private static final double START_HEIGHT = 54.0;
	private static final double BASE_FALL_SPEED = 0.75;
	private static final double FALL_ACCELERATION = 0.035;
	private static final double MAX_FALL_SPEED = 2.40;
	private static final float EXPLOSION_POWER = 5.20f;

	@Nullable
	private UUID ownerUuid;
	private int life;

	@Nullable
	@Override
	public UUID getOwnerUUID() {
		return this.ownerUuid;
	}

	public CosmicMeteorEntity(EntityType<? extends CosmicMeteorEntity> type, Level level) {
		super(type, level);
		this.noCulling = true;
	}

	public CosmicMeteorEntity(Level level, Player owner, Vec3 target) {
		this(ServermodModEntities.COSMIC_METEOR.get(), level);
		this.ownerUuid = owner.getUUID();
		// The meteor starts at least 54 above the target and 28 above the owner, capped 8 below
		// the build limit; for example, target y 64 and owner y 70 give max(118, 98) = 118.
		double startY = Math.min(level.getMaxBuildHeight() - 8.0, Math.max(target.y + START_HEIGHT, owner.getY() + 28.0));
		this.setPos(target.x, startY, target.z);
		this.setDeltaMovement(0.0, -BASE_FALL_SPEED, 0.0);
	}

	@Override
	public ItemStack getItem() {
		return new ItemStack(Blocks.MAGMA_BLOCK);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void tick() {
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		this.life++;
		// Running out of life still explodes rather than just vanishing; this happens on tick 181
		// wherever the meteor is.
		if (!this.level().isClientSide() && this.life > MAX_LIFE) {
			this.explodeAndDiscard();
			return;
		}

		// Speed grows 0.035 per tick from 0.75 and caps at 2.4 once life reaches 48 (0.75 + 48 ×
		// 0.035 = 2.43); at life 10 it is 1.1. Motion is set on both sides so client movement
		// matches the server.
		double speed = Math.min(MAX_FALL_SPEED, BASE_FALL_SPEED + this.life * FALL_ACCELERATION);
		Vec3 motion = new Vec3(0.0, -speed, 0.0);
		this.setDeltaMovement(motion);
		this.checkEntityHits(motion);
		if (!this.isAlive())
			return;
		this.move(MoverType.SELF, motion);
		// Motion is purely vertical, so only vertical collisions end the fall.
		if (!this.level().isClientSide() && this.verticalCollision)
			this.explodeAndDiscard();
	}

	private void checkEntityHits(Vec3 motion) {
		if (this.level().isClientSide())
			return;
		// The sweep is padded by 0.5, wider than a plain box test, and any single matching entity
		// is enough to detonate.
		AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.50);
		List<Entity> targets = this.level().getEntities(this, sweep, entity -> entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator() && !this.isOwner(entity)
				&& !SpamtonProtectionHandler.isAbilityImmune(entity));
		if (!targets.isEmpty()) {
			this.explodeAndDiscard();
		}
	}

	private void explodeAndDiscard() {
		if (this.level() instanceof ServerLevel serverLevel) {
			serverLevel.explode(this, this.getX(), this.getY(), this.getZ(), EXPLOSION_POWER, Level.ExplosionInteraction.TNT);
			// Fire placement uses the block position after the explosion has reshaped the terrain.
			this.scatterFire(serverLevel, this.blockPosition());
		}
		this.discard();
	}

	private void scatterFire(ServerLevel level, BlockPos center) {
		int sparks = 90;
		for (int i = 0; i < sparks; i++) {
			// Each of the 90 tries goes ahead with a 36% chance, about 32 attempts on average, at
			// x and z offsets of -6..6 and y offsets of -2..2.
			if (level.random.nextFloat() > 0.36f)
				continue;
			BlockPos pos = center.offset(level.random.nextInt(13) - 6, level.random.nextInt(5) - 2, level.random.nextInt(13) - 6);
			BlockPos firePos = pos;
			// An occupied spot gets one retry on the block above; if that is also not air, the try
			// is dropped.
			if (!level.getBlockState(firePos).isAir())
				firePos = pos.above();
			if (!level.getBlockState(firePos).isAir())
				continue;
			if (SpamtonProtectionHandler.isBlockProtected(level, firePos))
				continue;
			// Fire is placed only where its own survival rule allows, so spots fire can't rest in
			// are skipped.
			if (Blocks.FIRE.defaultBlockState().canSurvive(level, firePos))
				level.setBlockAndUpdate(firePos, Blocks.FIRE.defaultBlockState());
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
		return this.getBoundingBox().inflate(12.0);
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		return distance < 524288.0;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.hasUUID("Owner"))
			this.ownerUuid = tag.getUUID("Owner");
		// A missing Life key reads as 0, which restarts both the lifetime and the acceleration.
		this.life = tag.getInt("Life");
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (this.ownerUuid != null)
			tag.putUUID("Owner", this.ownerUuid);
		tag.putInt("Life", this.life);
	}
}
