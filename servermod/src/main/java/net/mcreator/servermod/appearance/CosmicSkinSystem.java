/*
 * Keeps a per-player cosmic-skin flag in the player's persistent data on the server and sends it
 * to clients as CosmicSkinSyncMessage packets holding the player's UUID and the flag. setCosmic
 * changes the flag and at once broadcasts it to every online player. The event handlers copy the
 * flag onto the new player entity when a player is cloned. They also resend it on login, respawn,
 * dimension change and when one player starts tracking another.
 */
package net.mcreator.servermod.appearance;

import net.mcreator.servermod.network.CosmicSkinSyncMessage;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public final class CosmicSkinSystem {
	/**
	 * Persistent-data key for the flag. A missing key reads as false, so turning the flag off
	 * removes the key instead of storing false.
	 */
	private static final String COSMIC = "servermod_cosmic_skin";

	private CosmicSkinSystem() {
	}

	public static boolean isCosmic(Player player) {
		return player.getPersistentData().getBoolean(COSMIC);
	}

	public static void setCosmic(ServerPlayer player, boolean enabled) {
		if (enabled) {
			player.getPersistentData().putBoolean(COSMIC, true);
		} else {
			player.getPersistentData().remove(COSMIC);
		}
		sync(player);
	}

	public static CosmicSkinSyncMessage createSyncMessage(ServerPlayer player) {
		return new CosmicSkinSyncMessage(player.getUUID(), isCosmic(player));
	}

	private static void sync(ServerPlayer player) {
		PacketDistributor.sendToAllPlayers(createSyncMessage(player), new CustomPacketPayload[0]);
	}

	@SubscribeEvent
	public static void clonePlayer(PlayerEvent.Clone event) {
		// Carries the flag over to the replacement player entity, using the same store-or-remove
		// rule as setCosmic.
		if (isCosmic(event.getOriginal())) {
			event.getEntity().getPersistentData().putBoolean(COSMIC, true);
		} else {
			event.getEntity().getPersistentData().remove(COSMIC);
		}
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// Gives the newcomer every online player's current flag so skins already enabled
			// appear for them; sync then tells everyone about the newcomer.
			for (ServerPlayer other : player.server.getPlayerList().getPlayers())
				PacketDistributor.sendToPlayer(player, createSyncMessage(other), new CustomPacketPayload[0]);
			sync(player);
		}
	}

	@SubscribeEvent
	public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			sync(player);
	}

	@SubscribeEvent
	public static void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			sync(player);
	}

	@SubscribeEvent
	public static void tracking(PlayerEvent.StartTracking event) {
		// Runs when one player comes into view of another, so the watcher gets the target's
		// current flag.
		if (event.getEntity() instanceof ServerPlayer watcher && event.getTarget() instanceof ServerPlayer target)
			PacketDistributor.sendToPlayer(watcher, createSyncMessage(target), new CustomPacketPayload[0]);
	}
}
