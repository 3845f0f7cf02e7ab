/*
 * Places a stationary, gravity-free vortex that each server tick emits dust, pulls nearby non-item
 * entities other than its owner toward its center, and expires after 200 ticks. Entities that
 * reach the event horizon are damaged on a per-target cooldown. The first time each one is seen
 * there, it grows the pull radius and the drawn diameter, and non-living ones are removed. Radius
 * and diameter live in synced entity data so clients see the growth, and both are saved along with
 * the owner and age.
 */
package net.mcreator.servermod.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class CosmicBlackHoleEntity extends Entity implements ItemSupplier, OwnableEntity {
	/**
	 * Synced so the client reads the current pull radius and size; all writes go through the
	 * clamping setters.
	 */
	private static final EntityDataAccessor<Float> SUCK_RADIUS = SynchedEntityData.defineId(CosmicBlackHoleEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> VISUAL_DIAMETER = SynchedEntityData.defineId(CosmicBlackHoleEntity.class, EntityDataSerializers.FLOAT);
	private static final int LIFE_TICKS = 200;
	public static final float DAMAGE_PER_SECOND = 2.0f;
	private static final int DAMAGE_INTERVAL_TICKS = 20;
	/**
	 * Key in the target's persistent data holding the game time before which it can't be hurt
	 * again; because it lives on the target, all black holes share one cooldown per entity.
	 */
	private static final String NEXT_DAMAGE_TICK = "servermod_black_hole_next_damage_tick";
	private static final float START_RADIUS = 5.0f;
	private static final float ENTITY_GROWTH_RADIUS = 5.0f;
	private static final float MAX_RADIUS = 128.0f;
	private static final float START_VISUAL_DIAMETER = 1.55f;
	private static final float ENTITY_GROWTH_VISUAL_DIAMETER = 0.75f;
	private static final float MAX_VISUAL_DIAMETER = 12.0f;
	private static final DustParticleOptions BLACK_DUST = new DustParticleOptions(new Vector3f(0.0f, 0.0f, 0.0f), 1.7f);

	/**
	 * Set.add returning false is how an entity already credited with growth is recognised.
	 */
	private final Set<UUID> countedEntities = new HashSet<>();
	private UUID ownerUuid;
	private int life;

	@Nullable
	@Override
	public UUID getOwnerUUID() {
		return this.ownerUuid;
	}

	public CosmicBlackHoleEntity(EntityType<? extends CosmicBlackHoleEntity> type, Level level) {
		super(type, level);
		this.noCulling = true;
		this.noPhysics = true;
	}

	public CosmicBlackHoleEntity(Level level, Player owner, Vec3 pos) {
		this(ServermodModEntities.COSMIC_BLACK_HOLE.get(), level);
		this.ownerUuid = owner.getUUID();
		this.setPos(pos.x, pos.y, pos.z);
		this.setDeltaMovement(Vec3.ZERO);
		this.setSuckRadius(START_RADIUS);
		this.setVisualDiameter(START_VISUAL_DIAMETER);
	}

	@Override
	public ItemStack getItem() {
		return new ItemStack(ServermodModBlocks.VOID_BLOCK.get());
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(SUCK_RADIUS, START_RADIUS);
		builder.define(VISUAL_DIAMETER, START_VISUAL_DIAMETER);
	}

	@Override
	public void tick() {
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		this.life++;
		if (!(this.level() instanceof ServerLevel level))
			return;
		Vec3 center = this.center();
		this.spawnBlackHoleParticles(level, center);
		this.pullEntities(level, center);
		// life counts every tick, so with a limit of 200 the hole is removed at the end of its
		// 200th tick, which is 10 seconds at 20 ticks per second.
		if (this.life >= LIFE_TICKS)
			this.discard();
	}

	private void pullEntities(ServerLevel level, Vec3 center) {
		double radius = this.getSuckRadius();
		// The cube search is only a coarse filter; the distance check below trims its corners to a
		// sphere.
		AABB search = new AABB(center, center).inflate(radius);
		List<Entity> targets = level.getEntities(this, search,
				entity -> entity.isAlive() && !(entity instanceof CosmicBlackHoleEntity) && !(entity instanceof ItemEntity) && !this.isOwner(entity)
						&& !SpamtonProtectionHandler.isAbilityImmune(entity));
		for (Entity target : targets) {
			Vec3 entityCenter = target.getBoundingBox().getCenter();
			Vec3 toCore = center.subtract(entityCenter);
			double distance = toCore.length();
			if (distance > radius)
				continue;
			// Pull rises linearly from 0.035 at the edge to 0.355 at the center; for example,
			// radius 5 and distance 2.5 give 0.035 + 0.5 × 0.32 = 0.195.
			double strength = 0.035 + (1.0 - distance / radius) * 0.32;
			// Existing velocity is damped to 72% before the pull is added, so targets keep only
			// part of their own momentum each tick.
			target.setDeltaMovement(target.getDeltaMovement().scale(0.72).add(toCore.normalize().scale(strength)));
			target.hasImpulse = true;
			// Players move on their client, so hurtMarked makes the server send them the new
			// velocity.
			if (target instanceof ServerPlayer player)
				player.hurtMarked = true;
			// The horizon is half the drawn diameter but at least 0.9; the start diameter 1.55
			// gives 0.775, which is raised to 0.9, and after one growth 2.3 gives 1.15.
			double eventHorizon = this.eventHorizonRadius();
			boolean insideCore = distance <= eventHorizon;
			if (insideCore && target instanceof LivingEntity livingTarget)
				this.damageInside(livingTarget, level.getGameTime());
			// each entity only grows the black hole once; non-living ones are consumed
			if (insideCore && this.countedEntities.add(target.getUUID())) {
				if (!(target instanceof LivingEntity))
					target.discard();
				this.growRadius(ENTITY_GROWTH_RADIUS);
				this.growVisualModel(ENTITY_GROWTH_VISUAL_DIAMETER);
			}
		}
	}

	private double eventHorizonRadius() {
		return Math.max(0.90, this.getVisualDiameter() * 0.5);
	}

	private void damageInside(LivingEntity target, long gameTime) {
		net.minecraft.nbt.CompoundTag data = target.getPersistentData();
		// A missing key reads as 0, so the first contact deals damage at once; later hits wait 20
		// game ticks, giving 2 damage per second.
		long nextTick = data.getLong(NEXT_DAMAGE_TICK);
		if (gameTime < nextTick)
			return;
		data.putLong(NEXT_DAMAGE_TICK, gameTime + DAMAGE_INTERVAL_TICKS);
		// Magic damage names this entity as the direct source and its owner, which may be null, as
		// the cause.
		target.hurt(this.damageSources().source(DamageTypes.MAGIC, this, this.getOwner()), DAMAGE_PER_SECOND);
	}

	private void spawnBlackHoleParticles(ServerLevel level, Vec3 center) {
		// 24 particles are spread over 0.35 of the radius on each axis, so the cloud widens as the
		// hole grows, to 1.75 blocks at radius 5.
		level.sendParticles(BLACK_DUST, center.x, center.y, center.z, 24, this.getSuckRadius() * 0.35, this.getSuckRadius() * 0.35, this.getSuckRadius() * 0.35, 0.08);
	}

	private boolean isOwner(Entity entity) {
		return this.ownerUuid != null && this.ownerUuid.equals(entity.getUUID());
	}

	private void growRadius(float amount) {
		// Each growth adds 5; starting from 5, it takes 25 counted entities to reach the cap of
		// 128.
		this.setSuckRadius(Math.min(MAX_RADIUS, this.getSuckRadius() + amount));
	}

	private Vec3 center() {
		// Entity position is the bottom of its box, so half the height is added to get the middle.
		return this.position().add(0, this.getBbHeight() * 0.5, 0);
	}

	public float getSuckRadius() {
		return this.entityData.get(SUCK_RADIUS);
	}

	public float getVisualDiameter() {
		return this.entityData.get(VISUAL_DIAMETER);
	}

	private void setSuckRadius(float radius) {
		// Clamping to the start and max radius also bounds loaded values, so the radius never
		// drops below 5.
		this.entityData.set(SUCK_RADIUS, Mth.clamp(radius, START_RADIUS, MAX_RADIUS));
	}

	private void setVisualDiameter(float diameter) {
		// The diameter stops at 12 after 14 growths: 1.55 + 14 × 0.75 = 12.05, clamped to 12.
		this.entityData.set(VISUAL_DIAMETER, Mth.clamp(diameter, START_VISUAL_DIAMETER, MAX_VISUAL_DIAMETER));
	}

	private void growVisualModel(float amount) {
		this.setVisualDiameter(this.getVisualDiameter() + amount);
	}

	@Override
	public boolean isNoGravity() {
		return true;
	}

	@Override
	public AABB getBoundingBoxForCulling() {
		return this.getBoundingBox().inflate(24.0);
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		// 524288 is a squared distance, about 724 blocks.
		return distance < 524288.0;
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.hasUUID("Owner"))
			this.ownerUuid = tag.getUUID("Owner");
		this.life = tag.getInt("Life");
		// Missing keys fall back to the start values, and both values pass through the clamping
		// setters.
		this.setSuckRadius(tag.contains("SuckRadius") ? tag.getFloat("SuckRadius") : START_RADIUS);
		this.setVisualDiameter(tag.contains("VisualDiameter") ? tag.getFloat("VisualDiameter") : START_VISUAL_DIAMETER);
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (this.ownerUuid != null)
			tag.putUUID("Owner", this.ownerUuid);
		tag.putInt("Life", this.life);
		tag.putFloat("SuckRadius", this.getSuckRadius());
		tag.putFloat("VisualDiameter", this.getVisualDiameter());
	}
}
