// Stand-in for Minecraft's ClientPacketListener: the client's connection to the server; keeps the player list (tab list) by UUID.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
	private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

	public PlayerInfo getPlayerInfo(UUID playerId) {
		return playerInfoMap.get(playerId);
	}

	public Collection<PlayerInfo> getOnlinePlayers() {
		return playerInfoMap.values();
	}

	/** A player joined the server's list (the player-info update the server sends). */
	public void addPlayerInfo(PlayerInfo info) {
		playerInfoMap.put(info.getProfile().getId(), info);
	}

	/** A player left the server's list. */
	public void removePlayerInfo(UUID playerId) {
		playerInfoMap.remove(playerId);
	}
}
