// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's link between the server and its client side.
package net.minecraft.server.network;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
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

	/** A payload arriving from this player's client: runs its server handler with this player. */
	public void handleCustomPayload(CustomPacketPayload payload) {
		NetworkRegistry.deliver(payload, PacketFlow.SERVERBOUND, player, connection);
	}

	public LocalPlayer getClientPlayer() {
		return clientPlayer;
	}
}
