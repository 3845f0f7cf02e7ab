// Stand-in for the loader and the dedicated server start: loads the mod, starts a server, joins a player, runs typed commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.Connection;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.loading.ClientModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Main {
	public static final String PLAYER_NAME = "Dev";
	private static IEventBus modBus;
	private static List<Class<?>> classes;
	private static final java.util.Set<Dist> subscribedDists = java.util.EnumSet.noneOf(Dist.class);
	private static boolean clientLoaded;

	static {
		// The event bus logs through log4j's API; its simple logger needs no configuration.
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
	}

	private Main() {
	}

	/** Console: /commands typed on standard input run as the joined player; every message players get is printed. */
	public static void main(String[] args) throws Exception {
		int ticksPerLine = 0;
		Dist dist = Dist.DEDICATED_SERVER;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--ticks-per-line") && i + 1 < args.length)
				ticksPerLine = Integer.parseInt(args[++i]);
			else if (args[i].equals("--client"))
				dist = Dist.CLIENT;
		}
		MinecraftServer server = start(dist, Paths.get("run", "world"),
				(player, line) -> System.out.println(player == null ? "[Server] " + line : "[" + player.getGameProfile().getName() + "] " + line));
		ServerPlayer player = server.getPlayerList().getPlayers().get(0);
		System.out.println("Joined as " + PLAYER_NAME + " (operator level 4). Type commands, such as /cosmic; end with Ctrl-D.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		if (ticksPerLine > 0) {
			for (String line; (line = in.readLine()) != null;) {
				runCommand(server, line);
				for (int i = 0; i < ticksPerLine; i++)
					server.tick();
			}
		} else {
			LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
			Thread reader = new Thread(() -> {
				try {
					for (String line; (line = in.readLine()) != null;)
						lines.add(line);
				} catch (IOException ignored) {
				}
			}, "Console reader");
			reader.setDaemon(true);
			reader.start();
			long next = System.nanoTime();
			while (reader.isAlive() || !lines.isEmpty()) {
				for (String line; (line = lines.poll()) != null;)
					runCommand(server, line);
				server.tick();
				next += 50_000_000L;
				long wait = next - System.nanoTime();
				if (wait > 0)
					Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
			}
		}
		server.stopServer();
	}

	/** Runs a line as the first joined player's command. */
	public static void runCommand(MinecraftServer server, String line) {
		if (line.isBlank())
			return;
		List<ServerPlayer> players = server.getPlayerList().getPlayers();
		server.getCommands().performPrefixedCommand(players.isEmpty() ? server.createCommandSourceStack() : players.get(0).createCommandSourceStack(), line.trim());
	}

	/** Loads the mod (once per process), starts a server and joins the operator player. */
	public static MinecraftServer start(Dist dist, Path worldPath, BiConsumer<ServerPlayer, String> messages) {
		loadMod(dist);
		MinecraftServer server = new MinecraftServer(worldPath);
		server.setMessageListener(messages);
		ServerLifecycleHooks.setCurrentServer(server);
		server.loadCommands();
		NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
		NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
		ServerPlayer player = join(server, PLAYER_NAME, 4);
		if (dist == Dist.CLIENT)
			startClient(server, player);
		return server;
	}

	/**
	 * The integrated game: the joined player's client side becomes Minecraft's player (in its
	 * client level, moved by the keys), and after each server tick the server's updates reach the
	 * client and the client ticks.
	 */
	private static void startClient(MinecraftServer server, ServerPlayer player) {
		Minecraft minecraft = Minecraft.getInstance();
		// A new game starts with no screen open, whatever the last one in this process left.
		minecraft.screen = null;
		LocalPlayer localPlayer = player.connection.getClientPlayer();
		minecraft.player = localPlayer;
		minecraft.level = (ClientLevel) localPlayer.level();
		minecraft.gameMode = new MultiPlayerGameMode(minecraft);
		localPlayer.input = new KeyboardInput(minecraft.options);
		minecraft.level.addEntity(localPlayer);
		// The game time comes with the login; from then on the client's level keeps its own clock.
		minecraft.level.setGameTime(player.serverLevel().getGameTime());
		player.connection.sendClientUpdates();
		server.setClientTick(() -> {
			player.connection.sendClientUpdates();
			minecraft.tick();
		});
	}

	/** Joins a player with an offline-mode UUID made from its name. */
	public static ServerPlayer join(MinecraftServer server, String name, int permissionLevel) {
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
		server.op(profile, permissionLevel);
		ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
		server.getPlayerList().placeNewPlayer(new Connection(), player);
		return player;
	}

	/**
	 * Does the loader's part, once per process: NeoForge's own registers, the mods' subscribers and
	 * @Mod classes, then the loading events in the host's order (registration with blocks first,
	 * then items; entity attributes; spawn placements; common setup; payloads; creative tab
	 * contents; on the client dist the client events), and last the data packs' registries
	 * (damage types, jukebox songs, enchantments).
	 */
	private static synchronized void loadMod(Dist dist) {
		if (modBus != null) {
			loadClient(dist);
			return;
		}
		modBus = BusBuilder.builder().build();
		// The host's own entries come first, under minecraft ids, as its bootstrap registers them.
		java.util.Objects.requireNonNull(Items.AIR);
		java.util.Objects.requireNonNull(Potions.WATER);
		java.util.Objects.requireNonNull(CreativeModeTabs.BUILDING_BLOCKS);
		java.util.Objects.requireNonNull(MenuType.MERCHANT);
		new NeoForgeMod(modBus);
		classes = findModClasses();
		registerSubscribers(dist);
		for (Class<?> type : classes)
			if (type.isAnnotationPresent(Mod.class))
				construct(type, type.getAnnotation(Mod.class).value());
		List<MappedRegistry<?>> registries = new ArrayList<>(BuiltInRegistries.all());
		registries.sort(Comparator.comparing(registry -> registrationOrder(registry.key().location().getPath())));
		for (MappedRegistry<?> registry : registries)
			modBus.post(new RegisterEvent(registry.key(), registry));
		modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.suppliers()));
		modBus.post(new RegisterSpawnPlacementsEvent());
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new RegisterPayloadHandlersEvent());
		for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
			ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab));
			modBus.post(new BuildCreativeModeTabContentsEvent(tab, key));
		}
		loadClient(dist);
		RegistryDataLoader.load();
	}

	/**
	 * On the client dist, once: the mods' language files, and the client's loading events (layers,
	 * menu screens, particles, renderers). When the process loaded as the server first, the client's own subscribers join
	 * now, so the game then runs as an integrated client would.
	 */
	private static void loadClient(Dist dist) {
		if (dist != Dist.CLIENT || clientLoaded)
			return;
		clientLoaded = true;
		if (!subscribedDists.contains(Dist.CLIENT))
			registerSubscribers(Dist.CLIENT);
		Language.loadClient(classes.stream().filter(type -> type.isAnnotationPresent(Mod.class)).map(type -> type.getAnnotation(Mod.class).value()).toList());
		ClientModLoader.postClientEvents(modBus);
	}

	/** Registers each @EventBusSubscriber class for the dist that isn't registered yet, on the bus its events belong to. */
	private static void registerSubscribers(Dist dist) {
		for (Class<?> type : classes) {
			EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
			List<Dist> dists = subscriber == null ? List.of() : List.of(subscriber.value());
			if (dists.contains(dist) && java.util.Collections.disjoint(dists, subscribedDists)) {
				if (subscriber.bus() == EventBusSubscriber.Bus.MOD || listensFor(type, true))
					modBus.register(type);
				if (subscriber.bus() == EventBusSubscriber.Bus.GAME && listensFor(type, false))
					NeoForge.EVENT_BUS.register(type);
			}
		}
		subscribedDists.add(dist);
	}

	private static int registrationOrder(String registry) {
		return registry.equals("block") ? 0 : registry.equals("item") ? 1 : 2;
	}

	/** Whether the class has a @SubscribeEvent method for a mod-bus event (or, with false, for a game event). */
	private static boolean listensFor(Class<?> type, boolean modEvents) {
		for (Method method : type.getDeclaredMethods())
			if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])
					&& IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]) == modEvents)
				return true;
		return false;
	}

	private static void construct(Class<?> type, String modId) {
		ModContainer container = new ModContainer(modId, modBus);
		try {
			for (Constructor<?> constructor : type.getConstructors()) {
				List<Object> args = new ArrayList<>();
				for (Class<?> parameter : constructor.getParameterTypes())
					args.add(parameter == IEventBus.class ? modBus : parameter == ModContainer.class ? container : null);
				if (!args.contains(null)) {
					constructor.newInstance(args.toArray());
					return;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Could not construct mod " + modId, e.getCause() == null ? e : e.getCause());
		}
		throw new IllegalStateException("No usable constructor in " + type);
	}

	/** The classes beside each META-INF/neoforge.mods.toml on the class path, as the loader finds mods. */
	private static List<Class<?>> findModClasses() {
		List<Class<?>> classes = new ArrayList<>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try {
			for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
				URI uri = url.toURI();
				Path toml = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, java.util.Map.of()).getPath("/META-INF/neoforge.mods.toml") : Paths.get(uri);
				Path root = toml.getParent().getParent();
				try (Stream<Path> files = Files.walk(root)) {
					for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
						String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
						classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Could not scan the mod's classes", e);
		}
		return classes;
	}
}
