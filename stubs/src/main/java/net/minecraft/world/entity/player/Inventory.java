// Stand-in for Minecraft's Inventory: a player's 36 main slots (0-8 the hotbar), 4 armour slots and the offhand, with the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class Inventory implements Container {
	public static final int INVENTORY_SIZE = 36;
	public static final int SLOT_OFFHAND = 40;
	private static final int SELECTION_SIZE = 9;
	public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
	public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
	public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
	private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
	public int selected;
	public final Player player;

	public Inventory(Player player) {
		this.player = player;
	}

	public ItemStack getSelected() {
		return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
	}

	public static boolean isHotbarSlot(int slot) {
		return slot >= 0 && slot < SELECTION_SIZE;
	}

	public int getFreeSlot() {
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).isEmpty())
				return i;
		return -1;
	}

	private int getSlotWithRemainingSpace(ItemStack stack) {
		if (hasRemainingSpaceForItem(getItem(selected), stack))
			return selected;
		if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack))
			return SLOT_OFFHAND;
		for (int i = 0; i < items.size(); i++)
			if (hasRemainingSpaceForItem(items.get(i), stack))
				return i;
		return -1;
	}

	private boolean hasRemainingSpaceForItem(ItemStack existing, ItemStack stack) {
		return !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack) && existing.isStackable() && existing.getCount() < getMaxStackSize(existing);
	}

	/** Puts as much of the stack as fits: first onto matching stacks, then into empty slots; the stack shrinks by what went in. */
	public boolean add(ItemStack stack) {
		return add(-1, stack);
	}

	public boolean add(int slot, ItemStack stack) {
		if (stack.isEmpty())
			return false;
		if (stack.isDamaged()) {
			if (slot == -1)
				slot = getFreeSlot();
			if (slot >= 0) {
				items.set(slot, stack.copyAndClear());
				items.get(slot).setPopTime(5);
				return true;
			}
			if (player.getAbilities().instabuild) {
				stack.setCount(0);
				return true;
			}
			return false;
		}
		int count;
		do {
			count = stack.getCount();
			if (slot == -1)
				stack.setCount(addResource(stack));
			else
				stack.setCount(addResource(slot, stack));
		} while (!stack.isEmpty() && stack.getCount() < count);
		if (stack.getCount() == count && player.getAbilities().instabuild) {
			stack.setCount(0);
			return true;
		}
		return stack.getCount() < count;
	}

	private int addResource(ItemStack stack) {
		int slot = getSlotWithRemainingSpace(stack);
		if (slot == -1)
			slot = getFreeSlot();
		return slot == -1 ? stack.getCount() : addResource(slot, stack);
	}

	private int addResource(int slot, ItemStack stack) {
		int count = stack.getCount();
		ItemStack existing = getItem(slot);
		if (existing.isEmpty()) {
			existing = stack.copyWithCount(0);
			setItem(slot, existing);
		}
		int room = Math.min(getMaxStackSize(existing) - existing.getCount(), count);
		if (room <= 0)
			return count;
		existing.grow(room);
		existing.setPopTime(5);
		return count - room;
	}

	/** Each stack's inventoryTick (items do their held and carried work here). */
	public void tick() {
		for (NonNullList<ItemStack> compartment : compartments) {
			for (int i = 0; i < compartment.size(); i++) {
				ItemStack stack = compartment.get(i);
				if (!stack.isEmpty())
					stack.inventoryTick(player.level(), player, i, selected == i);
			}
		}
	}

	public float getDestroySpeed(BlockState state) {
		return items.get(selected).getDestroySpeed(state);
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		NonNullList<ItemStack> list = compartmentOf(slot);
		int index = indexIn(slot);
		if (list == null || list.get(index).isEmpty())
			return ItemStack.EMPTY;
		ItemStack removed = list.get(index).split(amount);
		// setChanged is empty in this stub, while vanilla counts each change in timesChanged.
		setChanged();
		return removed;
	}

	public void removeItem(ItemStack stack) {
		for (NonNullList<ItemStack> compartment : compartments) {
			for (int i = 0; i < compartment.size(); i++) {
				if (compartment.get(i) == stack) {
					compartment.set(i, ItemStack.EMPTY);
					return;
				}
			}
		}
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		NonNullList<ItemStack> list = compartmentOf(slot);
		if (list == null)
			return ItemStack.EMPTY;
		int index = indexIn(slot);
		ItemStack stack = list.get(index);
		list.set(index, ItemStack.EMPTY);
		return stack;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		NonNullList<ItemStack> list = compartmentOf(slot);
		if (list != null)
			list.set(indexIn(slot), stack);
	}

	@Override
	public ItemStack getItem(int slot) {
		NonNullList<ItemStack> list = compartmentOf(slot);
		return list == null ? ItemStack.EMPTY : list.get(indexIn(slot));
	}

	/**
	 * A negative slot gives null here, so getItem returns EMPTY and setItem ignores it, where
	 * vanilla would throw an index error.
	 */
	private NonNullList<ItemStack> compartmentOf(int slot) {
		for (NonNullList<ItemStack> compartment : compartments) {
			if (slot < compartment.size())
				return slot >= 0 ? compartment : null;
			slot -= compartment.size();
		}
		return null;
	}

	private int indexIn(int slot) {
		for (NonNullList<ItemStack> compartment : compartments) {
			if (slot < compartment.size())
				return slot;
			slot -= compartment.size();
		}
		return slot;
	}

	public net.minecraft.network.chat.Component getDisplayName() {
		return net.minecraft.network.chat.Component.translatable("container.inventory");
	}

	@Override
	public int getContainerSize() {
		return items.size() + armor.size() + offhand.size();
	}

	@Override
	public boolean isEmpty() {
		for (NonNullList<ItemStack> compartment : compartments)
			for (ItemStack stack : compartment)
				if (!stack.isEmpty())
					return false;
		return true;
	}

	public boolean contains(ItemStack stack) {
		for (NonNullList<ItemStack> compartment : compartments)
			for (ItemStack own : compartment)
				if (!own.isEmpty() && ItemStack.isSameItemSameComponents(own, stack))
					return true;
		return false;
	}

	/** Drops every stack at the player's feet (death without keepInventory). */
	public void dropAll() {
		for (NonNullList<ItemStack> compartment : compartments) {
			for (int i = 0; i < compartment.size(); i++) {
				ItemStack stack = compartment.get(i);
				if (!stack.isEmpty()) {
					player.drop(stack, true, false);
					compartment.set(i, ItemStack.EMPTY);
				}
			}
		}
	}

	public void replaceWith(Inventory other) {
		for (int i = 0; i < getContainerSize(); i++)
			setItem(i, other.getItem(i));
		selected = other.selected;
	}

	/** Nothing to do when slots change: the stand-in has no client to resend them to. */
	@Override
	public void setChanged() {
	}

	@Override
	public boolean stillValid(Player player) {
		return player.isAlive() && player.distanceToSqr(this.player) <= 64.0;
	}

	@Override
	public void clearContent() {
		for (NonNullList<ItemStack> compartment : compartments)
			for (int i = 0; i < compartment.size(); i++)
				compartment.set(i, ItemStack.EMPTY);
	}

	public ListTag save(ListTag list) {
		for (int i = 0; i < items.size(); i++)
			saveSlot(list, i, items.get(i));
		for (int i = 0; i < armor.size(); i++)
			saveSlot(list, i + 100, armor.get(i));
		for (int i = 0; i < offhand.size(); i++)
			saveSlot(list, i + 150, offhand.get(i));
		return list;
	}

	private void saveSlot(ListTag list, int slot, ItemStack stack) {
		if (stack.isEmpty())
			return;
		CompoundTag tag = new CompoundTag();
		tag.putByte("Slot", (byte) slot);
		list.add(stack.save(player.registryAccess(), tag));
	}

	public void load(ListTag list) {
		clearContent();
		for (int i = 0; i < list.size(); i++) {
			CompoundTag tag = list.getCompound(i);
			int slot = tag.getByte("Slot") & 255;
			ItemStack stack = ItemStack.parse(player.registryAccess(), tag).orElse(ItemStack.EMPTY);
			if (slot < items.size())
				items.set(slot, stack);
			else if (slot >= 100 && slot < armor.size() + 100)
				armor.set(slot - 100, stack);
			else if (slot >= 150 && slot < offhand.size() + 150)
				offhand.set(slot - 150, stack);
		}
	}
}
