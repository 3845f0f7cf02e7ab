/*
 * Declares a bracelet-slot accessory by passing its slot, display name and light-buff text to
 * AccessoryItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class LightcastersBandItem extends AccessoryItem {
    public LightcastersBandItem() {
        super(AccessorySlotType.BRACELET, "Lightcaster's Band", "+20% light magic buff duration.");
    }
}
