/*
 * A bracelet-slot accessory; its constructor only passes a display name and tooltip text to the
 * parent.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class CloudBandItem extends AccessoryItem {
	public CloudBandItem() {
		super(AccessorySlotType.BRACELET, "Cloud Band", "Grants one extra air jump. Stacks with the Double Jump skill for triple jump.");
	}
}
