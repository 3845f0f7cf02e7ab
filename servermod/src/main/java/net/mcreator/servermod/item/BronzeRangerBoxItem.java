/*
 * Bronze-tier box for the ranger class, configured through ClassBoxItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class BronzeRangerBoxItem extends ClassBoxItem {
	public BronzeRangerBoxItem() {
		super(ClassBoxLootSystem.BoxClass.RANGER, ClassBoxLootSystem.BoxTier.BRONZE);
	}
}
