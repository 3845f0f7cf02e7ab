/*
 * A bracelet-slot accessory defined only by its display name and tooltip text.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class EarthcastersBandItem extends AccessoryItem {
	public EarthcastersBandItem() {
		super(AccessorySlotType.BRACELET, "Earthcaster's Band", "+30% earth magic damage.");
	}
}
