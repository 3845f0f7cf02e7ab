// Stand-in for Minecraft's ServerLevel: a server's level with its players, weather setting, saved data storage and game rules; particles are sent to nobody.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
	/** The game rules are the world's: one set shared by a server's levels. */
	private static final Map<MinecraftServer, GameRules> RULES = new WeakHashMap<>();
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;
	private GameRules ownRules;
	private int clearWeatherTime;
	private int rainTime;
	private int thunderTime;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(dimension, false);
		this.server = server;
		this.dataStorage = new DimensionDataStorage(dataFolder(server, dimension), registryAccess());
		Path blocksFile = blocksFile();
		if (blocksFile != null && Files.exists(blocksFile)) {
			try {
				loadBlocks(NbtIo.readCompressed(blocksFile));
			} catch (IOException e) {
				throw new IllegalStateException("Could not load blocks " + blocksFile, e);
			}
		}
	}

	/** <dimension folder>/blocks.dat: the level's blocks, block entities and time; none without a world folder. */
	private Path blocksFile() {
		Path data = dataFolder(server, dimension());
		return data == null ? null : data.getParent().resolve("blocks.dat");
	}

	/** <world>/data for the overworld, <world>/DIM-1/data for the nether, <world>/DIM1/data for the end; none without a world folder. */
	private static Path dataFolder(MinecraftServer server, ResourceKey<Level> dimension) {
		Path world = server == null ? null : server.getWorldPath();
		if (world == null)
			return null;
		if (dimension == Level.OVERWORLD)
			return world.resolve("data");
		if (dimension == Level.NETHER)
			return world.resolve("DIM-1").resolve("data");
		if (dimension == Level.END)
			return world.resolve("DIM1").resolve("data");
		return world.resolve("dimensions").resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath()).resolve("data");
	}

	@Override
	public MinecraftServer getServer() {
		return server;
	}

	@Override
	public ServerLevel getLevel() {
		return this;
	}

	@Override
	public GameRules getGameRules() {
		if (server == null) {
			if (ownRules == null)
				ownRules = new GameRules();
			return ownRules;
		}
		synchronized (RULES) {
			return RULES.computeIfAbsent(server, s -> new GameRules());
		}
	}

	public DimensionDataStorage getDataStorage() {
		return dataStorage;
	}

	/** Writes the level's blocks, block entities, time and dirty saved data to the world folder. */
	public void save(Object progressListener, boolean flush, boolean skipSave) {
		if (skipSave)
			return;
		Path blocksFile = blocksFile();
		if (blocksFile != null) {
			try {
				NbtIo.writeCompressed(saveBlocks(), blocksFile);
			} catch (IOException e) {
				throw new IllegalStateException("Could not save blocks " + blocksFile, e);
			}
		}
		dataStorage.save();
	}

	@Override
	public List<ServerPlayer> players() {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof ServerPlayer player)
				players.add(player);
		return players;
	}

	public Entity getEntity(UUID uuid) {
		for (Entity entity : entities)
			if (entity.getUUID().equals(uuid))
				return entity;
		return null;
	}

	public Iterable<Entity> getAllEntities() {
		return List.copyOf(entities);
	}

	/**
	 * Sends particles to the players near them; nothing is drawn. Hands back how many players
	 * would receive them (those within 32 blocks).
	 */
	public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		int receivers = 0;
		for (ServerPlayer player : players())
			if (player.distanceToSqr(x, y, z) < 1024.0)
				receivers++;
		return receivers;
	}

	public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T particle, boolean longDistance, double x, double y, double z, int count, double dx,
			double dy, double dz, double speed) {
		return player.level() == this && player.distanceToSqr(x, y, z) < (longDistance ? 262144.0 : 1024.0);
	}

	/** A level tick between LevelTickEvent.Pre and Post, with the weather counting down. */
	@Override
	public void tick() {
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(() -> true, this));
		tickWeather();
		super.tick();
		NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(() -> true, this));
	}

	private void tickWeather() {
		if (!dimensionType().hasSkyLight() || !getGameRules().getBoolean(GameRules.RULE_WEATHER_CYCLE))
			return;
		if (clearWeatherTime > 0) {
			clearWeatherTime--;
			if (clearWeatherTime == 0) {
				setRaining(false);
				setThundering(false);
			}
			return;
		}
		if (rainTime > 0 && --rainTime == 0)
			setRaining(false);
		if (thunderTime > 0 && --thunderTime == 0)
			setThundering(false);
	}
}
