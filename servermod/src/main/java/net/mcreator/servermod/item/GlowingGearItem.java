/*
 * Summon item that creates a healing bot already tamed to the player through its owner
 * constructor, moves it next to the player via SummonSystem and returns it to the summon base
 * class.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.SummonSystem;
import net.mcreator.servermod.entity.HealingBotEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public class GlowingGearItem extends AbstractSummonItem {
	public GlowingGearItem() {
		super("glowing_gear", 800, "Glowing Gear", "Summons a Healing Bot that circles you and heals missing HP.");
	}

	@Override
	protected LivingEntity createSummon(ServerPlayer player) {
		HealingBotEntity bot = new HealingBotEntity(player.level(), player);
		SummonSystem.placeNearOwner(bot, player);
		return bot;
	}
}
