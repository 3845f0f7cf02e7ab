/*
 * Bracelet accessory whose speed bonuses appear here only as tooltip text.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class BandOfSwiftnessItem extends AccessoryItem {
	public BandOfSwiftnessItem() {
		super(AccessorySlotType.BRACELET, "Band of Swiftness", "Grants +20% movement speed and +10% attack speed.");
	}
}
