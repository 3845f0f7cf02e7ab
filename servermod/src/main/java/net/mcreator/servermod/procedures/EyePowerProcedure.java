/*
 * Manages eye laser entities per owner. summonEye spawns one more eye in the player's level, with
 * no cooldown or count limit applied here. shootAllEyes and clearEyes apply startFiring or discard
 * to every living eye the player owns across all server levels, matched by owner UUID.
 */
package net.mcreator.servermod.procedures;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.mcreator.servermod.entity.EyeLaserEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class EyePowerProcedure {

	private EyePowerProcedure() {
	}

	public static void summonEye(ServerPlayer player) {
		ServerLevel level = player.serverLevel();
		EyeLaserEntity eye = new EyeLaserEntity(level, player);
		level.addFreshEntity(eye);
	}

	public static void shootAllEyes(ServerPlayer player) {
		forEachOwnedEye(player, EyeLaserEntity::startFiring);
	}

	public static void clearEyes(ServerPlayer player) {
		forEachOwnedEye(player, Entity::discard);
	}

	public static void clearForPlayer(Entity entity) {
		if (entity instanceof ServerPlayer player) {
			clearEyes(player);
		}
	}

	private static void forEachOwnedEye(ServerPlayer player, Consumer<EyeLaserEntity> action) {
		for (ServerLevel level : player.server.getAllLevels()) {
			// Matches are collected first and acted on only after the scan, so discard never runs
			// while the level's entity iteration is still in progress.
			List<EyeLaserEntity> owned = new ArrayList<>();
			for (Entity entity : level.getAllEntities()) {
				if (entity instanceof EyeLaserEntity eye && eye.isAlive() && eye.isOwnedBy(player.getUUID())) {
					owned.add(eye);
				}
			}
			owned.forEach(action);
		}
	}
}
