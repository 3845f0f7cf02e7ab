// Stand-in for Minecraft's Connection: one player's link; disconnecting records the reason.
package net.minecraft.network;

import net.minecraft.network.chat.Component;

public class Connection {
	private Component disconnectReason;

	public void disconnect(Component reason) {
		disconnectReason = reason;
	}

	public boolean isConnected() {
		return disconnectReason == null;
	}

	public Component getDisconnectReason() {
		return disconnectReason;
	}
}
