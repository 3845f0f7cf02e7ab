// Stand-in for Minecraft's Fireball: a hurting projectile that shows an item (a fire charge unless set).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Fireball extends AbstractHurtingProjectile implements ItemSupplier {
	/**
	 * A plain field in this stub, unlike Minecraft, which keeps the shown item in synced entity
	 * data so clients render it.
	 */
	private ItemStack item = ItemStack.EMPTY;

	public Fireball(EntityType<? extends Fireball> type, Level level) {
		super(type, level);
	}

	public Fireball(EntityType<? extends Fireball> type, double x, double y, double z, Vec3 direction, Level level) {
		super(type, x, y, z, direction, level);
	}

	public Fireball(EntityType<? extends Fireball> type, LivingEntity owner, Vec3 direction, Level level) {
		super(type, owner, direction, level);
	}

	public void setItem(ItemStack stack) {
		this.item = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
	}

	@Override
	public ItemStack getItem() {
		return item.isEmpty() ? new ItemStack(Items.FIRE_CHARGE) : item;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		if (!item.isEmpty())
			tag.put("Item", item.save(registryAccess()));
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		item = tag.contains("Item") ? ItemStack.parseOptional(registryAccess(), tag.getCompound("Item")) : ItemStack.EMPTY;
	}
}
