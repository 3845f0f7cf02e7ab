// Stand-in for Minecraft's AbstractArrow: a shot arrow that flies, hurts by speed x base damage, sticks in blocks and can be picked up.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Flies, sticks in blocks and can be picked up like Minecraft's arrow, but this stub has no
 * piercing, no block checks while stuck and no synced flags.
 */
public abstract class AbstractArrow extends Projectile {
	/** Ticks an arrow stays stuck in a block before it is removed (one minute). */
	private static final int MAX_LIFE_IN_GROUND = 1200;

	public AbstractArrow.Pickup pickup = AbstractArrow.Pickup.DISALLOWED;
	public int shakeTime;
	protected boolean inGround;
	protected int inGroundTime;
	private int life;
	private double baseDamage = 2.0;
	private boolean critArrow;
	private ItemStack pickupItemStack = ItemStack.EMPTY;
	private ItemStack firedFromWeapon;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
		this.pickupItemStack = getDefaultPickupItem();
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
		this(type, level);
		this.pickupItemStack = pickupItemStack.copy();
		this.firedFromWeapon = firedFromWeapon == null ? null : firedFromWeapon.copy();
		setPos(x, y, z);
	}

	/** Shot by the owner: starts at its eyes (less 0.1); players' arrows can be picked up again. */
	protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
		this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickupItemStack, firedFromWeapon);
		setOwner(owner);
	}

	@Override
	public void setOwner(Entity owner) {
		super.setOwner(owner);
		if (owner instanceof Player player)
			this.pickup = player.getAbilities().instabuild ? AbstractArrow.Pickup.CREATIVE_ONLY : AbstractArrow.Pickup.ALLOWED;
		else if (owner != null)
			this.pickup = AbstractArrow.Pickup.DISALLOWED;
	}

	/**
	 * Defines no synced data in this stub, unlike Minecraft, which syncs the crit and no-physics
	 * flags and the pierce level here, so clients never learn the crit state set by setCritArrow.
	 */
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	/** In flight: report the first hit along the step, move, slow (0.99, 0.6 in water) and fall. Stuck: count down to removal. */
	@Override
	public void tick() {
		super.tick();
		if (shakeTime > 0)
			shakeTime--;
		// Stays stuck even after its block is removed, unlike Minecraft, which checks the block
		// each tick and lets the arrow fall.
		if (inGround) {
			inGroundTime++;
			if (++life >= MAX_LIFE_IN_GROUND)
				discard();
			return;
		}
		inGroundTime = 0;
		HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
		if (hit.getType() != HitResult.Type.MISS)
			hitTargetOrDeflect(hit);
		if (isRemoved() || inGround)
			return;
		Vec3 motion = getDeltaMovement();
		double x = getX() + motion.x;
		double y = getY() + motion.y;
		double z = getZ() + motion.z;
		ProjectileUtil.rotateTowardsMovement(this, 0.2F);
		float drag = isInWater() ? 0.6F : 0.99F;
		setDeltaMovement(motion.scale(drag));
		if (!isNoGravity())
			setDeltaMovement(getDeltaMovement().add(0.0, -getDefaultGravity(), 0.0));
		setPos(x, y, z);
	}

	@Override
	protected double getDefaultGravity() {
		return 0.05;
	}

	/** Damage is speed x base damage, rounded up (crit adds up to half again); a miss bounces back. */
	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		Entity target = result.getEntity();
		double speed = getDeltaMovement().length();
		int damage = (int) Math.ceil(Math.max(0.0, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
		if (critArrow)
			damage = (int) Math.min((long) getRandom().nextInt(damage / 2 + 2) + damage, Integer.MAX_VALUE);
		Entity owner = getOwner();
		DamageSource source = damageSources().arrow(this, owner != null ? owner : this);
		if (owner instanceof LivingEntity livingOwner)
			livingOwner.setLastHurtMob(target);
		boolean wasOnFire = isOnFire();
		if (wasOnFire)
			target.igniteForSeconds(5.0F);
		// Always removed after a hit that hurts, unlike Minecraft, where an arrow with piercing
		// goes on through more targets.
		if (target.hurt(source, (float) damage)) {
			if (target instanceof LivingEntity living)
				doPostHurtEffects(living);
			discard();
		} else {
			setDeltaMovement(getDeltaMovement().scale(-0.1));
			setYRot(getYRot() + 180.0F);
			yRotO += 180.0F;
		}
	}

	/** Sticks where it hit: stops, sits at the hit point and shakes. */
	@Override
	protected void onHitBlock(BlockHitResult result) {
		super.onHitBlock(result);
		Vec3 offset = result.getLocation().subtract(position());
		setDeltaMovement(offset);
		Vec3 back = offset.normalize().scale(0.05);
		setPos(getX() + offset.x - back.x, getY() + offset.y - back.y, getZ() + offset.z - back.z);
		setDeltaMovement(Vec3.ZERO);
		inGround = true;
		shakeTime = 7;
		critArrow = false;
	}

	protected void doPostHurtEffects(LivingEntity target) {
	}

	/** A player touching a stuck arrow picks it up when allowed. */
	@Override
	public void playerTouch(Player player) {
		if (level().isClientSide() || !inGround && !isNoPhysics() || shakeTime > 0)
			return;
		// Only discards the arrow here, unlike Minecraft, which first calls the player's take so
		// the pickup animation plays.
		if (tryPickup(player))
			discard();
	}

	protected boolean tryPickup(Player player) {
		return switch (pickup) {
			case ALLOWED -> player.getInventory().add(getPickupItem());
			case CREATIVE_ONLY -> player.getAbilities().instabuild;
			default -> false;
		};
	}

	public boolean isNoPhysics() {
		return noPhysics;
	}

	public void setBaseDamage(double baseDamage) {
		this.baseDamage = baseDamage;
	}

	public void setCritArrow(boolean critArrow) {
		this.critArrow = critArrow;
	}

	protected abstract ItemStack getDefaultPickupItem();

	protected ItemStack getPickupItem() {
		return pickupItemStack.copy();
	}

	/** The stack the arrow was made from (not a copy). */
	public ItemStack getPickupItemStackOrigin() {
		return pickupItemStack;
	}

	/** The bow or crossbow that fired it, or null. */
	public ItemStack getWeaponItem() {
		return firedFromWeapon;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putShort("life", (short) life);
		tag.putBoolean("inGround", inGround);
		tag.putByte("shake", (byte) shakeTime);
		tag.putByte("pickup", (byte) pickup.ordinal());
		tag.putDouble("damage", baseDamage);
		tag.putBoolean("crit", critArrow);
		if (!pickupItemStack.isEmpty())
			tag.put("item", pickupItemStack.save(registryAccess()));
		if (firedFromWeapon != null && !firedFromWeapon.isEmpty())
			tag.put("weapon", firedFromWeapon.save(registryAccess()));
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		life = tag.getShort("life");
		inGround = tag.getBoolean("inGround");
		shakeTime = tag.getByte("shake") & 255;
		pickup = AbstractArrow.Pickup.byOrdinal(tag.getByte("pickup"));
		if (tag.contains("damage"))
			baseDamage = tag.getDouble("damage");
		critArrow = tag.getBoolean("crit");
		pickupItemStack = tag.contains("item") ? ItemStack.parseOptional(registryAccess(), tag.getCompound("item")) : getDefaultPickupItem();
		firedFromWeapon = tag.contains("weapon") ? ItemStack.parseOptional(registryAccess(), tag.getCompound("weapon")) : null;
	}

	public enum Pickup {
		DISALLOWED, ALLOWED, CREATIVE_ONLY;

		public static AbstractArrow.Pickup byOrdinal(int ordinal) {
			return ordinal < 0 || ordinal >= values().length ? DISALLOWED : values()[ordinal];
		}
	}
}
