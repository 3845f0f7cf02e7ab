/*
 * Declares a bracelet-slot accessory by passing its slot, display name and night-bonus text to
 * AccessoryItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class MoonstoneBandItem extends AccessoryItem {
    public MoonstoneBandItem() {
        super(AccessorySlotType.BRACELET, "Moonstone Band", "At night: +10% attack speed, damage, movement speed, and resistance.");
    }
}
