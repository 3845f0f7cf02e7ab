/*
 * Declares the silver-tier mage class box by passing its class and tier to ClassBoxItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class SilverMageBoxItem extends ClassBoxItem {
	public SilverMageBoxItem() {
		super(ClassBoxLootSystem.BoxClass.MAGE, ClassBoxLootSystem.BoxTier.SILVER);
	}
}
