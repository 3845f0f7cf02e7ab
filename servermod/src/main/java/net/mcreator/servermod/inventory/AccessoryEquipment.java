/*
 * Marks an item with the one accessory slot it can occupy.
 */
package net.mcreator.servermod.inventory;

public interface AccessoryEquipment {
	AccessorySlotType accessorySlot();
}
