/*
 * Defines a tamed server-side companion mob with three variants: phantom, skeleton and player. The
 * variant is kept as synced entity data, and each change re-runs applyVariantStats, which rewrites
 * base health, speed, damage and the held item. On each server tick, tickFollowTeleport first
 * keeps the mob tied to its owner by discarding, teleporting or hovering. Then tickVariantCombat
 * adds arrow fire, limited by the rangedCooldown counter, and phantom flight on top of the vanilla
 * goals. wantsToAttack is the single friendly-target filter, used by both the target goals and the
 * per-tick combat.
 */
package net.mcreator.servermod.entity;

import javax.annotation.Nullable;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class DimensionalEntity extends TamableAnimal {
	public static final int VARIANT_PHANTOM = 0;
	public static final int VARIANT_SKELETON = 1;
	public static final int VARIANT_PLAYER = 2;

	/**
	 * Synced to clients, with VARIANT_PLAYER as the default until setVariant or a save load
	 * changes it.
	 */
	private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(DimensionalEntity.class, EntityDataSerializers.INT);

	/**
	 * Ticks left before shootArrowAt may fire again; it counts down every tick and is set only
	 * after a shot.
	 */
	private int rangedCooldown;

	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	/**
	 * The entity starts untamed. If configure never binds an owner, the first server tick finds no
	 * owner and discards the entity.
	 */
	public DimensionalEntity(EntityType<? extends DimensionalEntity> type, Level world) {
		super(type, world);
		setTame(false, false);
		setPersistenceRequired();
	}

	public DimensionalEntity(Level world, Player owner, int variant) {
		this(ServermodModEntities.DIMENSIONAL.get(), world);
		configure(owner, variant);
	}

	/**
	 * Registration defaults: applyVariantStats overrides health, speed and damage per variant, so
	 * FOLLOW_RANGE 40 is the value that stays.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 20)
				.add(Attributes.MOVEMENT_SPEED, 0.34)
				.add(Attributes.ATTACK_DAMAGE, 3)
				.add(Attributes.FOLLOW_RANGE, 40);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(VARIANT, VARIANT_PLAYER);
	}

	/**
	 * Stats are applied before setHealth(getMaxHealth()), so health fills the new maximum, for
	 * example 30 for a skeleton.
	 */
	public void configure(Player owner, int variant) {
		setVariant(variant);
		setTame(true, false);
		setOwnerUUID(owner.getUUID());
		setPersistenceRequired();
		applyVariantStats();
		setHealth(getMaxHealth());
	}

	public int getVariant() {
		return entityData.get(VARIANT);
	}

	private void setVariant(int variant) {
		// floorMod maps any int into 0..2: -1 becomes 2 (player) and 4 becomes 1 (skeleton), so
		// the branches below always match a known variant.
		entityData.set(VARIANT, Math.floorMod(variant, 3));
		applyVariantStats();
	}

	private void applyVariantStats() {
		// Returns without changes when the attribute map has no MAX_HEALTH entry.
		if (getAttribute(Attributes.MAX_HEALTH) == null)
			return;
		if (getVariant() == VARIANT_SKELETON) {
			getAttribute(Attributes.MAX_HEALTH).setBaseValue(30);
			getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.36);
			getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(3);
			setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
		} else if (getVariant() == VARIANT_PHANTOM) {
			getAttribute(Attributes.MAX_HEALTH).setBaseValue(20);
			getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.42);
			getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(6);
			setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		} else {
			getAttribute(Attributes.MAX_HEALTH).setBaseValue(10);
			getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.32);
			getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(2);
			setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
		}
	}

	@Override
	protected void registerGoals() {
		// A lower number means higher priority: melee chasing beats following the owner. Among
		// targets, the mob defends its owner first, then joins the owner's attacks, then
		// retaliates, then goes after any Monster.
		goalSelector.addGoal(1, new FloatGoal(this));
		goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.25, true));
		goalSelector.addGoal(3, new FollowOwnerGoal(this, 1.15, 4.0F, 2.0F));
		goalSelector.addGoal(4, new RandomStrollGoal(this, 0.9));
		goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
		goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this));
		targetSelector.addGoal(2, new OwnerHurtTargetGoal(this));
		targetSelector.addGoal(3, new HurtByTargetGoal(this));
		targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, Monster.class, true));
	}

	@Override
	public void tick() {
		super.tick();
		if (rangedCooldown > 0)
			rangedCooldown--;
		if (!level().isClientSide()) {
			// Only the phantom ignores gravity. Visibility is forced back on every server tick.
			setNoGravity(getVariant() == VARIANT_PHANTOM);
			setInvisible(false);
			tickFollowTeleport();
			tickVariantCombat();
		}
	}

	private void tickVariantCombat() {
		@Nullable LivingEntity target = getTarget();
		// Applies the same friendly filter as the target goals, so ranged fire and flight never go
		// after protected targets.
		if (target == null || !target.isAlive() || !wantsToAttack(target, getOwner()))
			return;
		getLookControl().setLookAt(target, 30.0F, 30.0F);
		// Squared distance, so 49 means 7 blocks, 16 means 4 blocks and 5 means about 2.24 blocks.
		double distance = distanceToSqr(target);
		if (getVariant() == VARIANT_PLAYER) {
			// Beyond 7 blocks the mob uses a bow with slowness arrows. Once the target is slowed
			// it switches back to the sword and the melee goal closes in.
			boolean far = distance > 49 && !target.hasEffect(MobEffects.MOVEMENT_SLOWDOWN);
			setItemInHand(InteractionHand.MAIN_HAND, far ? new ItemStack(Items.BOW) : new ItemStack(Items.IRON_SWORD));
			if (far)
				shootArrowAt(target, true);
		} else if (getVariant() == VARIANT_SKELETON) {
			setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
			// The skeleton always holds the bow and fires only beyond 4 blocks; closer in, only
			// the melee goal attacks.
			if (distance > 16)
				shootArrowAt(target, false);
		}
		if (getVariant() == VARIANT_PHANTOM && distance > 5) {
			Vec3 direction = target.getBoundingBox().getCenter().subtract(position()).normalize();
			// Adding 0.08 and then damping by 0.9 settles at v = 0.9(v + 0.08), which is 0.72
			// blocks per tick toward the target.
			setDeltaMovement(getDeltaMovement().add(direction.scale(0.08)).multiply(0.9, 0.9, 0.9));
			hasImpulse = true;
		}
	}

	private void shootArrowAt(LivingEntity target, boolean slowness) {
		// tickVariantCombat calls this every tick, so the cooldown and the line-of-sight check are
		// the only limits on the fire rate.
		if (rangedCooldown > 0 || !hasLineOfSight(target))
			return;
		Vec3 from = getEyePosition();
		Vec3 to = target.getBoundingBox().getCenter();
		Vec3 direction = to.subtract(from).normalize();
		Arrow arrow = new Arrow(level(), this, new ItemStack(Items.ARROW), null);
		// The skeleton's arrows deal 3 base damage and the player variant's deal 2. The slowness
		// lasts 80 ticks at level I.
		arrow.setBaseDamage(getVariant() == VARIANT_SKELETON ? 3 : 2);
		if (slowness)
			arrow.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 80, 0));
		// Spawns the arrow 0.8 blocks along the horizontal aim, just below eye level. It is aimed
		// from the eye to the target's centre with no spread.
		arrow.setPos(getX() + direction.x * 0.8, getEyeY() - 0.1, getZ() + direction.z * 0.8);
		arrow.shoot(direction.x, direction.y, direction.z, 1.9F, 0.0F);
		level().addFreshEntity(arrow);
		swing(InteractionHand.MAIN_HAND, true);
		// The skeleton waits 24 ticks between shots and the player variant 18.
		rangedCooldown = getVariant() == VARIANT_SKELETON ? 24 : 18;
	}

	private void tickFollowTeleport() {
		@Nullable LivingEntity owner = getOwner();
		// A dead owner, or one that getOwner cannot resolve, removes the companion instead of
		// leaving it ownerless.
		if (owner == null || !owner.isAlive()) {
			discard();
			return;
		}
		// 400 is 20 blocks squared.
		if (distanceToSqr(owner) > 400)
			teleportNearOwner(owner);
		if (getVariant() == VARIANT_PHANTOM && getTarget() == null) {
			Vec3 hoverSpot = owner.position().add(0, 2.5, 0);
			Vec3 toHover = hoverSpot.subtract(position());
			// The phantom hovers 2.5 blocks above its owner. Beyond 3 blocks it speeds up,
			// settling at v = 0.88(v + 0.07), about 0.51 blocks per tick. Within 3 blocks it only
			// damps to settle.
			if (toHover.lengthSqr() > 9) {
				setDeltaMovement(getDeltaMovement().add(toHover.normalize().scale(0.07)).multiply(0.88, 0.88, 0.88));
				hasImpulse = true;
			} else {
				setDeltaMovement(getDeltaMovement().multiply(0.82, 0.82, 0.82));
			}
		}
	}

	private void teleportNearOwner(LivingEntity owner) {
		Vec3 ownerPos = owner.position();
		// try spots around the owner, skipping the owner's own block and its direct neighbours
		for (int x = -2; x <= 2; x++) {
			// Offsets are tried from (-2,-2) onward, and the first free spot wins. That gives 20
			// candidates at the owner's y. If none is free, the distance check retries on the next
			// tick.
			for (int z = -2; z <= 2; z++) {
				if (Math.abs(x) + Math.abs(z) >= 2 && tryTeleportTo(ownerPos.x + x, ownerPos.y, ownerPos.z + z))
					return;
			}
		}
	}

	private boolean tryTeleportTo(double x, double y, double z) {
		Vec3 target = new Vec3(x, y, z);
		// Checks the current bounding box shifted to the candidate position for block and entity
		// collisions.
		if (!level().noCollision(this, getBoundingBox().move(target.subtract(position()))))
			return false;
		teleportTo(x, y, z);
		return true;
	}

	@Override
	public boolean doHurtTarget(Entity target) {
		// Immune targets count as a missed melee hit.
		if (SpamtonProtectionHandler.isAbilityImmune(target))
			return false;
		boolean hit = target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
		if (hit)
			swing(InteractionHand.MAIN_HAND, true);
		return hit;
	}

	@Override
	public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
		// Rejects the owner, itself, immune targets, and anything owned by the same owner.
		// Everything else is left to the vanilla check.
		if (target == null || target == owner || target == this || SpamtonProtectionHandler.isAbilityImmune(target))
			return false;
		if (target instanceof TamableAnimal tameable && owner != null && tameable.isOwnedBy(owner))
			return false;
		if (target instanceof ShadowEntity shadow && owner instanceof Player player && shadow.isOwnedBy(player))
			return false;
		if (target instanceof DimensionalEntity dimensional && owner instanceof Player player && dimensional.isOwnedBy(player))
			return false;
		return super.wantsToAttack(target, owner);
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Damage caused by the owner is ignored entirely.
		if (source.getEntity() == getOwner())
			return false;
		return super.hurt(source, amount);
	}

	@Override
	public boolean isFood(ItemStack stack) {
		return false;
	}

	@Nullable
	@Override
	public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob parent) {
		return null;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		// The variant is saved under DimensionalVariant. It is read back through setVariant, so
		// stats are reapplied; a missing key reads 0, which gives a phantom.
		tag.putInt("DimensionalVariant", getVariant());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		setVariant(tag.getInt("DimensionalVariant"));
	}
}
