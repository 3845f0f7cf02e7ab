/*
 * A zombie that serves one player, whom it knows only by UUID and looks up among online players
 * whenever it needs them, so an offline or dead owner leaves it standing with no target. On each
 * server tick, tickOwnedBehavior teleports it back if it strays, drops targets that are invalid or
 * too far away, takes up whatever the owner is fighting, scans for hostile mobs about once a
 * second, and otherwise walks to the owner. isValidOwnedTarget is the single filter used by
 * targeting, canAttack and doHurtTarget. isAlliedTo lets hurt ignore damage from the owner, from
 * minions of the same owner and from the owner's tamed animals.
 */
package net.mcreator.servermod.entity;

import java.util.Comparator;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.servermod.classsystem.UndeadAxeSystem;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * Zombie-based minion that follows its owning player and fights the owner's targets.
 */
public class UndeadMinionEntity extends Zombie {
	private static final String OWNER_TAG = "ServermodUndeadAxeOwner";
	/**
	 * Squared so it can be compared with distanceToSqr directly: 24 * 24 = 576, which means more
	 * than 24 blocks away.
	 */
	private static final double TELEPORT_DISTANCE_SQUARED = 24 * 24;

	/**
	 * Null until setOwner runs or a save with OWNER_TAG is loaded; while null, getOwnerPlayer
	 * returns null and the minion keeps no target.
	 */
	private UUID ownerUUID;

	public UndeadMinionEntity(EntityType<? extends UndeadMinionEntity> type, Level level) {
		super(type, level);
		// Keeps it from despawning like a natural zombie; setOwner and readAdditionalSaveData
		// repeat this.
		this.setPersistenceRequired();
		this.setCanPickUpLoot(false);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Zombie.createAttributes();
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
		// No natural spawn placement.
	}

	@Override
	protected void registerGoals() {
		// super is not called and no target goals are added, so the zombie's own target picking is
		// gone and targets come only from tickOwnedBehavior.
		this.goalSelector.addGoal(1, new FloatGoal(this));
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.20D, true));
		this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.90D));
		this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
	}

	public void setOwner(ServerPlayer owner) {
		this.ownerUUID = owner.getUUID();
		this.setPersistenceRequired();
	}

	@Nullable
	public ServerPlayer getOwnerPlayer() {
		if (this.ownerUUID == null || !(this.level() instanceof ServerLevel serverLevel))
			return null;
		// Searches the whole server's player list, so an owner in another dimension is still
		// found, and the result is null while the owner is offline.
		return serverLevel.getServer().getPlayerList().getPlayer(this.ownerUUID);
	}

	public UUID getOwnerUUID() {
		return this.ownerUUID;
	}

	/**
	 * Copies the source's current values, as returned by getValue, into this minion's base values,
	 * clamped to each range. For example, a source with 40 max health gives 40, and a movement
	 * speed of 2.0 becomes 1.0. Reinforcement chance is set to zero so hits on it call no extra
	 * zombies. Health is refilled last so that it starts at the new maximum.
	 */
	public void copyCombatStats(LivingEntity source) {
		copyAttribute(source, Attributes.MAX_HEALTH, 1.0D, 1024.0D);
		copyAttribute(source, Attributes.MOVEMENT_SPEED, 0.05D, 1.0D);
		copyAttribute(source, Attributes.ATTACK_DAMAGE, 0.0D, 2048.0D);
		copyAttribute(source, Attributes.ARMOR, 0.0D, 30.0D);
		copyAttribute(source, Attributes.ARMOR_TOUGHNESS, 0.0D, 20.0D);
		copyAttribute(source, Attributes.KNOCKBACK_RESISTANCE, 0.0D, 1.0D);
		copyAttribute(source, Attributes.FOLLOW_RANGE, 8.0D, 128.0D);

		AttributeInstance reinforcement = this.getAttribute(Attributes.SPAWN_REINFORCEMENTS_CHANCE);
		if (reinforcement != null)
			reinforcement.setBaseValue(0.0D);

		this.setHealth(this.getMaxHealth());
	}

	private void copyAttribute(LivingEntity source, Holder<Attribute> attribute, double min, double max) {
		AttributeInstance sourceAttribute = source.getAttribute(attribute);
		AttributeInstance ownAttribute = this.getAttribute(attribute);
		// If either entity lacks the attribute, the copy is skipped with no error.
		if (sourceAttribute != null && ownAttribute != null)
			ownAttribute.setBaseValue(Math.max(min, Math.min(max, sourceAttribute.getValue())));
	}

	@Override
	public void tick() {
		super.tick();
		// Finding the owner needs a ServerLevel, so client copies run only the zombie tick.
		if (!this.level().isClientSide())
			tickOwnedBehavior();
	}

	private void tickOwnedBehavior() {
		ServerPlayer owner = getOwnerPlayer();
		// Clearing the target on every tick keeps it passive until the owner is back online and
		// alive.
		if (owner == null || !owner.isAlive()) {
			this.setTarget(null);
			return;
		}

		// Only within the same level; an owner in another dimension leaves the minion where it is.
		if (owner.level() == this.level() && this.distanceToSqr(owner) > TELEPORT_DISTANCE_SQUARED)
			teleportNearOwner(owner);

		LivingEntity currentTarget = this.getTarget();
		// Drops a target beyond 48 blocks (2304 squared) or one that has turned invalid, for
		// example one that died or a player who switched to creative.
		if (!isValidOwnedTarget(currentTarget, owner) || this.distanceToSqr(currentTarget) > 48 * 48) {
			this.setTarget(null);
			currentTarget = null;
		}

		// The mob the owner last hurt takes priority over the mob that last hurt the owner. Either
		// one overrides the current target every tick, so the minion follows the owner's fight.
		LivingEntity ownerTarget = owner.getLastHurtMob();
		if (!isValidOwnedTarget(ownerTarget, owner))
			ownerTarget = owner.getLastHurtByMob();
		if (isValidOwnedTarget(ownerTarget, owner)) {
			this.setTarget(ownerTarget);
			currentTarget = ownerTarget;
		}

		// Runs only every 20 ticks and only with no target. The range is capped at 24, so a follow
		// range of 40 still inflates the box by 24. Only this scan requires isHostileMob, so
		// targets taken from the owner can be passive mobs or other players.
		if (currentTarget == null && this.tickCount % 20 == 0) {
			double followRange = Math.min(24.0D, this.getAttributeValue(Attributes.FOLLOW_RANGE));
			AABB search = this.getBoundingBox().inflate(followRange);
			LivingEntity nearest = this.level().getEntitiesOfClass(LivingEntity.class, search,
					target -> UndeadAxeSystem.isHostileMob(target) && isValidOwnedTarget(target, owner)).stream()
					.min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
			if (nearest != null)
				this.setTarget(nearest);
		}

		// Every 10 ticks while idle: farther than 4 blocks (16 squared) it walks at speed 1.15;
		// closer than 2 blocks (4 squared) it stops; in between, the current path is left alone.
		if (this.getTarget() == null && this.tickCount % 10 == 0) {
			double distance = this.distanceToSqr(owner);
			if (distance > 16.0D)
				this.getNavigation().moveTo(owner, 1.15D);
			else if (distance < 4.0D)
				this.getNavigation().stop();
		}
	}

	/**
	 * Rejects null and dead entities, itself, the owner, ability-immune entities, creative or
	 * spectator players, minions of the same owner and the owner's tamed animals. Everything else
	 * is valid.
	 */
	private boolean isValidOwnedTarget(@Nullable LivingEntity target, ServerPlayer owner) {
		if (target == null || !target.isAlive() || target == this || target == owner)
			return false;
		if (SpamtonProtectionHandler.isAbilityImmune(target))
			return false;
		if (target instanceof Player player && (player.isCreative() || player.isSpectator()))
			return false;
		if (target instanceof UndeadMinionEntity minion && this.ownerUUID != null && this.ownerUUID.equals(minion.getOwnerUUID()))
			return false;
		if (target instanceof TamableAnimal tameable && tameable.isOwnedBy(owner))
			return false;
		return true;
	}

	@Override
	public boolean canAttack(LivingEntity target) {
		ServerPlayer owner = getOwnerPlayer();
		// With no online owner, canAttack refuses every entity, which also stops the attack goal.
		return owner != null && isValidOwnedTarget(target, owner);
	}

	@Override
	public boolean doHurtTarget(Entity target) {
		ServerPlayer owner = getOwnerPlayer();
		// Checks again at the moment of the blow, since the target may have turned invalid after
		// it was chosen.
		if (!(target instanceof LivingEntity living) || owner == null || !isValidOwnedTarget(living, owner))
			return false;
		return super.doHurtTarget(target);
	}

	@Override
	public boolean isAlliedTo(Entity entity) {
		ServerPlayer owner = getOwnerPlayer();
		// owner is null while offline, so this match needs a live owner. The sibling check below
		// compares UUIDs and still works offline.
		if (entity == owner)
			return true;
		if (entity instanceof UndeadMinionEntity minion && this.ownerUUID != null && this.ownerUUID.equals(minion.getOwnerUUID()))
			return true;
		if (entity instanceof TamableAnimal tameable && owner != null && tameable.isOwnedBy(owner))
			return true;
		return super.isAlliedTo(entity);
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		Entity attacker = source.getEntity();
		// Damage caused by an allied entity is cancelled and reported as not hurting. Damage with
		// no causing entity goes through.
		if (attacker != null && this.isAlliedTo(attacker))
			return false;
		return super.hurt(source, amount);
	}

	/**
	 * Does not keep nearby players from sleeping.
	 */
	@Override
	public boolean isPreventingPlayerRest(Player player) {
		return false;
	}

	private void teleportNearOwner(ServerPlayer owner) {
		Vec3 ownerPos = owner.position();
		// Up to 16 random spots, each 3 blocks or less from the owner on x and z, at the owner's
		// y. A roll of 0 gives an offset of -3. The bounding box is moved to each spot and tested
		// for collisions. If all 16 collide, it stays put and tries again next tick.
		for (int attempt = 0; attempt < 16; attempt++) {
			double x = ownerPos.x + this.random.nextInt(7) - 3.0D;
			double z = ownerPos.z + this.random.nextInt(7) - 3.0D;
			Vec3 destination = new Vec3(x, ownerPos.y, z);
			if (this.level().noCollision(this, this.getBoundingBox().move(destination.subtract(this.position())))) {
				this.teleportTo(x, ownerPos.y, z);
				if (this.level() instanceof ServerLevel serverLevel)
					serverLevel.sendParticles(ParticleTypes.SOUL, x, ownerPos.y + 1.0D, z, 12, 0.35D, 0.70D, 0.35D, 0.02D);
				return;
			}
		}
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		if (this.ownerUUID != null)
			tag.putUUID(OWNER_TAG, this.ownerUUID);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// A missing tag sets the owner to null instead of keeping an earlier value.
		this.ownerUUID = tag.hasUUID(OWNER_TAG) ? tag.getUUID(OWNER_TAG) : null;
		this.setPersistenceRequired();
	}
}
