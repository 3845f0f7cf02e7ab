// Stand-in for Minecraft's MinecraftServer: levels, players, commands, operators and the tick loop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer implements CommandSource {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final Map<String, Integer> operators = new LinkedHashMap<>();
	private Commands commands;
	private int tickCount;
	private BiConsumer<ServerPlayer, String> messageListener = (player, line) -> {
	};

	private final Path worldPath;

	/** The world folder keeps player and saved data; null keeps nothing. */
	public MinecraftServer(Path worldPath) {
		this.worldPath = worldPath;
		for (ResourceKey<Level> key : java.util.List.of(Level.OVERWORLD, Level.NETHER, Level.END))
			levels.put(key, new ServerLevel(this, key));
	}

	/** Builds the command tree; the host posts RegisterCommandsEvent from here. */
	public void loadCommands() {
		commands = new Commands(Commands.CommandSelection.DEDICATED, null);
	}

	public Path getWorldPath() {
		return worldPath;
	}

	/** Saves and removes every player, as the host does when it stops. */
	public void stopServer() {
		for (ServerPlayer player : java.util.List.copyOf(playerList.getPlayers()))
			playerList.remove(player);
	}

	public Commands getCommands() {
		return commands;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public ServerLevel getLevel(ResourceKey<Level> key) {
		return levels.get(key);
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels.values();
	}

	public RegistryAccess registryAccess() {
		return RegistryAccess.BUILTIN;
	}

	public boolean isDedicatedServer() {
		return true;
	}

	public int getTickCount() {
		return tickCount;
	}

	public void tick() {
		tickCount++;
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
		for (ServerLevel level : levels.values())
			level.tick();
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
	}

	public void op(GameProfile profile, int level) {
		operators.put(profile.getName(), level);
	}

	public int getProfilePermissions(GameProfile profile) {
		return operators.getOrDefault(profile.getName(), 0);
	}

	public CommandSourceStack createCommandSourceStack() {
		ServerLevel level = overworld();
		return new CommandSourceStack(this, Vec3.ZERO, level, 4, "Server", Component.literal("Server"), this, null);
	}

	public void setMessageListener(BiConsumer<ServerPlayer, String> listener) {
		this.messageListener = listener;
	}

	public void onPlayerMessage(ServerPlayer player, String line) {
		messageListener.accept(player, line);
	}

	/** The console's own feedback. */
	@Override
	public void sendSystemMessage(Component message) {
		messageListener.accept(null, message.getString());
	}
}
