/*
 * Declares the Shadowcaster's Band as a bracelet-slot accessory; this class supplies only its
 * slot, name and description.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class ShadowcastersBandItem extends AccessoryItem {
	public ShadowcastersBandItem() {
		super(AccessorySlotType.BRACELET, "Shadowcaster's Band", "+20% shadow magic damage and +20% shadow magic debuff duration.");
	}
}
