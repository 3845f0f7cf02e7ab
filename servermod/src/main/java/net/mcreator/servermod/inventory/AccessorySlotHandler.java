/*
 * Applies a server-side left or right click on an accessory slot stored in the player's variables,
 * moving an item between that slot and the stack on the cursor. handleClick filters the request,
 * finds the slot by id and hands off to primaryClick or secondaryClick. These read and write the
 * slot only through AccessorySlotType.get and set, and report whether anything moved. Only then
 * does it mark the inventory changed, sync the variables, reapply passive modifiers and broadcast
 * the menu, so a rejected click sends nothing.
 */
package net.mcreator.servermod.inventory;

import net.mcreator.servermod.classsystem.ClassManaSystem;
import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public final class AccessorySlotHandler {
	private AccessorySlotHandler() {
	}

	public static void handleClick(Player entity, int slotId, int button) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		// Clicks count only while the player's own inventory menu is the open one.
		if (player.containerMenu != player.inventoryMenu) {
			return;
		}
		// Button 0 goes to primaryClick and 1 to secondaryClick; any other value is ignored.
		if (button != 0 && button != 1) {
			return;
		}

		AccessorySlotType slot = AccessorySlotType.byId(slotId);
		if (slot == null) {
			return;
		}

		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		AbstractContainerMenu menu = player.containerMenu;
		boolean changed = button == 0 ? primaryClick(slot, variables, menu) : secondaryClick(slot, variables, menu);
		if (changed) {
			player.getInventory().setChanged();
			variables.syncPlayerVariables(player);
			ClassManaSystem.applyPassiveModifiers(player);
			menu.broadcastChanges();
		}
	}

	private static boolean primaryClick(AccessorySlotType slot, ServermodModVariables.PlayerVariables variables,
			AbstractContainerMenu menu) {
		ItemStack carried = menu.getCarried();
		ItemStack slotStack = slot.get(variables);
		if (carried.isEmpty()) {
			if (slotStack.isEmpty()) {
				return false;
			}
			menu.setCarried(slotStack.copy());
			slot.set(variables, ItemStack.EMPTY);
			return true;
		}

		if (slotStack.isEmpty()) {
			if (!canPlace(slot, carried)) {
				return false;
			}
			// split(1) moves a single item into the slot, so a cursor holding 3 rings keeps 2. It
			// is set to EMPTY once the last one is taken.
			ItemStack placed = carried.split(1);
			slot.set(variables, placed);
			if (carried.isEmpty()) {
				menu.setCarried(ItemStack.EMPTY);
			}
			return true;
		}

		// A swap needs exactly one valid carried item that differs from the equipped one;
		// otherwise the click does nothing.
		if (carried.getCount() == 1 && canPlace(slot, carried) && !ItemStack.isSameItemSameComponents(carried, slotStack)) {
			menu.setCarried(slotStack.copy());
			slot.set(variables, carried.copyWithCount(1));
			return true;
		}

		return false;
	}

	private static boolean secondaryClick(AccessorySlotType slot, ServermodModVariables.PlayerVariables variables,
			AbstractContainerMenu menu) {
		ItemStack carried = menu.getCarried();
		ItemStack slotStack = slot.get(variables);
		if (carried.isEmpty()) {
			if (slotStack.isEmpty()) {
				return false;
			}
			menu.setCarried(slotStack.copy());
			slot.set(variables, ItemStack.EMPTY);
			return true;
		}

		if (slotStack.isEmpty()) {
			if (!canPlace(slot, carried)) {
				return false;
			}
			ItemStack placed = carried.split(1);
			slot.set(variables, placed);
			if (carried.isEmpty()) {
				menu.setCarried(ItemStack.EMPTY);
			}
			return true;
		}

		// Unlike primaryClick, a right click on an occupied slot while carrying something never
		// swaps.
		return false;
	}

	private static boolean canPlace(AccessorySlotType slot, ItemStack stack) {
		return !stack.isEmpty()
				&& stack.getItem() instanceof AccessoryEquipment accessory
				&& accessory.accessorySlot() == slot;
	}
}
