/*
 * Declares the Swampulet as an amulet-slot accessory; this class supplies only its slot, name and
 * description.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.inventory.AccessorySlotType;

public class SwampuletItem extends AccessoryItem {
	public SwampuletItem() {
		super(AccessorySlotType.AMULET, "Swampulet", "Combines the Crab Band, Frogulet, and Slime Ring effects, plus +20% critical damage.");
	}
}
