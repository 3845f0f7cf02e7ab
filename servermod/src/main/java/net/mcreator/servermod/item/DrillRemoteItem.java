/*
 * A summon item that spawns a drilling entity owned by the player and aimed along the player's
 * look direction at the moment of use, with cooldown handling left to the parent.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.entity.DrillingEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class DrillRemoteItem extends AbstractSummonItem {
	/**
	 * Ten minutes, or 600 ticks at 20 ticks per second.
	 */
	public static final int COOLDOWN_TICKS = 10 * 60;

	public DrillRemoteItem() {
		super("drilling", COOLDOWN_TICKS, "Drill Remote", "Summons a drilling helper that mines forward, upward, or downward and brings back its collected items.");
	}

	@Override
	protected LivingEntity createSummon(ServerPlayer player) {
		Vec3 look = player.getLookAngle();
		DrillingEntity drill = new DrillingEntity(player.level(), player, look);
		return drill;
	}
}
