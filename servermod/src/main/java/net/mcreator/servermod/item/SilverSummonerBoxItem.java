/*
 * Silver-tier summoner class box; loot behaviour lives in ClassBoxItem and ClassBoxLootSystem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class SilverSummonerBoxItem extends ClassBoxItem {
	public SilverSummonerBoxItem() {
		super(ClassBoxLootSystem.BoxClass.SUMMONER, ClassBoxLootSystem.BoxTier.SILVER);
	}
}
