// Stand-in for Minecraft's Packet: a vanilla message sent over a connection, handled by a listener of its protocol.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
