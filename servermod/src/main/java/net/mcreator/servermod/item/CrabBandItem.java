/*
 * A bracelet-slot accessory defined only by its display name and tooltip text.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class CrabBandItem extends AccessoryItem {
	public CrabBandItem() {
		super(AccessorySlotType.BRACELET, "Crab Band", "Grants 1.5x block and entity reach.");
	}
}
