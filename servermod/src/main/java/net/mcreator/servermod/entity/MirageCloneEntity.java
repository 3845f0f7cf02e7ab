/*
 * A player-like mob that fights for its owner in one of four modes: guard, decoy, puppet and
 * follow. The mode, owner and mimicked player live in synced entity data, and the guard point and
 * cooldowns are plain server fields. configure copies the mimicked player's name and the owner's
 * gear and effects, then fixes the guard point at the current position. Each server tick, unless
 * the clone is possessed, tickMode dispatches on the mode. Guard and follow first keep a current
 * or forced target within an anchor radius, then fall back to a scan for the nearest threat, and
 * hand any target to moveAndAttack.
 */
package net.mcreator.servermod.entity;

import java.util.Optional;
import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.AwakeningPowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class MirageCloneEntity extends PathfinderMob implements OwnableEntity {

	/**
	 * Mode values stored in MODE; setMode wraps any int into 0..3 with floorMod, so -1 becomes 3
	 * (Follow) and 5 becomes 1 (Decoy).
	 */
	public static final int MODE_GUARD = 0;

	public static final int MODE_DECOY = 1;

	public static final int MODE_PUPPET = 2;

	public static final int MODE_FOLLOW = 3;

	/**
	 * Guard mode keeps or picks targets within this distance of the guard point, compared squared
	 * (400) in currentOrForcedTarget.
	 */
	private static final double GUARD_RADIUS = 20.0D;

	/**
	 * Follow mode checks an existing target against this distance from the owner, but scans for
	 * new threats around the clone itself.
	 */
	private static final double FOLLOW_RADIUS = 18.0D;

	/**
	 * Empty for client hallucinations, which getOwnerUUID reports as null.
	 */
	private static final EntityDataAccessor<java.util.Optional<UUID>> OWNER_UUID = SynchedEntityData.defineId(MirageCloneEntity.class, EntityDataSerializers.OPTIONAL_UUID);

	/**
	 * When empty, getMimicUUID falls back to the clone's own UUID.
	 */
	private static final EntityDataAccessor<java.util.Optional<UUID>> MIMIC_UUID = SynchedEntityData.defineId(MirageCloneEntity.class, EntityDataSerializers.OPTIONAL_UUID);

	private static final EntityDataAccessor<String> MIMIC_NAME = SynchedEntityData.defineId(MirageCloneEntity.class, EntityDataSerializers.STRING);

	private static final EntityDataAccessor<Integer> MODE = SynchedEntityData.defineId(MirageCloneEntity.class, EntityDataSerializers.INT);

	/**
	 * Guard point: set by configure and by setMode for Guard or Decoy, used as the decoy's fixed
	 * spot, saved to NBT but not synced.
	 */
	private double guardX;

	private double guardY;

	private double guardZ;

	/**
	 * Set through setForcedTarget and resolved by UUID when the live target is gone; cleared when
	 * it fails validation or the mode changes.
	 */
	private UUID forcedTargetUuid;

	/**
	 * Ticks left before another melee hit may land; set to 20 only after a successful hit.
	 */
	private int attackCooldown;

	/**
	 * While true, vanilla AI is off, tick skips all mode logic and hurt refuses damage.
	 */
	private boolean possessed;

	public MirageCloneEntity(EntityType<? extends MirageCloneEntity> type, Level world) {
		super(type, world);
		// Clones are never despawned for distance or idling.
		setPersistenceRequired();
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
		// No natural spawn placement.
	}

	/**
	 * Build the clone at its spawn position before this, since configure takes the guard point
	 * from position(); both players must be non-null.
	 */
	public MirageCloneEntity(Level world, ServerPlayer owner, ServerPlayer mimic, int mode) {
		this(ServermodModEntities.MIRAGE_CLONE.get(), world);
		this.configure(owner, mimic, mode);
	}

	/**
	 * ATTACK_DAMAGE is read directly by doHurtTarget, so each hit deals 1.0 before the target's
	 * own reductions.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 20.0D).add(Attributes.MOVEMENT_SPEED, 0.32D).add(Attributes.ATTACK_DAMAGE, 1.0D).add(Attributes.FOLLOW_RANGE, 32.0D);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(OWNER_UUID, java.util.Optional.empty());
		builder.define(MIMIC_UUID, java.util.Optional.empty());
		builder.define(MIMIC_NAME, "Mirage");
		builder.define(MODE, MODE_GUARD);
	}

	/**
	 * setMode also resets the guard point for Guard or Decoy only, so the setGuardPoint at the end
	 * covers Puppet and Follow too.
	 */
	public void configure(ServerPlayer owner, ServerPlayer mimic, int mode) {
		this.entityData.set(OWNER_UUID, java.util.Optional.of(owner.getUUID()));
		this.entityData.set(MIMIC_UUID, java.util.Optional.of(mimic.getUUID()));
		this.entityData.set(MIMIC_NAME, mimic.getGameProfile().getName());
		this.setMode(mode);

		this.setCustomName(Component.literal(mimic.getGameProfile().getName()));
		this.setCustomNameVisible(true);
		// Gear and effects come from the owner while the name comes from the mimic.
		this.copyEquipmentAndEffects(owner);
		this.setHealth(this.getMaxHealth());
		this.setGuardPoint(this.position());
	}

	public void configureClientHallucination(UUID mimicUuid, String mimicName) {
		this.entityData.set(OWNER_UUID, java.util.Optional.empty());
		this.entityData.set(MIMIC_UUID, java.util.Optional.of(mimicUuid));
		this.entityData.set(MIMIC_NAME, mimicName == null || mimicName.isBlank() ? "Hallucination" : mimicName);
		this.entityData.set(MODE, MODE_FOLLOW);
		this.setCustomName(Component.literal(this.getMimicName()));
		this.setCustomNameVisible(true);
	}

	private void copyEquipmentAndEffects(ServerPlayer owner) {
		// Every slot is copied and given a zero drop chance, so the clone drops none of the copied
		// gear on death.
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = owner.getItemBySlot(slot).copy();
			this.setItemSlot(slot, stack);
			this.setDropChance(slot, 0.0F);
		}

		for (MobEffectInstance effect : owner.getActiveEffects()) {
			this.addEffect(new MobEffectInstance(effect));
		}
	}

	public void setMode(int mode) {
		this.entityData.set(MODE, Math.floorMod(mode, 4));
		if (this.getMode() == MODE_GUARD || this.getMode() == MODE_DECOY) {
			this.setGuardPoint(this.position());
		}
		// Only Decoy floats; tickMode also restores gravity when the mode is anything else.
		this.setNoGravity(this.getMode() == MODE_DECOY);
		// Any mode change drops the current target, the forced target and the path.
		this.setTarget(null);
		this.forcedTargetUuid = null;
		this.getNavigation().stop();
	}

	public int getMode() {
		return this.entityData.get(MODE);
	}

	public String getModeName() {
		return switch (this.getMode()) {
			case MODE_DECOY -> "Decoy";
			case MODE_PUPPET -> "Puppet";
			case MODE_FOLLOW -> "Follow";
			default -> "Guard";
		};
	}

	public UUID getMimicUUID() {
		// The fallback means save data always contains a Mimic tag.
		return this.entityData.get(MIMIC_UUID).orElse(this.getUUID());
	}

	public String getMimicName() {
		return this.entityData.get(MIMIC_NAME);
	}

	public void setGuardPoint(Vec3 pos) {
		this.guardX = pos.x;
		this.guardY = pos.y;
		this.guardZ = pos.z;
	}

	public Vec3 guardPoint() {
		return new Vec3(this.guardX, this.guardY, this.guardZ);
	}

	public void setPossessed(boolean value) {
		this.possessed = value;
		// With AI off, only tick's possessed check and hurt's early return govern the clone.
		this.setNoAi(value);
		this.getNavigation().stop();
	}

	public boolean isPossessed() {
		return this.possessed;
	}

	public void setForcedTarget(LivingEntity target) {
		// Invalid targets are ignored silently, leaving any previous forced target in place.
		if (target == null || !this.isValidEnemy(target))
			return;
		this.forcedTargetUuid = target.getUUID();
		this.setTarget(target);
	}

	@Override
	public void tick() {
		super.tick();
		if (this.level().isClientSide())
			return;

		// The cooldown counts down even while possessed, before the possessed check.
		if (this.attackCooldown > 0)
			this.attackCooldown--;
		if (this.possessed)
			return;

		this.tickMode();
	}

	private void tickMode() {
		// Decoy is pinned to the guard point every tick with zero velocity and no gravity.
		if (this.getMode() == MODE_DECOY) {
			this.getNavigation().stop();
			this.setNoGravity(true);
			this.setDeltaMovement(Vec3.ZERO);
			this.teleportTo(this.guardX, this.guardY, this.guardZ);
			return;
		}

		// Restores gravity after leaving Decoy, whichever way the mode was changed.
		if (this.isNoGravity())
			this.setNoGravity(false);

		// Puppet picks no target and holds no path here.
		if (this.getMode() == MODE_PUPPET) {
			this.getNavigation().stop();
			return;
		}

		if (this.getMode() == MODE_FOLLOW) {
			this.tickFollow();
			return;
		}

		this.tickGuard();
	}

	private void tickGuard() {
		// Guard anchors both checks on the guard point, and its scan also accepts players.
		LivingEntity target = this.currentOrForcedTarget(GUARD_RADIUS, this.guardPoint());
		if (target == null)
			target = this.findThreatNear(this.guardPoint(), GUARD_RADIUS, true);

		if (target != null) {
			this.setTarget(target);
			this.moveAndAttack(target, 1.18D);
			return;
		}

		this.setTarget(null);
		// 2.25 is 1.5 squared: farther than 1.5 blocks from the guard point the clone walks back,
		// otherwise it stops.
		if (this.position().distanceToSqr(this.guardPoint()) > 2.25D) {
			this.getNavigation().moveTo(this.guardX, this.guardY, this.guardZ, 1.0D);
		} else {
			this.getNavigation().stop();
		}
	}

	private void tickFollow() {
		// The owner resolves only as a player in this level; if offline or dead, the clone removes
		// itself.
		LivingEntity owner = this.getOwner();
		if (owner == null || !owner.isAlive()) {
			this.discard();
			return;
		}

		LivingEntity target = this.currentOrForcedTarget(FOLLOW_RADIUS, owner.position());
		if (target == null)
			target = this.findThreatNear(this.position(), FOLLOW_RADIUS, false);

		if (target != null) {
			this.setTarget(target);
			this.moveAndAttack(target, 1.22D);
			return;
		}

		this.setTarget(null);
		double distance = this.distanceToSqr(owner);
		// Squared distances: beyond 16 blocks (256) it teleports next to the owner, between 3 (9)
		// and 16 it walks at speed 1.1, and within 3 blocks it stops.
		if (distance > 256.0D) {
			this.teleportNear(owner);
		} else if (distance > 9.0D) {
			this.getNavigation().moveTo(owner, 1.1D);
		} else {
			this.getNavigation().stop();
		}
	}

	private LivingEntity currentOrForcedTarget(double radius, Vec3 anchor) {
		LivingEntity target = this.getTarget();
		// The forced target is looked up only when the current target is missing or dead.
		if ((target == null || !target.isAlive()) && this.forcedTargetUuid != null && this.level() instanceof ServerLevel serverLevel) {
			Entity forced = serverLevel.getEntity(this.forcedTargetUuid);
			if (forced instanceof LivingEntity living)
				target = living;
		}

		// Both kinds of target must be alive, valid and inside the sphere; in guard mode a target
		// 21 blocks from the guard point (441 > 400) is dropped.
		if (target != null && target.isAlive() && this.isValidEnemy(target) && target.position().distanceToSqr(anchor) <= radius * radius) {
			return target;
		}

		// Any failure clears the forced target, so one that leaves the radius is forgotten for
		// good.
		this.forcedTargetUuid = null;
		return null;
	}

	private LivingEntity findThreatNear(Vec3 anchor, double radius, boolean includePlayers) {
		// The search is a cube of side 2·radius, so its corners reach past the sphere used in
		// currentOrForcedTarget; the winner is the nearest to the clone, not to the anchor.
		AABB search = new AABB(anchor, anchor).inflate(radius);
		LivingEntity best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Entity entity : this.level().getEntities(this, search,
				e -> e instanceof LivingEntity living && living.isAlive() && !living.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(e))) {
			LivingEntity living = (LivingEntity) entity;
			if (!this.isValidEnemy(living))
				continue;
			// Only monsters count, plus players when includePlayers is set; passive mobs are never
			// chosen.
			boolean monster = living instanceof Monster;
			boolean playerEnemy = includePlayers && living instanceof Player;
			if (!monster && !playerEnemy)
				continue;
			double distance = living.distanceToSqr(this);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = living;
			}
		}
		return best;
	}

	private boolean isValidEnemy(LivingEntity entity) {
		if (entity == this || entity == this.getOwner() || SpamtonProtectionHandler.isAbilityImmune(entity))
			return false;
		// Clones with the same owner never target each other; ownerless clones skip this check.
		if (entity instanceof MirageCloneEntity clone && this.getOwnerUUID() != null && this.getOwnerUUID().equals(clone.getOwnerUUID()))
			return false;
		// Shadows owned by the owner player are also spared.
		return !(entity instanceof ShadowEntity shadow && this.getOwner() instanceof Player player && shadow.isOwnedBy(player));
	}

	private void moveAndAttack(LivingEntity target, double speed) {
		this.getNavigation().moveTo(target, speed);
		this.getLookControl().setLookAt(target, 30.0F, 30.0F);
		// A hit needs the cooldown at zero and the target within 2 blocks (4 squared); the 20-tick
		// cooldown starts only if the hit succeeds.
		if (this.attackCooldown <= 0 && this.distanceToSqr(target) <= 4.0D && this.doHurtTarget(target)) {
			this.attackCooldown = 20;
		}
	}

	private void teleportNear(LivingEntity owner) {
		Vec3 base = owner.position();
		// Tries a 5×5 grid at the owner's height, skipping the centre and the four adjacent cells
		// (|dx|+|dz| < 2), leaving 20 spots; the first collision-free one wins, and if none is
		// free the clone stays put.
		for (int dx = -2; dx <= 2; dx++) {
			for (int dz = -2; dz <= 2; dz++) {
				if (Math.abs(dx) + Math.abs(dz) < 2)
					continue;
				if (this.tryTeleportTo(base.x + dx, base.y, base.z + dz))
					return;
			}
		}
	}

	private boolean tryTeleportTo(double x, double y, double z) {
		Vec3 target = new Vec3(x, y, z);
		// Shifts the current bounding box by the offset to the target spot and requires it to be
		// free of collisions.
		if (!this.level().noCollision(this, this.getBoundingBox().move(target.subtract(this.position()))))
			return false;
		this.teleportTo(x, y, z);
		return true;
	}

	@Override
	public boolean doHurtTarget(Entity target) {
		// Damage uses the mob-attack source and the ATTACK_DAMAGE attribute, and the swing is
		// shown only on a successful hit.
		boolean hit = target.hurt(this.damageSources().mobAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
		if (hit)
			this.swing(InteractionHand.MAIN_HAND, true);
		return hit;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (this.possessed)
			return false;
		// On the server a decoy hit by any positive damage reports the attacker, explodes with
		// power 4 and removes itself, returning true without losing health.
		if (!this.level().isClientSide() && this.getMode() == MODE_DECOY && amount > 0.0F) {
			AwakeningPowerProcedure.recordMirageDecoyTriggered(this, source.getEntity());
			this.level().explode(this, this.getX(), this.getY(), this.getZ(), 4.0F, Level.ExplosionInteraction.MOB);
			this.discard();
			return true;
		}
		return super.hurt(source, amount);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		// The Owner tag is omitted when there is no owner, as for hallucinations.
		UUID owner = this.getOwnerUUID();
		if (owner != null)
			tag.putUUID("Owner", owner);
		tag.putUUID("Mimic", this.getMimicUUID());
		tag.putString("MimicName", this.getMimicName());
		tag.putInt("MirageMode", this.getMode());
		tag.putDouble("GuardX", this.guardX);
		tag.putDouble("GuardY", this.guardY);
		tag.putDouble("GuardZ", this.guardZ);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		if (tag.hasUUID("Owner"))
			this.entityData.set(OWNER_UUID, java.util.Optional.of(tag.getUUID("Owner")));
		if (tag.hasUUID("Mimic"))
			this.entityData.set(MIMIC_UUID, java.util.Optional.of(tag.getUUID("Mimic")));
		this.entityData.set(MIMIC_NAME, tag.getString("MimicName"));
		// MODE is restored without floorMod and without setMode's side effects; a decoy regains
		// no-gravity on its next tickMode.
		this.entityData.set(MODE, tag.getInt("MirageMode"));
		this.guardX = tag.getDouble("GuardX");
		this.guardY = tag.getDouble("GuardY");
		this.guardZ = tag.getDouble("GuardZ");
		this.setCustomName(Component.literal(this.getMimicName()));
		this.setCustomNameVisible(true);
	}

	@Override
	public UUID getOwnerUUID() {
		return this.entityData.get(OWNER_UUID).orElse(null);
	}

	@Override
	public LivingEntity getOwner() {
		UUID owner = this.getOwnerUUID();
		// Null when there is no owner UUID or that player is not in this level.
		return owner == null ? null : this.level().getPlayerByUUID(owner);
	}
}
