/*
 * Declares an amulet-slot accessory by passing its slot, display name and health-bonus text to
 * AccessoryItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class LifeLocketItem extends AccessoryItem {
    public LifeLocketItem() {
        super(AccessorySlotType.AMULET, "Life Locket", "Grants +2 hearts max HP.");
    }
}
