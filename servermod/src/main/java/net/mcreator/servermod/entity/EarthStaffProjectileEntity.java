/*
 * A thrown-block projectile that is moved entirely on the server. It first rises for eight ticks
 * along an eased path from the center of a source block. It then flies straight at a fixed target
 * point, covering up to its speed each tick, and damages the first living non-owner its sweep box
 * touches. An entity hit, a block collision, arriving within 0.6 blocks of the target, or living
 * past 100 ticks all end it through burstAndDiscard. The carried block state and a visual scale
 * are synced for rendering. Position, owner, speed, damage and age are saved so that a reloaded
 * projectile resumes in the same phase.
 */
package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EarthStaffProjectileEntity extends Entity implements ItemSupplier {
	/**
	 * The block state travels as an NBT compound so clients can render the carried block;
	 * getBlockState decodes it against the level's block registry.
	 */
	private static final EntityDataAccessor<CompoundTag> BLOCK_STATE = SynchedEntityData.defineId(EarthStaffProjectileEntity.class, EntityDataSerializers.COMPOUND_TAG);
	private static final EntityDataAccessor<Float> VISUAL_SCALE = SynchedEntityData.defineId(EarthStaffProjectileEntity.class, EntityDataSerializers.FLOAT);

	/**
	 * Ticks of life spent rising before homing starts; on load this also decides whether noPhysics
	 * is restored.
	 */
	private static final int RISE_TICKS = 8;
	private static final int MAX_LIFE = 100;
	private static final double DEFAULT_SPEED = 1.45;
	private static final float DEFAULT_DAMAGE = 5.0F;

	private UUID ownerUuid;
	private Vec3 startPos = Vec3.ZERO;
	private Vec3 launchPos = Vec3.ZERO;
	/**
	 * Fixed when the projectile is built and never re-aimed, so a moving target can be missed.
	 */
	private Vec3 targetPos = Vec3.ZERO;
	private double speed = DEFAULT_SPEED;
	private float damage = DEFAULT_DAMAGE;
	private int life;

	public EarthStaffProjectileEntity(EntityType<? extends EarthStaffProjectileEntity> entityType, Level world) {
		super(entityType, world);
		this.noCulling = true;
		// During the rise noPhysics stays set so the projectile can leave its source block; tick
		// clears it once homing begins.
		this.noPhysics = true;
	}

	public EarthStaffProjectileEntity(Level world, Player owner, BlockPos sourcePos, BlockState blockState, Vec3 targetPos) {
		this(world, owner, sourcePos, blockState, targetPos, DEFAULT_SPEED, DEFAULT_DAMAGE, 1F);
	}

	public EarthStaffProjectileEntity(Level world, Player owner, BlockPos sourcePos, BlockState blockState, Vec3 targetPos, double speed, float damage, float visualScale) {
		this(ServermodModEntities.EARTH_STAFF_PROJECTILE.get(), world);
		this.ownerUuid = owner.getUUID();
		this.startPos = Vec3.atCenterOf(sourcePos);
		// The rise always ends 1.45 blocks above the block center, whatever speed is passed in.
		this.launchPos = this.startPos.add(0, DEFAULT_SPEED, 0);
		this.targetPos = targetPos;
		this.speed = speed;
		this.damage = damage;
		this.setPos(this.startPos);
		this.setBlockState(blockState);
		this.entityData.set(VISUAL_SCALE, visualScale);
	}

	@Override
	public ItemStack getItem() {
		BlockState blockState = this.getBlockState();
		return new ItemStack(blockState.isAir() ? Blocks.DIRT : blockState.getBlock());
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(BLOCK_STATE, NbtUtils.writeBlockState(Blocks.DIRT.defaultBlockState()));
		builder.define(VISUAL_SCALE, 1F);
	}

	@Override
	public void tick() {
		// While frozen, the server skips the whole tick, including aging, so a freeze stretches
		// the projectile's lifetime.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;

		super.tick();
		this.life++;

		// Clients only count age; position and velocity come from the server, and hurtMarked
		// forces that sync.
		if (this.level().isClientSide())
			return;
		if (this.life > MAX_LIFE) {
			this.burstAndDiscard();
			return;
		}

		if (this.life <= RISE_TICKS) {
			// Worked example: at life 4 the delta is 0.5, which smooths to 0.5, so the projectile
			// is halfway up. At life 8 the delta is 1, so it sits exactly at launchPos.
			Vec3 next = lerp(this.startPos, this.launchPos, smooth(this.life / (double) RISE_TICKS));
			this.setDeltaMovement(next.subtract(this.position()));
			// The position is set directly instead of through move(), so nothing collides during
			// the rise.
			this.setPos(next);
			this.hurtMarked = true;
			return;
		}

		this.noPhysics = false;

		Vec3 toTarget = this.targetPos.subtract(this.position());
		// 0.36 is 0.6 squared, so the projectile bursts once it is within 0.6 blocks of the
		// target.
		if (toTarget.lengthSqr() < 0.36D) {
			this.burstAndDiscard();
			return;
		}

		// The step is capped by the remaining distance. With speed 1.45 and 1.0 left, it moves
		// exactly 1.0 and lands on the target, then bursts on the next tick.
		Vec3 motion = toTarget.normalize().scale(Math.min(this.speed, toTarget.length()));
		this.setDeltaMovement(motion);

		// Entities are checked before moving, so something in this tick's path is struck before a
		// block collision could discard the projectile.
		this.checkEntityHits(motion);
		if (!this.isAlive())
			return;

		this.move(MoverType.SELF, motion);
		if (this.horizontalCollision || this.verticalCollision)
			this.burstAndDiscard();
		this.hurtMarked = true;
	}

	@Override
	public boolean isNoGravity() {
		return true;
	}

	public BlockState getBlockState() {
		CompoundTag tag = this.entityData.get(BLOCK_STATE);
		if (tag == null || tag.isEmpty())
			return Blocks.DIRT.defaultBlockState();
		return NbtUtils.readBlockState(this.level().holderLookup(Registries.BLOCK), tag);
	}

	private void setBlockState(BlockState blockState) {
		this.entityData.set(BLOCK_STATE, NbtUtils.writeBlockState(blockState == null || blockState.isAir() ? Blocks.DIRT.defaultBlockState() : blockState));
	}

	private void checkEntityHits(Vec3 motion) {
		// The sweep covers the current box stretched along this tick's motion, plus 0.35 on every
		// side.
		AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.35D);
		for (Entity entity : this.level().getEntities(this, sweep, candidate ->
				candidate instanceof LivingEntity && candidate.isAlive() && !candidate.isSpectator()
						&& !this.isOwner(candidate) && !SpamtonProtectionHandler.isAbilityImmune(candidate))) {
			// The owner is looked up by UUID at hit time; if it is not loaded, the owner is null
			// and the damage has no attacker.
			Entity owner = this.ownerUuid != null && this.level() instanceof ServerLevel serverLevel
					? serverLevel.getEntity(this.ownerUuid)
					: null;
			DamageSource source = this.damageSources().thrown(this, owner);
			// If passThrough lets this entity ignore the hit, the loop moves on to the next
			// candidate.
			if (SpinningCounterProcedure.passThrough(entity, this, owner))
				continue;

			entity.hurt(source, this.damage);

			// Pushes the target 0.6 in the flight direction; near-zero motion gives no push rather
			// than normalizing a zero vector.
			Vec3 knockback = motion.lengthSqr() > 1.0E-3D ? motion.normalize().scale(0.60D) : Vec3.ZERO;
			entity.setDeltaMovement(entity.getDeltaMovement().add(knockback));
			entity.hasImpulse = true;
			// The first entity that is damaged ends the projectile, so it damages at most one
			// entity.
			this.burstAndDiscard();
			return;
		}
	}

	private void burstAndDiscard() {
		if (this.level() instanceof ServerLevel serverLevel)
			serverLevel.levelEvent(2001, this.blockPosition(), Block.getId(this.getBlockState()));
		this.discard();
	}

	public float getVisualScale() {
		return this.entityData.get(VISUAL_SCALE);
	}

	private boolean isOwner(Entity entity) {
		return this.ownerUuid != null && this.ownerUuid.equals(entity.getUUID());
	}

	private static Vec3 lerp(Vec3 from, Vec3 to, double delta) {
		return from.add(to.subtract(from).scale(delta));
	}

	private static double smooth(double delta) {
		// Smoothstep, 3t² − 2t³, with t clamped to 0..1 so it starts and ends slowly. For example,
		// 0.25 gives 0.15625.
		double t = Math.max(0D, Math.min(1D, delta));
		return t * t * (3D - 2D * t);
	}

	@Override
	public AABB getBoundingBoxForCulling() {
		return this.getBoundingBox().inflate(4D);
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		// The argument is a squared distance, so the limit is roughly 362 blocks.
		return distance < 131072D;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.hasUUID("Owner"))
			this.ownerUuid = tag.getUUID("Owner");
		this.startPos = readVec(tag, "Start");
		this.launchPos = readVec(tag, "Launch");
		this.targetPos = readVec(tag, "Target");
		// Missing speed or damage keys fall back to the defaults; missing vector keys read as
		// zeros.
		this.speed = tag.contains("Speed") ? tag.getDouble("Speed") : DEFAULT_SPEED;
		this.damage = tag.contains("Damage") ? tag.getFloat("Damage") : DEFAULT_DAMAGE;
		this.life = tag.getInt("Life");
		if (tag.contains("BlockState"))
			this.entityData.set(BLOCK_STATE, tag.getCompound("BlockState"));
		if (tag.contains("VisualScale"))
			this.entityData.set(VISUAL_SCALE, tag.getFloat("VisualScale"));
		// Puts the collision mode back to match the phase the saved age falls in.
		this.noPhysics = this.life <= RISE_TICKS;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (this.ownerUuid != null)
			tag.putUUID("Owner", this.ownerUuid);
		writeVec(tag, "Start", this.startPos);
		writeVec(tag, "Launch", this.launchPos);
		writeVec(tag, "Target", this.targetPos);
		tag.putDouble("Speed", this.speed);
		tag.putFloat("Damage", this.damage);
		tag.putFloat("VisualScale", this.entityData.get(VISUAL_SCALE));
		tag.putInt("Life", this.life);
		// Saves a copy so the saved tag does not share the synced compound.
		tag.put("BlockState", this.entityData.get(BLOCK_STATE).copy());
	}

	private static Vec3 readVec(CompoundTag tag, String key) {
		return new Vec3(tag.getDouble(key + "X"), tag.getDouble(key + "Y"), tag.getDouble(key + "Z"));
	}

	private static void writeVec(CompoundTag tag, String key, Vec3 vec) {
		tag.putDouble(key + "X", vec.x);
		tag.putDouble(key + "Y", vec.y);
		tag.putDouble(key + "Z", vec.z);
	}
}
