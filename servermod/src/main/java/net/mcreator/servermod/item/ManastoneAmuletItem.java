/*
 * Declares an amulet-slot accessory by passing its slot, display name and mana-bonus text to
 * AccessoryItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class ManastoneAmuletItem extends AccessoryItem {
    public ManastoneAmuletItem() {
        super(AccessorySlotType.AMULET, "Manastone Amulet", "+2 max mana and +15% mana regeneration.");
    }
}
