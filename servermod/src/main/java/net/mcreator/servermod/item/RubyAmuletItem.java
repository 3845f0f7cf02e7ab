/*
 * Declares the Ruby Amulet as an amulet-slot accessory with its display name and tooltip text.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class RubyAmuletItem extends AccessoryItem {
	public RubyAmuletItem() {
		super(AccessorySlotType.AMULET, "Ruby Amulet", "Grants +10% damage.");
	}
}
