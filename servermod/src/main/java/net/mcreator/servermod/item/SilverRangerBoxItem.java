/*
 * Declares the silver-tier ranger class box by passing its class and tier to ClassBoxItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class SilverRangerBoxItem extends ClassBoxItem {
	public SilverRangerBoxItem() {
		super(ClassBoxLootSystem.BoxClass.RANGER, ClassBoxLootSystem.BoxTier.SILVER);
	}
}
