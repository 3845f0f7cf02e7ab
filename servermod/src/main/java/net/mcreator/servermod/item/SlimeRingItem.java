/*
 * Declares the Slime Ring as a ring-slot accessory; this class supplies only its slot, name and
 * description.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class SlimeRingItem extends AccessoryItem {
	public SlimeRingItem() {
		super(AccessorySlotType.RING, "Slime Ring", "Tames loaded slimes to you; they follow without teleporting and cannot hurt you.");
	}
}
