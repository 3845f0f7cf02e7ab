/*
 * Simulates a thrown explosive that is fired from its owner's eyes, flies in an arc with its own
 * gravity and drag, and explodes with TNT-style block damage when it hits a block or a living
 * entity other than its owner. Movement, hit checks and expiry run only on the server. Clients
 * only count age. A projectile created with scatters set releases eight more projectiles when it
 * explodes. Each of these has scatters cleared, so the burst goes only one level deep.
 */
package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GoldStaffProjectileEntity extends Entity implements OwnableEntity {
	/**
	 * Age limit in ticks. Because the check is life > MAX_LIFE, the projectile is discarded on its
	 * 141st server tick without exploding.
	 */
	private static final int MAX_LIFE = 140;
	private static final double START_SPEED = 1.05D;
	private static final double GRAVITY = 0.055D;
	private static final float EXPLOSION_POWER = 3.2F;
	private static final int SCATTER_COUNT = 8;

	private UUID ownerUuid;
	private int life;
	private boolean scatters;

	@Override
	public UUID getOwnerUUID() {
		return ownerUuid;
	}

	public GoldStaffProjectileEntity(EntityType<? extends GoldStaffProjectileEntity> entityType, Level level) {
		super(entityType, level);
		this.noCulling = true;
	}

	/**
	 * Starts 0.9 blocks along the look vector and 0.15 below eye height, then adds a 0.28 upward
	 * lift. For example, looking level along +z gives motion (0, 0.28, 1.05).
	 */
	public GoldStaffProjectileEntity(Level level, Player owner) {
		this(ServermodModEntities.GOLD_STAFF_PROJECTILE.get(), level);
		this.ownerUuid = owner.getUUID();
		this.scatters = true;
		Vec3 direction = safe(owner.getLookAngle());
		setPos(owner.getEyePosition().add(direction.scale(0.9D)).subtract(0.0D, 0.15D, 0.0D));
		setDeltaMovement(direction.scale(START_SPEED).add(0.0D, 0.28D, 0.0D));
	}

	/**
	 * Used for scatter shards. The position and motion are taken as given, and scatters decides
	 * whether this projectile bursts again.
	 */
	public GoldStaffProjectileEntity(Level level, UUID ownerUuid, Vec3 pos, Vec3 motion, boolean scatters) {
		this(ServermodModEntities.GOLD_STAFF_PROJECTILE.get(), level);
		this.ownerUuid = ownerUuid;
		this.scatters = scatters;
		setPos(pos.x, pos.y, pos.z);
		setDeltaMovement(motion);
	}

	@Override
	public void tick() {
		// The frozen check applies only on the server, so a frozen projectile neither ages, moves
		// nor explodes there.
		if (!level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		this.life++;
		if (level().isClientSide())
			return;
		if (this.life > MAX_LIFE) {
			discard();
			return;
		}
		Vec3 motion = getDeltaMovement();
		// Hits are checked before moving, using this tick's motion, so the search box covers the
		// path about to be travelled.
		checkEntityHits(motion);
		// A hit calls discard, so movement must stop here.
		if (!isAlive())
			return;
		move(MoverType.SELF, motion);
		if (horizontalCollision || verticalCollision) {
			explodeAndDiscard();
			return;
		}
		// Gravity is applied first, then 0.5% drag. For example, a vertical speed of 0.28 becomes
		// (0.28 - 0.055) * 0.995 = 0.223875.
		Vec3 updated = motion.add(0.0D, -GRAVITY, 0.0D).scale(0.995D);
		setDeltaMovement(updated);
		// Marks the entity so its new velocity is sent to clients.
		this.hurtMarked = true;
	}

	private void checkEntityHits(Vec3 motion) {
		// The box is stretched along the motion and grown by 0.4 on every side, so fast shots
		// still catch targets near their path.
		AABB box = getBoundingBox().expandTowards(motion).inflate(0.4D);
		for (Entity target : level().getEntities(this, box,
				entity -> entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator()
						&& !isOwner(entity) && !SpamtonProtectionHandler.isAbilityImmune(entity))) {
			// The owner is resolved for each target. It is null when no UUID is stored or the
			// owner is not loaded.
			Entity counterOwner = ownerUuid != null && level() instanceof ServerLevel server ? server.getEntity(ownerUuid) : null;
			// When passThrough returns true, the target is skipped and the loop tries the next one
			// instead of exploding.
			if (SpinningCounterProcedure.passThrough(target, this, counterOwner))
				continue;
			explodeAndDiscard();
			return;
		}
	}

	private void explodeAndDiscard() {
		if (level() instanceof ServerLevel server) {
			// Power 3.2 with fire disabled. The projectile itself is passed as the explosion
			// source.
			server.explode(this, getX(), getY(), getZ(), EXPLOSION_POWER, false, Level.ExplosionInteraction.TNT);
			if (scatters)
				spawnScatter(server);
		}
		discard();
	}

	private void spawnScatter(ServerLevel server) {
		RandomSource random = getRandom();
		for (int i = 0; i < SCATTER_COUNT; i++) {
			// A random heading around the full circle. The horizontal speed falls in 0.45 to 1.10
			// and the upward speed in 0.55 to 1.15.
			double angle = random.nextDouble() * Math.PI * 2.0D;
			double horizontal = 0.45D + random.nextDouble() * 0.65D;
			double vertical = 0.55D + random.nextDouble() * 0.6D;
			Vec3 motion = new Vec3(Math.cos(angle) * horizontal, vertical, Math.sin(angle) * horizontal);
			// Shards spawn 0.45 above the blast point and keep the same owner UUID, so they still
			// ignore the owner.
			GoldStaffProjectileEntity shard = new GoldStaffProjectileEntity(server, ownerUuid, position().add(0.0D, 0.45D, 0.0D), motion, false);
			server.addFreshEntity(shard);
		}
	}

	private boolean isOwner(Entity entity) {
		return ownerUuid != null && ownerUuid.equals(entity.getUUID());
	}

	private static Vec3 safe(Vec3 vec) {
		// A near-zero look vector would normalize to nothing, so +z is used instead.
		return vec.lengthSqr() < 0.001D ? new Vec3(0.0D, 0.0D, 1.0D) : vec.normalize();
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.hasUUID("Owner"))
			ownerUuid = tag.getUUID("Owner");
		// Restoring the age keeps the 140-tick limit running across saves. A missing value reads
		// as 0.
		life = tag.getInt("Life");
		scatters = tag.getBoolean("Scatters");
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (ownerUuid != null)
			tag.putUUID("Owner", ownerUuid);
		tag.putInt("Life", life);
		tag.putBoolean("Scatters", scatters);
	}
}
