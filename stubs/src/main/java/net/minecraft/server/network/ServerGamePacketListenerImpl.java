// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's link between the server and its client side (payloads, packets, teleports, opened menus and merchant offers).
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl {
	public final Connection connection;
	public ServerPlayer player;
	private final LocalPlayer clientPlayer;

	public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player, LocalPlayer clientPlayer) {
		this.connection = connection;
		this.player = player;
		this.clientPlayer = clientPlayer;
	}

	/** Runs the payload's client handler on this player's client side. */
	public void send(CustomPacketPayload payload) {
		NetworkRegistry.deliver(payload, PacketFlow.CLIENTBOUND, clientPlayer, connection);
	}

	/** A vanilla packet to the client: the connection keeps it. */
	public void send(Packet<?> packet) {
		connection.send(packet);
	}

	/** A payload arriving from this player's client: runs its server handler with this player. */
	public void handleCustomPayload(CustomPacketPayload payload) {
		NetworkRegistry.deliver(payload, PacketFlow.SERVERBOUND, player, connection);
	}

	/** Puts the player at the place (the client is told and follows at once, in one process). */
	public void teleport(double x, double y, double z, float yRot, float xRot) {
		player.absMoveTo(x, y, z, yRot, xRot);
		player.setOldPosAndRot();
		player.resetFallDistance();
		if (clientPlayer != null)
			clientPlayer.moveTo(x, y, z, yRot, xRot);
	}

	/**
	 * The client side of an opened menu: its menu type builds the client's menu from the opening
	 * data; on the game's own client the screen registered for the type opens over it.
	 */
	public void openClientMenu(AbstractContainerMenu serverMenu, Component title, RegistryFriendlyByteBuf data) {
		if (clientPlayer == null)
			return;
		RegistryFriendlyByteBuf copy = new RegistryFriendlyByteBuf(data.getBuffer().copy(), data.registryAccess());
		AbstractContainerMenu clientMenu = serverMenu.getType() == null ? null : serverMenu.getType().create(serverMenu.containerId, clientPlayer.getInventory(), copy);
		if (clientMenu != null) {
			clientPlayer.containerMenu = clientMenu;
			if (isGameClient())
				MenuScreens.open(clientMenu, Minecraft.getInstance(), title);
		}
	}

	/** The server closed the menu: the client goes back to its inventory menu and closes the menu's screen. */
	public void closeClientMenu() {
		if (clientPlayer == null)
			return;
		AbstractContainerMenu open = clientPlayer.containerMenu;
		clientPlayer.containerMenu = clientPlayer.inventoryMenu;
		Minecraft minecraft = Minecraft.getInstance();
		if (isGameClient() && minecraft.screen instanceof MenuAccess<?> access && access.getMenu() == open)
			minecraft.setScreen(null);
	}

	/**
	 * What the server keeps its client up to date with, sent after each server tick: the level's
	 * day time and weather, the player's game mode, a motion the server gave the player (hurtMarked)
	 * and the changed inventory slots.
	 */
	public void sendClientUpdates() {
		if (clientPlayer == null)
			return;
		ServerLevel level = player.serverLevel();
		clientPlayer.level().setDayTime(level.getDayTime());
		clientPlayer.level().setRaining(level.isRaining());
		clientPlayer.level().setThundering(level.isThundering());
		if (isGameClient() && Minecraft.getInstance().gameMode != null)
			Minecraft.getInstance().gameMode.setLocalMode(player.gameMode.getGameModeForPlayer());
		if (player.hurtMarked) {
			player.hurtMarked = false;
			clientPlayer.setDeltaMovement(player.getDeltaMovement());
		}
		for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
			ItemStack stack = player.getInventory().getItem(slot);
			if (!ItemStack.matches(stack, clientPlayer.getInventory().getItem(slot)))
				clientPlayer.getInventory().setItem(slot, stack.copy());
		}
	}

	/** Whether this player's client side is the game's own client (the integrated game's player). */
	private boolean isGameClient() {
		return clientPlayer != null && clientPlayer == Minecraft.getInstance().player;
	}

	/** The offers reach the client's trading menu when it is the one open. */
	public void sendMerchantOffers(int containerId, MerchantOffers offers, int villagerLevel, int villagerXp, boolean showProgress, boolean canRestock) {
		if (clientPlayer != null && clientPlayer.containerMenu instanceof MerchantMenu menu && menu.containerId == containerId) {
			menu.setOffers(offers);
			menu.setXp(villagerXp);
			menu.setMerchantLevel(villagerLevel);
			menu.setShowProgressBar(showProgress);
			menu.setCanRestock(canRestock);
		}
	}

	public LocalPlayer getClientPlayer() {
		return clientPlayer;
	}
}
