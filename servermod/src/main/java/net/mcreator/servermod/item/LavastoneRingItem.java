/*
 * Declares a ring-slot accessory by passing its slot, display name and ignite-effect text to
 * AccessoryItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class LavastoneRingItem extends AccessoryItem {
    public LavastoneRingItem() {
        super(AccessorySlotType.RING, "Lavastone Ring", "All attacks ignite enemies.");
    }
}
