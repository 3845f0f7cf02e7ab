/*
 * Declares a bracelet-slot accessory by passing its slot, display name and ice-bonus text to
 * AccessoryItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class IcecastersBandItem extends AccessoryItem {
    public IcecastersBandItem() {
        super(AccessorySlotType.BRACELET, "Icecaster's Band", "+20% ice magic damage and +10% Frozen tick damage.");
    }
}
