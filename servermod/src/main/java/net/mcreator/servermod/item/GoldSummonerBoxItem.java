/*
 * Gold-tier summoner class box, configured only through the ClassBoxItem constructor.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class GoldSummonerBoxItem extends ClassBoxItem {
	public GoldSummonerBoxItem() {
		super(ClassBoxLootSystem.BoxClass.SUMMONER, ClassBoxLootSystem.BoxTier.GOLD);
	}
}
