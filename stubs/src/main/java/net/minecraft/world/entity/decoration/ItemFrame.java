// Stand-in for Minecraft's ItemFrame: a frame hung on a block that holds one item and its rotation.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Extends Entity, whereas Minecraft's ItemFrame extends HangingEntity, so nothing here ties it to
 * a facing or a supporting block.
 */
public class ItemFrame extends Entity {
	private ItemStack item = ItemStack.EMPTY;
	private int rotation;

	public ItemFrame(EntityType<? extends ItemFrame> type, Level level) {
		super(type, level);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack stack) {
		this.item = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (!item.isEmpty())
			tag.put("Item", item.save(registryAccess()));
		tag.putByte("ItemRotation", (byte) rotation);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		item = tag.contains("Item") ? ItemStack.parseOptional(registryAccess(), tag.getCompound("Item")) : ItemStack.EMPTY;
		rotation = tag.getByte("ItemRotation");
	}
}
