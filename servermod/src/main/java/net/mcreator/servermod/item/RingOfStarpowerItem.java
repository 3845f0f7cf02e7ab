/*
 * Declares the Ring of Starpower as a ring-slot accessory; this class supplies only its slot,
 * display name and description text.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class RingOfStarpowerItem extends AccessoryItem {
	public RingOfStarpowerItem() {
		super(AccessorySlotType.RING, "Ring of Starpower", "+6 max mana. When hit, 40% chance to call down a glowing starbolt on the attacker.");
	}
}
