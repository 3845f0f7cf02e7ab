// Stand-in for Minecraft's PacketListener: the side that handles the packets of a protocol.
package net.minecraft.network;

public interface PacketListener {
}
