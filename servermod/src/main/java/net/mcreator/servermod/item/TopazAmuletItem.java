/*
 * Declares the Topaz Amulet as an amulet-slot accessory with its display name and tooltip text.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class TopazAmuletItem extends AccessoryItem {
	public TopazAmuletItem() {
		super(AccessorySlotType.AMULET, "Topaz Amulet", "Increases attack speed by 20%.");
	}
}
