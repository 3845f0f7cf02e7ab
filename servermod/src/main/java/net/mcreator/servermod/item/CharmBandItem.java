/*
 * A bracelet-slot accessory whose constructor only supplies a display name and tooltip text.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class CharmBandItem extends AccessoryItem {
	public CharmBandItem() {
		super(AccessorySlotType.BRACELET, "Charm Band", "+10% damage, +10% attack speed, and +4 max mana.");
	}
}
