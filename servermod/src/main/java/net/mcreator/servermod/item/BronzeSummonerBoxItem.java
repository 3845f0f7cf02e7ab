/*
 * Bronze-tier summoner class box; all behaviour comes from ClassBoxItem and ClassBoxLootSystem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class BronzeSummonerBoxItem extends ClassBoxItem {
	public BronzeSummonerBoxItem() {
		super(ClassBoxLootSystem.BoxClass.SUMMONER, ClassBoxLootSystem.BoxTier.BRONZE);
	}
}
