// Stand-in for Minecraft's PlayerList: joining, leaving and respawning players.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<ServerPlayer> getPlayers() {
		return players;
	}

	public ServerPlayer getPlayer(UUID id) {
		for (ServerPlayer player : players)
			if (player.getUUID().equals(id))
				return player;
		return null;
	}

	public ServerPlayer getPlayerByName(String name) {
		for (ServerPlayer player : players)
			if (player.getGameProfile().getName().equalsIgnoreCase(name))
				return player;
		return null;
	}

	/**
	 * Loads the player's saved data, gives it a connection and a client side, puts it in its level
	 * and posts the login event.
	 */
	public void placeNewPlayer(Connection connection, ServerPlayer player) {
		Path file = playerFile(player);
		if (file != null && Files.exists(file)) {
			try {
				player.load(NbtIo.readCompressed(file));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		LocalPlayer clientPlayer = new LocalPlayer(new ClientLevel(player.level().dimension()), player.getGameProfile());
		player.connection = new ServerGamePacketListenerImpl(connection, player, clientPlayer);
		players.add(player);
		player.serverLevel().addFreshEntity(player);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	/** Posts the logout event, then saves the player's data in the world folder. */
	public void remove(ServerPlayer player) {
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		Path file = playerFile(player);
		if (file != null) {
			try {
				NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), file);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
		players.remove(player);
	}

	/**
	 * What the host does when a player respawns or leaves the End: a new player entity with the same
	 * profile and connection takes the old one's place; attachments carry over as their type says,
	 * then Clone and the respawn event are posted.
	 */
	public ServerPlayer respawn(ServerPlayer old, boolean keepAllPlayerData, Entity.RemovalReason reason) {
		boolean wasDeath = !keepAllPlayerData;
		old.remove(reason);
		players.remove(old);
		ServerLevel level = server.overworld();
		ServerPlayer player = new ServerPlayer(server, level, old.getGameProfile());
		player.restoreFrom(old, !wasDeath);
		player.connection = old.connection;
		player.connection.player = player;
		NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, wasDeath));
		players.add(player);
		level.addFreshEntity(player);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, !wasDeath));
		return player;
	}

	private Path playerFile(ServerPlayer player) {
		return server.getWorldPath() == null ? null : server.getWorldPath().resolve("playerdata").resolve(player.getStringUUID() + ".dat");
	}

	public void broadcastSystemMessage(Component message, boolean actionBar) {
		server.sendSystemMessage(message);
		for (ServerPlayer player : players)
			player.sendSystemMessage(message, actionBar);
	}
}
