/*
 * Declares the Ring of Spellpower as a ring-slot accessory; this class supplies only its slot,
 * name and description.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class RingOfSpellpowerItem extends AccessoryItem {
	public RingOfSpellpowerItem() {
		super(AccessorySlotType.RING, "Ring of Spellpower", "+10% mana regeneration, +10 max mana, and +10% magic damage.");
	}
}
