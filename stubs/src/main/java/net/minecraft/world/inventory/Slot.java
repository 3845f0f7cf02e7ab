// Stand-in for Minecraft's Slot (with NeoForge's getSlotIndex/isFake): one slot of a container, shown at x,y in a menu.
package net.minecraft.world.inventory;

import java.util.Optional;

import com.mojang.datafixers.util.Pair;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Reads, writes and removes through one index of its container, with tryRemove and safeInsert
 * clamping counts to what the slot and stack allow: inserting 10 of an item into a slot holding 60
 * of the same item, with a limit of 64, moves 4 and hands back the stack holding 6. getNoItemIcon
 * always gives null in this stub, unlike NeoForge, where it gives a background set on the slot.
 */
public class Slot {
	private final int slot;
	public final Container container;
	public int index;
	public final int x;
	public final int y;

	public Slot(Container container, int slot, int x, int y) {
		this.container = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public void onQuickCraft(ItemStack oldStack, ItemStack newStack) {
		int count = newStack.getCount() - oldStack.getCount();
		if (count > 0)
			onQuickCraft(newStack, count);
	}

	protected void onQuickCraft(ItemStack stack, int amount) {
	}

	protected void onSwapCraft(int numItemsCrafted) {
	}

	protected void checkTakeAchievements(ItemStack stack) {
	}

	public void onTake(Player player, ItemStack stack) {
		setChanged();
	}

	public boolean mayPlace(ItemStack stack) {
		return true;
	}

	public ItemStack getItem() {
		return container.getItem(slot);
	}

	public boolean hasItem() {
		return !getItem().isEmpty();
	}

	public void setByPlayer(ItemStack stack) {
		setByPlayer(stack, getItem());
	}

	public void setByPlayer(ItemStack newStack, ItemStack oldStack) {
		set(newStack);
	}

	public void set(ItemStack stack) {
		container.setItem(slot, stack);
		setChanged();
	}

	public void setChanged() {
		container.setChanged();
	}

	public int getMaxStackSize() {
		return container.getMaxStackSize();
	}

	public int getMaxStackSize(ItemStack stack) {
		return Math.min(getMaxStackSize(), stack.getMaxStackSize());
	}

	public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() {
		return null;
	}

	public ItemStack remove(int amount) {
		return container.removeItem(slot, amount);
	}

	public boolean mayPickup(Player player) {
		return true;
	}

	public boolean isActive() {
		return true;
	}

	public Optional<ItemStack> tryRemove(int count, int decrement, Player player) {
		if (!mayPickup(player))
			return Optional.empty();
		if (!allowModification(player) && decrement < getItem().getCount())
			return Optional.empty();
		count = Math.min(count, decrement);
		ItemStack removed = remove(count);
		if (removed.isEmpty())
			return Optional.empty();
		if (getItem().isEmpty())
			setByPlayer(ItemStack.EMPTY, removed);
		return Optional.of(removed);
	}

	public ItemStack safeTake(int count, int decrement, Player player) {
		Optional<ItemStack> taken = tryRemove(count, decrement, player);
		taken.ifPresent(stack -> onTake(player, stack));
		return taken.orElse(ItemStack.EMPTY);
	}

	public ItemStack safeInsert(ItemStack stack) {
		return safeInsert(stack, stack.getCount());
	}

	/** Puts up to increment of the stack into the slot; hands back what is left. */
	public ItemStack safeInsert(ItemStack stack, int increment) {
		if (stack.isEmpty() || !mayPlace(stack))
			return stack;
		ItemStack here = getItem();
		int count = Math.min(Math.min(increment, stack.getCount()), getMaxStackSize(stack) - here.getCount());
		if (count <= 0)
			return stack;
		if (here.isEmpty())
			setByPlayer(stack.split(count));
		else if (ItemStack.isSameItemSameComponents(here, stack)) {
			stack.shrink(count);
			here.grow(count);
			setByPlayer(here);
		}
		return stack;
	}

	public boolean allowModification(Player player) {
		return mayPickup(player) && mayPlace(getItem());
	}

	/** NeoForge's name for the slot's index in its container. */
	public int getSlotIndex() {
		return slot;
	}

	public boolean isHighlightable() {
		return true;
	}

	public boolean isFake() {
		return false;
	}
}
