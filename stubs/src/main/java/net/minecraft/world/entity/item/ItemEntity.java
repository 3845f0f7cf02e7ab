// Stand-in for Minecraft's ItemEntity: a dropped item stack that falls, ages out after 5 minutes, and is picked up by touching players.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity implements TraceableEntity {
	/** Ticks before a dropped item disappears (5 minutes). */
	public static final int LIFETIME = 6000;
	private static final int INFINITE_PICKUP_DELAY = 32767;
	private static final int INFINITE_LIFETIME = -32768;

	private ItemStack item = ItemStack.EMPTY;
	private int age;
	private int pickupDelay;
	private UUID thrower;
	private UUID target;
	public int lifespan = LIFETIME;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	/** A stack dropped at a spot, with a small random push (as blocks and mobs drop it). */
	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(level, x, y, z, stack, level.getRandom().nextDouble() * 0.2 - 0.1, 0.2, level.getRandom().nextDouble() * 0.2 - 0.1);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		setDeltaMovement(dx, dy, dz);
		setItem(stack);
		setYRot(level.getRandom().nextFloat() * 360.0F);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack stack) {
		this.item = stack;
	}

	public int getAge() {
		return age;
	}

	public void setPickUpDelay(int ticks) {
		this.pickupDelay = ticks;
	}

	public void setDefaultPickUpDelay() {
		this.pickupDelay = 10;
	}

	public void setThrower(Entity entity) {
		this.thrower = entity == null ? null : entity.getUUID();
	}

	public void setTarget(UUID target) {
		this.target = target;
	}

	@Override
	public Entity getOwner() {
		return thrower == null || !(level() instanceof net.minecraft.server.level.ServerLevel serverLevel) ? null : serverLevel.getEntity(thrower);
	}

	/** Falls (0.04 a tick), moves, slows (0.98 in the air, more on the ground), and disappears when its lifespan is up or its stack is empty. */
	@Override
	public void tick() {
		if (item.isEmpty()) {
			discard();
			return;
		}
		super.tick();
		if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY)
			pickupDelay--;
		if (!isNoGravity())
			setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
		move(MoverType.SELF, getDeltaMovement());
		float friction = onGround() ? 0.6F * 0.98F : 0.98F;
		Vec3 motion = getDeltaMovement();
		setDeltaMovement(motion.x * friction, motion.y * 0.98, motion.z * friction);
		if (onGround() && getDeltaMovement().y < 0.0)
			setDeltaMovement(getDeltaMovement().multiply(1.0, -0.5, 1.0));
		if (age != INFINITE_LIFETIME)
			age++;
		if (!level().isClientSide() && age >= lifespan)
			discard();
	}

	/** A touching player takes as much of the stack as fits, once the pick-up delay is over. */
	@Override
	public void playerTouch(Player player) {
		if (level().isClientSide() || pickupDelay > 0 || target != null && !target.equals(player.getUUID()))
			return;
		player.getInventory().add(item);
		if (item.isEmpty())
			discard();
	}

	@Override
	public boolean isAttackable() {
		return false;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putShort("Age", (short) age);
		tag.putShort("PickupDelay", (short) pickupDelay);
		tag.putInt("Lifespan", lifespan);
		if (thrower != null)
			tag.putUUID("Thrower", thrower);
		if (target != null)
			tag.putUUID("Owner", target);
		if (!item.isEmpty())
			tag.put("Item", item.save(registryAccess()));
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		age = tag.getShort("Age");
		if (tag.contains("PickupDelay"))
			pickupDelay = tag.getShort("PickupDelay");
		if (tag.contains("Lifespan"))
			lifespan = tag.getInt("Lifespan");
		thrower = tag.hasUUID("Thrower") ? tag.getUUID("Thrower") : null;
		target = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
		item = tag.contains("Item") ? ItemStack.parseOptional(registryAccess(), tag.getCompound("Item")) : ItemStack.EMPTY;
		if (item.isEmpty())
			discard();
	}
}
