// Stand-in for Minecraft's ServerPlayer: the server's player, with its connection and the messages it was sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final MinecraftServer server;
	public ServerGamePacketListenerImpl connection;
	private final List<String> receivedMessages = new ArrayList<>();

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
		super(level, BlockPos.ZERO, 0.0F, gameProfile);
		this.server = server;
	}

	public ServerLevel serverLevel() {
		return (ServerLevel) level();
	}

	@Override
	protected int getPermissionLevel() {
		return server.getProfilePermissions(getGameProfile());
	}

	public boolean hasPermissions(int level) {
		return getPermissionLevel() >= level;
	}

	@Override
	public void sendSystemMessage(Component message) {
		sendSystemMessage(message, false);
	}

	/** Chat and action-bar text the player is shown; the launcher prints each line. */
	public void sendSystemMessage(Component message, boolean actionBar) {
		String line = (actionBar ? "[action bar] " : "") + message.getString();
		receivedMessages.add(line);
		server.onPlayerMessage(this, line);
	}

	@Override
	public void displayClientMessage(Component message, boolean actionBar) {
		sendSystemMessage(message, actionBar);
	}

	/** Copies what the host carries from the old player entity to its replacement. */
	public void restoreFrom(ServerPlayer that, boolean keepEverything) {
		copyAttachmentsFrom(that, registryAccess(), !keepEverything);
	}

	public List<String> getReceivedMessages() {
		return receivedMessages;
	}
}
