/*
 * Adapts one player's inbox list, held in EndermailSavedData, to the vanilla Container interface,
 * so slot reads and writes go straight to the saved list for that owner UUID. Each write that
 * changes a slot ends in setChanged, which marks the saved data dirty so the change is written on
 * the next world save.
 */
package net.mcreator.servermod.endermail;

import java.util.UUID;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Server-side view over one player's server-stored Endermail Inbox. */
public final class EndermailInboxContainer implements Container {
	private final EndermailSavedData data;
	private final UUID owner;

	public EndermailInboxContainer(EndermailSavedData data, UUID owner) {
		this.data = data;
		this.owner = owner;
	}

	@Override
	public int getContainerSize() {
		return EndermailSavedData.INBOX_SIZE;
	}

	@Override
	public boolean isEmpty() {
		for (ItemStack stack : data.inbox(owner))
			if (!stack.isEmpty()) return false;
		return true;
	}

	@Override
	public ItemStack getItem(int slot) {
		// Returns the live stored stack rather than a copy, so a caller that mutates it changes
		// the saved inbox directly; a slot outside 0 to 26 throws from the list.
		return data.inbox(owner).get(slot);
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		ItemStack stack = getItem(slot);
		if (stack.isEmpty() || amount <= 0) return ItemStack.EMPTY;
		// split shrinks the stored stack in place, e.g. 10 items with amount 4 returns 4 and
		// leaves 6; an emptied slot is reset to EMPTY.
		ItemStack split = stack.split(amount);
		if (stack.isEmpty()) data.inbox(owner).set(slot, ItemStack.EMPTY);
		setChanged();
		return split;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack stack = getItem(slot);
		if (!stack.isEmpty()) {
			data.inbox(owner).set(slot, ItemStack.EMPTY);
			setChanged();
		}
		return stack;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		// Oversized stacks are clamped before storing, e.g. a count of 70 on an item whose max is
		// 64 is stored as 64; the passed stack itself is changed.
		if (!stack.isEmpty() && stack.getCount() > stack.getMaxStackSize())
			stack.setCount(stack.getMaxStackSize());
		data.inbox(owner).set(slot, stack);
		setChanged();
	}

	@Override
	public void setChanged() {
		data.setDirty();
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	@Override
	public void clearContent() {
		for (int i = 0; i < getContainerSize(); i++) data.inbox(owner).set(i, ItemStack.EMPTY);
		setChanged();
	}
}
