// Stand-in for NeoForge's PacketDistributor: sends payloads to players' client sides or to the server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
	private PacketDistributor() {
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		player.connection.send(payload);
		for (CustomPacketPayload other : payloads)
			player.connection.send(other);
	}

	public static void sendToAllPlayers(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		for (ServerPlayer player : ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers())
			sendToPlayer(player, payload, payloads);
	}

	public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		for (ServerPlayer player : level.players())
			sendToPlayer(player, payload, payloads);
	}

	/** Every player is in tracking range in the stand-in's small world. */
	public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		// Unlike NeoForge, which sends only to players whose clients track the entity, this stub
		// sends to every other player in the entity's server level, whatever the distance.
		if (entity.level() instanceof ServerLevel level)
			for (ServerPlayer player : level.players())
				if (player != entity)
					sendToPlayer(player, payload, payloads);
	}

	public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
		sendToPlayersTrackingEntity(entity, payload, payloads);
		if (entity instanceof ServerPlayer player)
			sendToPlayer(player, payload, payloads);
	}

	/** Sent from the client side of the game's own player: the server handler runs with that player. */
	public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
		ServerPlayer player = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(Minecraft.getInstance().player.getUUID());
		player.connection.handleCustomPayload(payload);
		for (CustomPacketPayload other : payloads)
			player.connection.handleCustomPayload(other);
	}
}
