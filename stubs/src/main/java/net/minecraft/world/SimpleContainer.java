// Stand-in for Minecraft's SimpleContainer: a container backed by a fixed list of stacks.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's SimpleContainer, this stub has no addItem, canAddItem or removeListener, so a
 * listener once added is told of every later change.
 */
public class SimpleContainer implements Container {
	private final int size;
	private final NonNullList<ItemStack> items;
	private final List<ContainerListener> listeners = new ArrayList<>();

	public SimpleContainer(int size) {
		this.size = size;
		this.items = NonNullList.withSize(size, ItemStack.EMPTY);
	}

	public SimpleContainer(ItemStack... stacks) {
		this.size = stacks.length;
		this.items = NonNullList.of(ItemStack.EMPTY, stacks);
	}

	public void addListener(ContainerListener listener) {
		listeners.add(listener);
	}

	public NonNullList<ItemStack> getItems() {
		return items;
	}

	@Override
	public int getContainerSize() {
		return size;
	}

	@Override
	public boolean isEmpty() {
		for (ItemStack stack : items) {
			if (!stack.isEmpty())
				return false;
		}
		return true;
	}

	@Override
	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		ItemStack stack = getItem(slot);
		if (stack.isEmpty() || amount <= 0)
			return ItemStack.EMPTY;
		ItemStack split = stack.split(amount);
		if (stack.isEmpty())
			items.set(slot, ItemStack.EMPTY);
		setChanged();
		return split;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack stack = getItem(slot);
		if (stack.isEmpty())
			return ItemStack.EMPTY;
		items.set(slot, ItemStack.EMPTY);
		return stack;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		items.set(slot, stack);
		if (!stack.isEmpty() && stack.getCount() > getMaxStackSize(stack))
			stack.setCount(getMaxStackSize(stack));
		setChanged();
	}

	@Override
	public void setChanged() {
		for (ContainerListener listener : List.copyOf(listeners))
			listener.containerChanged(this);
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	@Override
	public void clearContent() {
		for (int i = 0; i < size; i++)
			items.set(i, ItemStack.EMPTY);
		setChanged();
	}
}
