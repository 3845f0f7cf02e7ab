// Stand-in for Minecraft's AbstractContainerMenu: a menu's slots, the carried (cursor) stack, slot clicks and shift-click moves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public static final int SLOT_CLICKED_OUTSIDE = -999;
	public final NonNullList<Slot> slots = NonNullList.create();
	private final List<ItemStack> lastSlots = new ArrayList<>();
	private final List<ContainerListener> containerListeners = new ArrayList<>();
	private final MenuType<?> menuType;
	public final int containerId;
	private ItemStack carried = ItemStack.EMPTY;
	private int stateId;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() {
		if (menuType == null)
			throw new UnsupportedOperationException("Unable to construct this menu by type");
		return menuType;
	}

	protected static void checkContainerSize(Container container, int minSize) {
		int size = container.getContainerSize();
		if (size < minSize)
			throw new IllegalArgumentException("Container size " + size + " is smaller than expected " + minSize);
	}

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		lastSlots.add(ItemStack.EMPTY);
		return slot;
	}

	public Slot getSlot(int slotId) {
		return slots.get(slotId);
	}

	public NonNullList<ItemStack> getItems() {
		NonNullList<ItemStack> items = NonNullList.create();
		for (Slot slot : slots)
			items.add(slot.getItem());
		return items;
	}

	/** Tells the listeners about every slot whose stack changed since the last call. */
	public void broadcastChanges() {
		for (int i = 0; i < slots.size(); i++) {
			ItemStack now = slots.get(i).getItem();
			if (!ItemStack.matches(lastSlots.get(i), now)) {
				ItemStack copy = now.copy();
				lastSlots.set(i, copy);
				for (ContainerListener listener : List.copyOf(containerListeners))
					listener.slotChanged(this, i, copy);
			}
		}
	}

	public abstract ItemStack quickMoveStack(Player player, int index);

	public abstract boolean stillValid(Player player);

	/** Handles a click on a slot (or outside, slot -999) as the host does. */
	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		Inventory inventory = player.getInventory();
		// Drag-splitting clicks do nothing in this stub, whereas the game spreads the carried
		// stack over the dragged slots.
		if (clickType == ClickType.QUICK_CRAFT) {
			return;
		}
		if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
			if (slotId == SLOT_CLICKED_OUTSIDE) {
				if (!carried.isEmpty()) {
					if (button == 0) {
						player.drop(carried, true);
						carried = ItemStack.EMPTY;
					} else {
						player.drop(carried.split(1), true);
					}
				}
				return;
			}
			if (slotId < 0)
				return;
			Slot slot = slots.get(slotId);
			if (clickType == ClickType.QUICK_MOVE) {
				if (!slot.mayPickup(player))
					return;
				ItemStack moved = quickMoveStack(player, slotId);
				while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved))
					moved = quickMoveStack(player, slotId);
				return;
			}
			// The stub applies the plain pickup rules directly, unlike the game, which first lets
			// the carried or clicked item handle the click itself, as bundles do.
			ItemStack here = slot.getItem();
			if (here.isEmpty()) {
				if (!carried.isEmpty()) {
					int count = button == 0 ? carried.getCount() : 1;
					carried = slot.safeInsert(carried, count);
				}
			} else if (slot.mayPickup(player)) {
				if (carried.isEmpty()) {
					int count = button == 0 ? here.getCount() : (here.getCount() + 1) / 2;
					slot.tryRemove(count, Integer.MAX_VALUE, player).ifPresent(taken -> {
						carried = taken;
						slot.onTake(player, taken);
					});
				} else if (slot.mayPlace(carried)) {
					if (ItemStack.isSameItemSameComponents(here, carried)) {
						int count = button == 0 ? carried.getCount() : 1;
						carried = slot.safeInsert(carried, count);
					} else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
						ItemStack old = carried;
						carried = here;
						slot.setByPlayer(old, here);
					}
				} else if (ItemStack.isSameItemSameComponents(here, carried)) {
					int room = carried.getMaxStackSize() - carried.getCount();
					slot.tryRemove(here.getCount(), room, player).ifPresent(taken -> {
						carried.grow(taken.getCount());
						slot.onTake(player, taken);
					});
				}
			}
			slot.setChanged();
		} else if (clickType == ClickType.SWAP && slotId >= 0) {
			// Any button is used as the inventory index here, unlike the game, which accepts only
			// hotbar 0-8 or offhand 40; the stub also never calls onSwapCraft, which the game does
			// when a stack leaves the slot by swapping.
			Slot slot = slots.get(slotId);
			ItemStack fromInventory = inventory.getItem(button);
			ItemStack here = slot.getItem();
			if (fromInventory.isEmpty() && here.isEmpty())
				return;
			if (fromInventory.isEmpty()) {
				if (slot.mayPickup(player)) {
					inventory.setItem(button, here);
					slot.setByPlayer(ItemStack.EMPTY);
					slot.onTake(player, here);
				}
			} else if (here.isEmpty()) {
				if (slot.mayPlace(fromInventory)) {
					int max = slot.getMaxStackSize(fromInventory);
					if (fromInventory.getCount() > max)
						slot.setByPlayer(fromInventory.split(max));
					else {
						inventory.setItem(button, ItemStack.EMPTY);
						slot.setByPlayer(fromInventory);
					}
				}
			} else if (slot.mayPickup(player) && slot.mayPlace(fromInventory)) {
				int max = slot.getMaxStackSize(fromInventory);
				if (fromInventory.getCount() > max) {
					slot.setByPlayer(fromInventory.split(max));
					slot.onTake(player, here);
					if (!inventory.add(here))
						player.drop(here, true);
				} else {
					inventory.setItem(button, here);
					slot.setByPlayer(fromInventory);
					slot.onTake(player, here);
				}
			}
		} else if (clickType == ClickType.CLONE && player.hasInfiniteMaterials() && carried.isEmpty() && slotId >= 0) {
			Slot slot = slots.get(slotId);
			if (slot.hasItem())
				carried = slot.getItem().copyWithCount(slot.getItem().getMaxStackSize());
		} else if (clickType == ClickType.THROW && carried.isEmpty() && slotId >= 0) {
			Slot slot = slots.get(slotId);
			int count = button == 0 ? 1 : slot.getItem().getCount();
			ItemStack thrown = slot.safeTake(count, Integer.MAX_VALUE, player);
			if (!thrown.isEmpty())
				player.drop(thrown, true);
		} else if (clickType == ClickType.PICKUP_ALL && slotId >= 0) {
			Slot clickedSlot = slots.get(slotId);
			if (!carried.isEmpty() && (!clickedSlot.hasItem() || !clickedSlot.mayPickup(player))) {
				// One forward pass that also takes full stacks, whatever the button; the game
				// makes two passes, leaving full stacks for the second, and starts from the last
				// slot for button 1.
				for (Slot slot : slots) {
					if (carried.getCount() >= carried.getMaxStackSize())
						break;
					if (slot.hasItem() && ItemStack.isSameItemSameComponents(slot.getItem(), carried) && slot.mayPickup(player)
							&& canTakeItemForPickAll(carried, slot)) {
						ItemStack taken = slot.safeTake(slot.getItem().getCount(), carried.getMaxStackSize() - carried.getCount(), player);
						carried.grow(taken.getCount());
					}
				}
			}
		}
	}

	public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
		return true;
	}

	/** On close the carried stack goes back to the player (or is dropped). */
	public void removed(Player player) {
		if (!carried.isEmpty()) {
			if (player.isAlive() && !player.getInventory().add(carried))
				player.drop(carried, false);
			else if (!player.isAlive())
				player.drop(carried, false);
			carried = ItemStack.EMPTY;
		}
	}

	/** Moves every stack of the container to the player (dropping what does not fit). */
	protected void clearContainer(Player player, Container container) {
		for (int i = 0; i < container.getContainerSize(); i++) {
			ItemStack stack = container.removeItemNoUpdate(i);
			if (stack.isEmpty())
				continue;
			if (!player.isAlive() || !player.getInventory().add(stack))
				player.drop(stack, false);
		}
		container.setChanged();
	}

	public void setItem(int slotId, int stateId, ItemStack stack) {
		getSlot(slotId).set(stack);
		this.stateId = stateId;
	}

	public void setCarried(ItemStack stack) {
		this.carried = stack;
	}

	public ItemStack getCarried() {
		return carried;
	}

	/** Moves the stack into slots start..end-1 (merging first, then empty slots); true if anything moved. */
	protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
		boolean moved = false;
		int i = reverseDirection ? endIndex - 1 : startIndex;
		if (stack.isStackable()) {
			while (!stack.isEmpty() && (reverseDirection ? i >= startIndex : i < endIndex)) {
				Slot slot = slots.get(i);
				ItemStack here = slot.getItem();
				if (!here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
					int total = here.getCount() + stack.getCount();
					int max = slot.getMaxStackSize(here);
					if (total <= max) {
						stack.setCount(0);
						here.setCount(total);
						slot.setChanged();
						moved = true;
					} else if (here.getCount() < max) {
						stack.shrink(max - here.getCount());
						here.setCount(max);
						slot.setChanged();
						moved = true;
					}
				}
				i += reverseDirection ? -1 : 1;
			}
		}
		if (!stack.isEmpty()) {
			i = reverseDirection ? endIndex - 1 : startIndex;
			while (reverseDirection ? i >= startIndex : i < endIndex) {
				Slot slot = slots.get(i);
				if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
					int max = slot.getMaxStackSize(stack);
					slot.setByPlayer(stack.split(Math.min(stack.getCount(), max)));
					slot.setChanged();
					moved = true;
					break;
				}
				i += reverseDirection ? -1 : 1;
			}
		}
		return moved;
	}
}
