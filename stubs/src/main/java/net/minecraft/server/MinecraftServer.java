// Stand-in for Minecraft's MinecraftServer: levels, players, commands, operators, potion brewing, loot tables and the tick loop.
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
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer implements CommandSource {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final Map<String, Integer> operators = new LinkedHashMap<>();
	private Commands commands;
	private int tickCount;
	private Runnable clientTick = () -> {
	};
	private final net.minecraft.world.item.crafting.RecipeManager recipeManager = new net.minecraft.world.item.crafting.RecipeManager();
	private BiConsumer<ServerPlayer, String> messageListener = (player, line) -> {
	};

	private final Path worldPath;
	private final PotionBrewing potionBrewing;
	private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();

	/** The world folder keeps player data and each level's blocks, time and saved data; null keeps nothing. */
	public MinecraftServer(Path worldPath) {
		this.worldPath = worldPath;
		// The host builds its brewing recipes when the server is made; mods add theirs in the event.
		PotionBrewing.Builder brewing = new PotionBrewing.Builder();
		PotionBrewing.addVanillaMixes(brewing);
		NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewing));
		this.potionBrewing = brewing.build();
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

	/** Saves and removes every player, then saves each level (blocks, block entities, time, saved data), as the host does when it stops. */
	public void stopServer() {
		NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this));
		for (ServerPlayer player : java.util.List.copyOf(playerList.getPlayers()))
			playerList.remove(player);
		for (ServerLevel level : levels.values())
			level.save(null, true, false);
		NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
	}

	public PotionBrewing potionBrewing() {
		return potionBrewing;
	}

	/** The loot tables; each is loaded (and LootTableLoadEvent posted) on first use. */
	public ReloadableServerRegistries.Holder reloadableRegistries() {
		return reloadableRegistries;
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

	public void tick() {
		tickCount++;
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
		for (ServerLevel level : levels.values())
			level.tick();
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
		clientTick.run();
	}

	/** In the integrated game, the client ticks after each server tick. */
	public void setClientTick(Runnable clientTick) {
		this.clientTick = clientTick;
	}

	public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() {
		return recipeManager;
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
