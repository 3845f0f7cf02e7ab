/*
 * Declares the silver-tier fighter class box by passing its class and tier to ClassBoxItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class SilverFighterBoxItem extends ClassBoxItem {
	public SilverFighterBoxItem() {
		super(ClassBoxLootSystem.BoxClass.FIGHTER, ClassBoxLootSystem.BoxTier.SILVER);
	}
}
