/*
 * Declares the Sapphire Ring as a ring-slot accessory with its display name and tooltip text.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class SapphireRingItem extends AccessoryItem {
	public SapphireRingItem() {
		super(AccessorySlotType.RING, "Sapphire Ring", "Increases mana regeneration by 10%.");
	}
}
