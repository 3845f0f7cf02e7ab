/*
 * Declares the Ring of Shielding as a ring-slot accessory with its display name and tooltip text.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class RingOfShieldingItem extends AccessoryItem {
	public RingOfShieldingItem() {
		super(AccessorySlotType.RING, "Ring of Shielding", "+15 armor.");
	}
}
