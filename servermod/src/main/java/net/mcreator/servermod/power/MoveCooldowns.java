package net.mcreator.servermod.power;

import net.mcreator.servermod.procedures.BloodPowerProcedure;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** Admin switch, stored in persistent data, that disables ServerMod move cooldowns for a player. */
@EventBusSubscriber
public final class MoveCooldowns {
	private static final String ADMIN = "servermod_no_move_cooldowns";

	private MoveCooldowns() {
	}

	/** @return whether the player has move cooldowns disabled. */
	public static boolean isAdmin(Player player) {
		return player != null && player.getPersistentData().getBoolean(ADMIN);
	}

	/** @return whether the player or their damage controller has move cooldowns disabled. */
	public static boolean bypass(ServerPlayer player) {
		if (isAdmin(player))
			return true;
		// A player is also exempt when their damage controller has the switch. A null controller
		// fails isAdmin, so there is then no bypass.
		Player controller = BloodPowerProcedure.damageController(player);
		return isAdmin(controller);
	}

	/** Stores the switch and immediately clears every ServerMod item cooldown on opt-in. */
	public static void setAdmin(ServerPlayer player, boolean enabled) {
		if (enabled) {
			player.getPersistentData().putBoolean(ADMIN, true);
			// Scans the whole item registry but clears only "servermod" items on cooldown. Turning
			// the switch off restores nothing.
			for (Item item : BuiltInRegistries.ITEM) {
				if (BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("servermod") && player.getCooldowns().isOnCooldown(item))
					player.getCooldowns().removeCooldown(item);
			}
		} else {
			player.getPersistentData().remove(ADMIN);
		}
	}

	/** @return whether a manually tracked cooldown still blocks this player. */
	public static boolean active(ServerPlayer player, double deadline) {
		// The deadline is in game-time ticks; while bypassed, it is never read.
		return !bypass(player) && player.level().getGameTime() < deadline;
	}

	/** @return whether the player's cooldown on the given item still blocks them. */
	public static boolean itemActive(ServerPlayer player, Item item) {
		return !bypass(player) && player.getCooldowns().isOnCooldown(item);
	}

	/** Starts the item cooldown, or clears it when the player bypasses cooldowns. */
	public static void startItem(ServerPlayer player, Item item, int ticks) {
		// Clears an existing cooldown instead of only skipping the new one, so a cooldown from
		// before opt-in cannot block.
		if (bypass(player)) {
			player.getCooldowns().removeCooldown(item);
			return;
		}
		player.getCooldowns().addCooldown(item, ticks);
	}

	@SubscribeEvent
	public static void clonePlayer(PlayerEvent.Clone event) {
		// Carries the switch to the new player entity. Enabling it there also clears item
		// cooldowns.
		if (event.getEntity() instanceof ServerPlayer player)
			setAdmin(player, isAdmin(event.getOriginal()));
	}
}
