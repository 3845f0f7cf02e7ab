/*
 * Declares the Windcaster's Band as a bracelet-slot accessory; this class supplies only its slot,
 * name and description.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class WindcastersBandItem extends AccessoryItem {
	public WindcastersBandItem() {
		super(AccessorySlotType.BRACELET, "Windcaster's Band", "+20% wind magic damage and +20% wind magic knockback.");
	}
}
