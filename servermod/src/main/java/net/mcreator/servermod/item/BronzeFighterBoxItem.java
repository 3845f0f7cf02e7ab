/*
 * Bronze-tier box for the fighter class; all behaviour comes from ClassBoxItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class BronzeFighterBoxItem extends ClassBoxItem {
	public BronzeFighterBoxItem() {
		super(ClassBoxLootSystem.BoxClass.FIGHTER, ClassBoxLootSystem.BoxTier.BRONZE);
	}
}
