// Stand-in for NeoForge's ServerStoppingEvent: posted when the server begins to stop, before players are saved and removed.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppingEvent extends ServerLifecycleEvent {
	public ServerStoppingEvent(MinecraftServer server) {
		super(server);
	}
}
