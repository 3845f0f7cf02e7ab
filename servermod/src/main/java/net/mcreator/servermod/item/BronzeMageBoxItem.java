/*
 * Bronze-tier box for the mage class, configured through ClassBoxItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class BronzeMageBoxItem extends ClassBoxItem {
	public BronzeMageBoxItem() {
		super(ClassBoxLootSystem.BoxClass.MAGE, ClassBoxLootSystem.BoxTier.BRONZE);
	}
}
