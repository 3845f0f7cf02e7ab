/*
 * Declares an amulet-slot accessory by passing its slot, display name and effect text to
 * AccessoryItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class FroguletItem extends AccessoryItem {
    public FroguletItem() {
        super(AccessorySlotType.AMULET, "Frogulet", "Melee attacks pull the target directly in front of you.");
    }
}
