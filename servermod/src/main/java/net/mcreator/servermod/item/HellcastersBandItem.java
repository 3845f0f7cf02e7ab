/*
 * Declares a bracelet-slot accessory by passing its slot, display name and fire-bonus text to
 * AccessoryItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class HellcastersBandItem extends AccessoryItem {
    public HellcastersBandItem() {
        super(AccessorySlotType.BRACELET, "Hellcaster's Band", "+20% fire magic damage and +10% fire tick damage.");
    }
}
