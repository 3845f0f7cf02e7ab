// Stand-in for Minecraft's ClientPacketListener: the client's connection to the server; keeps the player list (tab list) by UUID.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
	private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

	public PlayerInfo getPlayerInfo(UUID playerId) {
		return playerInfoMap.get(playerId);
	}
}
