/*
 * Routes a Z key press for a server-side player. The press is dropped while Time has the player
 * frozen, and active Mirage or Blood puppet handlers (slot 0) get the first chance to consume it.
 * It is also dropped while either power locks input. Otherwise it calls the primary move chosen by
 * the player's RiftPower value. RiftPower 1 is handled inline as a projectile with a 20-tick
 * cooldown, and a value with no branch only shows an action-bar message.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.entity.DevilsknifeProjectileEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class DevilsKnifeKeyPressedProcedure {

	public static void execute(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		if (player.level().isClientSide()) {
			return;
		}
		if (TimePowerProcedure.isEntityFrozen(player)) {
			return;
		}
		// These handlers run before the input-lock checks below, so they receive the press even
		// when the matching lock is set; a true result ends handling.
		if (MiragePowerProcedure.tryHandleMirageAction(player, 0)) {
			return;
		}
		if (BloodPowerProcedure.tryHandlePuppetAbility(player, 0)) {
			return;
		}
		if (MiragePowerProcedure.isInputLocked(player)) {
			return;
		}
		if (BloodPowerProcedure.isInputLocked(player)) {
			return;
		}

		// Each branch compares the stored double exactly, so only the whole values listed here
		// match; any other value, such as 0 or 2.5, falls through to the final message.
		double powerId = player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower;
		if (powerId == 8.0D) {
			MiragePowerProcedure.summonMirage(player);
		} else if (powerId == 16.0D) {
			CopyPowerProcedure.useSlot1(player);
		} else if (powerId == 15.0D) {
			TeleportationPowerProcedure.teleport(player);
		} else if (powerId == 9.0D) {
			TimePowerProcedure.freeze(player);
		} else if (powerId == 2.0D) {
			FlamePowerProcedure.fireball(player);
		} else if (powerId == 3.0D) {
			TelekinesisPowerProcedure.boulderThrow(player);
		} else if (powerId == 4.0D) {
			ShadowPowerProcedure.shadowBolt(player);
		} else if (powerId == 5.0D) {
			InvisibilityPowerProcedure.toggle(player);
		} else if (powerId == 7.0D) {
			BloodPowerProcedure.bloodNeedle(player);
		} else if (powerId == 6.0D) {
			VoidPowerProcedure.voidBall(player);
		} else if (powerId == 10.0D) {
			CosmicPowerProcedure.meteor(player);
		} else if (powerId == 11.0D) {
			DistortionPowerProcedure.realityWarp(player);
		} else if (powerId == 12.0D) {
			BloodPowerProcedure.adminPuppetControl(player);
		} else if (powerId == 13.0D) {
			CombustionPowerProcedure.explosionJump(player);
		} else if (powerId == 14.0D) {
			PortalMoveProcedure.execute(player);
		} else if (powerId == 17.0D) {
			GravityPowerProcedure.gravityPulse(player);
		} else if (powerId == 18.0D) {
			SizePowerProcedure.superSize(player);
		} else if (powerId == 19.0D) {
			SkyPowerProcedure.thunderStrike(player);
		} else if (powerId == 20.0D) {
			NightmarePowerProcedure.moonbeam(player);
		} else if (powerId == 22.0D) {
			ShellshotPowerProcedure.shoot(player);
		} else if (powerId == 21.0D) {
			FlowerManPowerProcedure.jarona(player);
		} else if (powerId == 23.0D) {
			EyePowerProcedure.summonEye(player);
		} else if (powerId == 1.0D) {
			// Follows the same pattern as the power procedures: check the stored cooldown end,
			// then store now + 20 and sync before shooting. A press at game time 1000 stores 1020.
			ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
			long now = player.level().getGameTime();
			if (MoveCooldowns.active(player, data.DevilsKnifeCooldownUntil)) {
				return;
			}
			data.DevilsKnifeCooldownUntil = now + 20L;
			data.syncPlayerVariables(player);
			DevilsknifeProjectileEntity.shoot(player);
		} else {
			player.displayClientMessage(Component.literal("You need Chaos, Flame, Telekinesis, Shadow, Invisibility, Void, Blood, Mirage, Time, Cosmic, Distortion, Combustion, Portal, Teleportation, Copy, Gravity, Size, Sky, Nightmare, Flower Man, Hammer of Justice, Eye, or Admin to use Z."), true);
		}
	}
}
