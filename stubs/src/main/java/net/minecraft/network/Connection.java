// Stand-in for Minecraft's Connection: one player's link; it keeps the vanilla packets sent on it, and disconnecting records the reason.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class Connection {
	private final List<Packet<?>> sent = new ArrayList<>();
	private Component disconnectReason;

	public void disconnect(Component reason) {
		disconnectReason = reason;
	}

	public boolean isConnected() {
		return disconnectReason == null;
	}

	/** Sends a vanilla packet to the other side. */
	public void send(Packet<?> packet) {
		if (isConnected())
			sent.add(packet);
	}
}
