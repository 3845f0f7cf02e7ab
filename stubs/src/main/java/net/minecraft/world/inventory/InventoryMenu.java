// Stand-in for Minecraft's InventoryMenu: a player's own inventory menu (result 0, crafting 1-4, armour 5-8, main 9-35, hotbar 36-44, offhand 45).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
	public static final int CONTAINER_ID = 0;
	public static final int RESULT_SLOT = 0;
	public static final int INV_SLOT_START = 9;
	public static final int INV_SLOT_END = 36;
	public static final int USE_ROW_SLOT_START = 36;
	public static final int USE_ROW_SLOT_END = 45;
	private static final EquipmentSlot[] SLOT_IDS = { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };
	public final boolean active;
	private final Player owner;
	private final SimpleContainer craftSlots = new SimpleContainer(4);
	private final SimpleContainer resultSlots = new SimpleContainer(1);

	public InventoryMenu(Inventory playerInventory, boolean active, Player owner) {
		super(null, CONTAINER_ID);
		this.active = active;
		this.owner = owner;
		addSlot(new Slot(resultSlots, 0, 154, 28) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return false;
			}
		});
		for (int row = 0; row < 2; row++)
			for (int col = 0; col < 2; col++)
				addSlot(new Slot(craftSlots, col + row * 2, 98 + col * 18, 18 + row * 18));
		for (int i = 0; i < 4; i++) {
			EquipmentSlot equipmentSlot = SLOT_IDS[i];
			addSlot(new Slot(playerInventory, 39 - i, 8, 8 + i * 18) {
				@Override
				public int getMaxStackSize() {
					return 1;
				}

				@Override
				public boolean mayPlace(ItemStack stack) {
					// Only an ArmorItem for this exact slot fits here; the game takes any item
					// whose equipment slot matches, such as a carved pumpkin or elytra, and
					// refuses to let go of items with Curse of Binding.
					return stack.getItem() instanceof ArmorItem armor && armor.getEquipmentSlot() == equipmentSlot;
				}
			});
		}
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				addSlot(new Slot(playerInventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
		for (int col = 0; col < 9; col++)
			addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
		addSlot(new Slot(playerInventory, 40, 77, 62));
	}

	public Player getOwner() {
		return owner;
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		resultSlots.clearContent();
		if (!player.level().isClientSide())
			clearContainer(player, craftSlots);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem())
			return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		boolean moved;
		// The result slot moves forward like slots 1-8 here; the game puts crafted results in from
		// the hotbar end first and also sends a shield to an empty offhand.
		if (index < INV_SLOT_START) {
			moved = moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_END, false);
		} else if (stack.getItem() instanceof ArmorItem armor && !slots.get(8 - armor.getEquipmentSlot().getIndex()).hasItem()) {
			int target = 8 - armor.getEquipmentSlot().getIndex();
			moved = moveItemStackTo(stack, target, target + 1, false);
		} else if (index < INV_SLOT_END) {
			moved = moveItemStackTo(stack, USE_ROW_SLOT_START, USE_ROW_SLOT_END, false);
		} else if (index < USE_ROW_SLOT_END) {
			moved = moveItemStackTo(stack, INV_SLOT_START, INV_SLOT_END, false);
		} else {
			moved = moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_END, false);
		}
		if (!moved)
			return ItemStack.EMPTY;
		if (stack.isEmpty())
			slot.setByPlayer(ItemStack.EMPTY, original);
		else
			slot.setChanged();
		if (stack.getCount() == original.getCount())
			return ItemStack.EMPTY;
		slot.onTake(player, stack);
		return original;
	}
}
