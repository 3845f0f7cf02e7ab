/*
 * Carries a block as a flying entity launched by a player. It falls under a downward pull that
 * grows with age, damages and knocks back each living entity it touches once, and on landing or
 * expiry places its block in the world. If no nearby spot accepts the block, it drops as an item
 * instead. The block is kept only as a registry id string in synced entity data. getBlockState
 * turns that id back into a default block state for placement and for getItem. Damage, placement
 * and expiry happen only on the server, while both sides run the movement.
 */
package net.mcreator.servermod.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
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

public class GravityMeteorBlockEntity extends Entity implements ItemSupplier {
	/**
	 * The carried block's registry id. It is synced to clients and defaults to dirt.
	 */
	private static final EntityDataAccessor<String> BLOCK_ID = SynchedEntityData.defineId(GravityMeteorBlockEntity.class, EntityDataSerializers.STRING);
	private static final int MAX_LIFE = 180;
	private static final float DAMAGE = 6.0F;

	private UUID ownerUuid;
	/**
	 * UUIDs already struck by this meteor. The set is not written to save data.
	 */
	private final Set<UUID> hitEntities = new HashSet<>();
	private int life;

	public GravityMeteorBlockEntity(EntityType<? extends GravityMeteorBlockEntity> entityType, Level level) {
		super(entityType, level);
		this.noCulling = true;
	}

	public GravityMeteorBlockEntity(Level level, Player owner, Vec3 pos, BlockState state, Vec3 motion) {
		this(ServermodModEntities.GRAVITY_METEOR_BLOCK.get(), level);
		this.ownerUuid = owner.getUUID();
		// Only the block's registry id is stored, so properties of the given state are not kept.
		// getBlockState later returns the default state.
		setBlockState(state);
		setPos(pos);
		setDeltaMovement(motion);
	}

	@Override
	public ItemStack getItem() {
		return new ItemStack(getBlockState().getBlock());
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(BLOCK_ID, "minecraft:dirt");
	}

	@Override
	public void tick() {
		if (!level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		life++;
		// Expiry is checked only on the server, and it places the block rather than simply
		// removing the entity.
		if (!level().isClientSide() && life > MAX_LIFE) {
			placeAndDiscard();
			return;
		}
		// The pull is 0.045 + life * 0.0025, capped at 0.115, and reaches the cap at life 28. For
		// example, at life 10 the pull is 0.07.
		Vec3 motion = getDeltaMovement().add(0.0D, -Math.min(0.115D, 0.045D + life * 0.0025D), 0.0D);
		// Caps the fall speed at 2.65 blocks per tick.
		if (motion.y < -2.65D)
			motion = new Vec3(motion.x, -2.65D, motion.z);
		setDeltaMovement(motion);
		checkEntityHits(motion);
		move(MoverType.SELF, motion);
		// Collisions during the first six ticks are ignored, so the meteor is not placed right at
		// its launch point.
		if (!level().isClientSide() && life > 6 && (verticalCollision || horizontalCollision)) {
			placeAndDiscard();
		}
	}

	private void checkEntityHits(Vec3 motion) {
		if (level().isClientSide())
			return;
		AABB box = getBoundingBox().expandTowards(motion).inflate(0.18D);
		for (Entity target : level().getEntities(this, box,
				entity -> entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator()
						&& !isOwner(entity) && !SpamtonProtectionHandler.isAbilityImmune(entity))) {
			// Set.add returns false for a UUID already present, so each entity is damaged at most
			// once per meteor.
			if (!hitEntities.add(target.getUUID()))
				continue;
			// On the server this is the loaded owner or null. The method returns this only on the
			// client, which never reaches here.
			Entity owner = getOwnerEntity();
			DamageSource source = damageSources().thrown(this, owner);
			if (SpinningCounterProcedure.passThrough(target, this, owner))
				continue;
			target.hurt(source, DAMAGE);
			// Knockback has a length of 0.85 along the travel direction. A nearly still meteor
			// pushes up by 0.25 instead.
			Vec3 knockback = motion.lengthSqr() > 0.001D ? motion.normalize().scale(0.85D) : new Vec3(0.0D, 0.25D, 0.0D);
			target.setDeltaMovement(target.getDeltaMovement().add(knockback));
			// Flags the target so its changed velocity takes effect and is synced.
			target.hasImpulse = true;
		}
	}

	private void placeAndDiscard() {
		if (level() instanceof ServerLevel server) {
			BlockState state = getBlockState();
			BlockPos pos = blockPosition();
			// Tries the landing block, then the one above, then the one below, and places in the
			// first that accepts. If all three refuse, the block drops as an item at the landing
			// position.
			if (!tryPlace(server, pos, state) && !tryPlace(server, pos.above(), state) && !tryPlace(server, pos.below(), state))
				Block.popResource(server, pos, new ItemStack(state.getBlock()));
		}
		discard();
	}

	private boolean tryPlace(ServerLevel server, BlockPos pos, BlockState state) {
		// Unloaded chunks and protected positions refuse placement, so the three-spot fallback can
		// end in an item drop.
		if (!server.hasChunkAt(pos) || SpamtonProtectionHandler.isBlockProtected(server, pos))
			return false;
		BlockState current = server.getBlockState(pos);
		// Only air or replaceable blocks such as grass are overwritten.
		if (current.isAir() || current.canBeReplaced()) {
			server.setBlockAndUpdate(pos, state);
			return true;
		}
		return false;
	}

	public BlockState getBlockState() {
		// tryParse returns null for a malformed id, which falls back to dirt.
		ResourceLocation id = ResourceLocation.tryParse(entityData.get(BLOCK_ID));
		if (id == null)
			return Blocks.DIRT.defaultBlockState();
		Block block = BuiltInRegistries.BLOCK.get(id);
		// An unknown id resolves to air in the block registry, so air is also replaced by dirt.
		if (block == Blocks.AIR)
			return Blocks.DIRT.defaultBlockState();
		return block.defaultBlockState();
	}

	private void setBlockState(BlockState state) {
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		entityData.set(BLOCK_ID, id == null ? "minecraft:dirt" : id.toString());
	}

	private Entity getOwnerEntity() {
		if (ownerUuid != null && level() instanceof ServerLevel server)
			return server.getEntity(ownerUuid);
		// Without an owner, the meteor itself becomes the attacker in the thrown damage source.
		return this;
	}

	private boolean isOwner(Entity entity) {
		return ownerUuid != null && ownerUuid.equals(entity.getUUID());
	}

	@Override
	public boolean isNoGravity() {
		// Disables vanilla gravity handling. The age-based pull in tick supplies all downward
		// motion.
		return true;
	}

	@Override
	public AABB getBoundingBoxForCulling() {
		// The enlarged culling box keeps the meteor drawn when it is partly off screen.
		return getBoundingBox().inflate(4.0D);
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		// 131072 is a squared distance, about 362 blocks.
		return distance < 131072.0D;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.hasUUID("Owner"))
			ownerUuid = tag.getUUID("Owner");
		life = tag.getInt("Life");
		// Without a saved id, the synced default of dirt stays.
		if (tag.contains("BlockId"))
			entityData.set(BLOCK_ID, tag.getString("BlockId"));
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (ownerUuid != null)
			tag.putUUID("Owner", ownerUuid);
		tag.putInt("Life", life);
		tag.putString("BlockId", entityData.get(BLOCK_ID));
	}
}
