package net.mcreator.servermod;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;

/** Starts the program through the launcher before each test, with the operator player Dev joined. */
public abstract class ServerTest {
	@TempDir
	protected Path world;
	protected MinecraftServer server;
	protected ServerPlayer dev;

	@BeforeEach
	void startServer() {
		server = Main.start(Dist.DEDICATED_SERVER, world, (player, line) -> {
		});
		dev = server.getPlayerList().getPlayers().get(0);
	}

	/** Stops the server as the host does on shutdown: players log out and the world is saved. */
	@AfterEach
	void stopServer() {
		server.stopServer();
	}

	/** Runs a command as the player and returns the messages it got meanwhile. */
	protected List<String> run(ServerPlayer player, String command) {
		int before = player.getReceivedMessages().size();
		server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
		return List.copyOf(player.getReceivedMessages().subList(before, player.getReceivedMessages().size()));
	}

	protected void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			server.tick();
	}
}
