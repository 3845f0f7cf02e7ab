/*
 * Accessory for the amulet slot; only its slot, name and description are set here.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class PetCharmItem extends AccessoryItem {
	public PetCharmItem() {
		super(AccessorySlotType.AMULET, "Pet Charm", "Increases your maximum summons by 1.");
	}
}
