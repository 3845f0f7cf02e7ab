/*
 * A player-launched bomb that flies in an arc and, on impact, explodes and releases four arrows
 * aimed at nearby targets. The player constructor places it just ahead of the owner's eyes and
 * throws it along the look direction with an upward boost. Each server tick checks for living
 * entities in its path, then moves and applies gravity and drag. Hitting an entity (unless
 * SpinningCounterProcedure.passThrough lets it through) or a block calls explodeAndDiscard, which
 * blows up and spawns the arrows. Outliving MAX_LIFE removes it quietly. The owner UUID and age
 * are saved with the entity.
 */
package net.mcreator.servermod.entity;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.procedures.SilverStaffArrowControllerProcedure;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SilverStaffProjectileEntity extends Entity implements ItemSupplier, OwnableEntity {
	/**
	 * Lifetime in ticks: life rises once per unfrozen tick and the check is life > MAX_LIFE, so
	 * the server discards it on tick 121 with no explosion.
	 */
	private static final int MAX_LIFE = 120;
	private static final double START_SPEED = 1.05D;
	private static final double GRAVITY = 0.055D;
	private static final float EXPLOSION_POWER = 1.6F;
	/**
	 * One arrow per entry: the corners of a 1.3-block square centred on the impact point, 0.25
	 * blocks up.
	 */
	private static final Vec3[] ARROW_OFFSETS = {new Vec3(-0.65D, 0.25D, -0.65D), new Vec3(0.65D, 0.25D, -0.65D), new Vec3(-0.65D, 0.25D, 0.65D),
			new Vec3(0.65D, 0.25D, 0.65D)};

	private UUID ownerUuid;
	private int life;

	@Override
	public UUID getOwnerUUID() {
		return ownerUuid;
	}

	public SilverStaffProjectileEntity(EntityType<? extends SilverStaffProjectileEntity> type, Level level) {
		super(type, level);
		noCulling = true;
	}

	public SilverStaffProjectileEntity(Level level, Player owner) {
		this(ServermodModEntities.SILVER_STAFF_PROJECTILE.get(), level);
		this.ownerUuid = owner.getUUID();
		Vec3 look = owner.getLookAngle();
		// Guards against a zero-length look vector before normalizing; the fallback direction is
		// +Z.
		if (look.lengthSqr() < 0.001D)
			look = new Vec3(0.0D, 0.0D, 1.0D);
		look = look.normalize();
		// Spawns 0.9 blocks ahead of the eyes and 0.15 lower.
		this.setPos(owner.getEyePosition().add(look.scale(0.90D)).subtract(0.0D, 0.15D, 0.0D));
		// For example, looking level along +X gives a velocity of (1.05, 0.28, 0).
		this.setDeltaMovement(look.scale(START_SPEED).add(0.0D, 0.28D, 0.0D));
	}

	@Override
	public ItemStack getItem() {
		return new ItemStack(ServermodModItems.SILVER_STAFF_BULB.get());
	}

	@Override
	public void tick() {
		// A frozen projectile skips the whole tick, including super.tick and the age increment, so
		// frozen time does not count toward MAX_LIFE.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		life++;
		if (level().isClientSide())
			return;
		if (life > MAX_LIFE) {
			discard();
			return;
		}
		Vec3 motion = getDeltaMovement();
		// Hits are checked before moving, against the motion about to be applied. A hit discards
		// the entity, so the isAlive check stops the move.
		checkEntityHits(motion);
		if (!isAlive())
			return;
		move(MoverType.SELF, motion);
		if (horizontalCollision || verticalCollision) {
			explodeAndDiscard();
			return;
		}
		// Gravity is applied before drag. For example, a vertical speed of 0.28 becomes (0.28 -
		// 0.055) * 0.995 = 0.223875, and a horizontal speed of 1.05 becomes 1.04475.
		setDeltaMovement(motion.add(0.0D, -GRAVITY, 0.0D).scale(0.995D));
		// Flags the entity so the server sends its changed velocity to clients.
		hurtMarked = true;
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	private void checkEntityHits(Vec3 motion) {
		// The bounding box is stretched along this tick's motion, then grown by 0.35 on every
		// side.
		AABB sweep = getBoundingBox().expandTowards(motion).inflate(0.35D);
		for (Entity target : level().getEntities(this, sweep,
				entity -> entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator() && !isOwner(entity) && !SpamtonProtectionHandler.isAbilityImmune(entity))) {
			Level hitterLevel = this.level();
			Entity counterOwner = ownerUuid != null && hitterLevel instanceof ServerLevel serverLevel ? serverLevel.getEntity(ownerUuid) : null;
			// When passThrough returns true, this target is skipped and the next one is checked.
			if (SpinningCounterProcedure.passThrough(target, this, counterOwner))
				continue;
			explodeAndDiscard();
			return;
		}
	}

	private void explodeAndDiscard() {
		if (level() instanceof ServerLevel serverLevel) {
			// A power of 1.6 with no fire; TNT interaction lets the blast affect blocks.
			level().explode(this, getX(), getY(), getZ(), EXPLOSION_POWER, false, Level.ExplosionInteraction.TNT);
			spawnSeekingArrows(serverLevel);
		}
		discard();
	}

	private void spawnSeekingArrows(ServerLevel serverLevel) {
		// Shared across the four arrows so that each arrow prefers a different target.
		Set<UUID> assignedTargets = new HashSet<>();
		Entity owner = ownerEntity(serverLevel);
		for (Vec3 offset : ARROW_OFFSETS) {
			Vec3 spawnPos = position().add(offset);
			LivingEntity target = nearestTarget(serverLevel, spawnPos, owner, assignedTargets);
			// A null target still spawns an arrow; armArrow receives the null.
			if (target != null)
				assignedTargets.add(target.getUUID());

			// The arrow is created without velocity or gravity and cannot be picked up. armArrow
			// then receives it with the owner UUID and the chosen target.
			Arrow arrow = new Arrow(serverLevel, spawnPos.x, spawnPos.y, spawnPos.z, new ItemStack(Items.ARROW), null);
			arrow.setOwner(owner);
			arrow.pickup = AbstractArrow.Pickup.DISALLOWED;
			arrow.setNoGravity(true);
			arrow.setBaseDamage(2.0D);
			arrow.setDeltaMovement(0.0D, 0.0D, 0.0D);
			SilverStaffArrowControllerProcedure.armArrow(arrow, ownerUuid, target);
			serverLevel.addFreshEntity(arrow);
		}
	}

	// Prefers targets not yet taken by another arrow, falling back to any valid target.
	private LivingEntity nearestTarget(ServerLevel serverLevel, Vec3 from, Entity owner, Set<UUID> excluded) {
		// The cube is 64 blocks wide, centred on the spawn point. The second query runs only when
		// the first finds nothing, so with a single enemy in range all four arrows get that same
		// enemy.
		AABB searchBox = AABB.ofSize(from, 64.0D, 64.0D, 64.0D);
		return serverLevel.getEntitiesOfClass(LivingEntity.class, searchBox, entity -> isArrowTarget(entity, owner) && !excluded.contains(entity.getUUID())).stream()
				.min(Comparator.comparingDouble(entity -> entity.distanceToSqr(from)))
				.orElseGet(() -> serverLevel.getEntitiesOfClass(LivingEntity.class, searchBox, entity -> isArrowTarget(entity, owner)).stream()
						.min(Comparator.comparingDouble(entity -> entity.distanceToSqr(from))).orElse(null));
	}

	private boolean isArrowTarget(LivingEntity entity, Entity owner) {
		if (!entity.isAlive() || entity.isSpectator() || entity == owner || SpamtonProtectionHandler.isAbilityImmune(entity))
			return false;
		// The UUID check also excludes the owner when ownerEntity returned null, for example when
		// the owner is not in this level.
		if (ownerUuid != null && ownerUuid.equals(entity.getUUID()))
			return false;
		return entity instanceof Player || entity instanceof Enemy || entity.getType().getCategory() == MobCategory.MONSTER;
	}

	private Entity ownerEntity(ServerLevel serverLevel) {
		return ownerUuid == null ? null : serverLevel.getEntity(ownerUuid);
	}

	private boolean isOwner(Entity entity) {
		return ownerUuid != null && ownerUuid.equals(entity.getUUID());
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		// A missing "Owner" key leaves ownerUuid null; a missing "Life" key reads as 0.
		if (tag.hasUUID("Owner"))
			ownerUuid = tag.getUUID("Owner");
		life = tag.getInt("Life");
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (ownerUuid != null)
			tag.putUUID("Owner", ownerUuid);
		tag.putInt("Life", life);
	}
}
