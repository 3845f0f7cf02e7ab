// Stand-in for Minecraft's RegistryDataLoader: fills the data-driven registries (damage types, enchantments, jukebox songs) from data/<ns>/<registry>/*.json on the class path, as the host reads them from data packs.
package net.minecraft.resources;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.enchantment.Enchantment;

public final class RegistryDataLoader {
	private static boolean loaded;

	private RegistryDataLoader() {
	}

	/** Loads the data registries once per process; the registries are the host's global ones. */
	public static synchronized void load() {
		// Once loaded, later calls do nothing, unlike the host, which builds fresh registries from
		// the data packs for each world it loads.
		if (loaded)
			return;
		loaded = true;
		List<Path> dataDirs = findDataDirectories();
		load(dataDirs, Registries.DAMAGE_TYPE, "damage_type", RegistryDataLoader::damageType);
		load(dataDirs, Registries.JUKEBOX_SONG, "jukebox_song", RegistryDataLoader::jukeboxSong);
		load(dataDirs, Registries.ENCHANTMENT, "enchantment", RegistryDataLoader::enchantment);
	}

	private static <T> void load(List<Path> dataDirs, ResourceKey<Registry<T>> key, String folder, Function<JsonObject, T> decoder) {
		Registry<T> registry = BuiltInRegistries.registryOrThrow(key);
		for (Map.Entry<ResourceLocation, JsonObject> entry : readJson(dataDirs, folder).entrySet()) {
			if (registry.containsKey(entry.getKey()))
				continue;
			T value;
			try {
				value = decoder.apply(entry.getValue());
			} catch (RuntimeException e) {
				throw new IllegalStateException("Could not read " + folder + " " + entry.getKey() + ": " + e.getMessage(), e);
			}
			Registry.register(registry, entry.getKey(), value);
		}
	}

	private static DamageType damageType(JsonObject json) {
		// Reads only message_id and exhaustion; the host's decoder also reads scaling, effects and
		// death_message_type.
		return new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
	}

	private static JukeboxSong jukeboxSong(JsonObject json) {
		JsonElement sound = json.get("sound_event");
		// An inline object's range is ignored here; the host makes that a fixed-range sound.
		ResourceLocation soundId = ResourceLocation.parse(sound.isJsonObject() ? sound.getAsJsonObject().get("sound_id").getAsString() : sound.getAsString());
		SoundEvent registered = BuiltInRegistries.SOUND_EVENT.get(soundId);
		Holder<SoundEvent> soundEvent = Holder.direct(registered != null ? registered : SoundEvent.createVariableRangeEvent(soundId));
		return new JukeboxSong(soundEvent, component(json.get("description")), json.get("length_in_seconds").getAsFloat(), json.get("comparator_output").getAsInt());
	}

	private static Enchantment enchantment(JsonObject json) {
		List<String> slots = new ArrayList<>();
		if (json.has("slots"))
			for (JsonElement slot : json.getAsJsonArray("slots"))
				slots.add(slot.getAsString());
		Enchantment.EnchantmentDefinition definition = new Enchantment.EnchantmentDefinition(itemTag(json.get("supported_items")), itemTag(json.get("primary_items")),
				json.get("weight").getAsInt(), json.get("max_level").getAsInt(), cost(json.getAsJsonObject("min_cost")), cost(json.getAsJsonObject("max_cost")),
				json.get("anvil_cost").getAsInt(), slots);
		// The effects field is not read; in the host it carries what the enchantment does.
		return new Enchantment(component(json.get("description")), definition, idList(json.get("exclusive_set")));
	}

	/** A "#namespace:path" item tag; a plain id or a list of ids names no tag. */
	private static Optional<TagKey<Item>> itemTag(JsonElement json) {
		// The host turns a plain id or a list into a direct set of those items; here both give no
		// tag at all.
		if (json == null || !json.isJsonPrimitive() || !json.getAsString().startsWith("#"))
			return Optional.empty();
		return Optional.of(TagKey.create(Registries.ITEM, ResourceLocation.parse(json.getAsString().substring(1))));
	}

	private static Enchantment.Cost cost(JsonObject json) {
		return new Enchantment.Cost(json.get("base").getAsInt(), json.get("per_level_above_first").getAsInt());
	}

	/** One id (or "#tag") or a list of them. */
	private static List<String> idList(JsonElement json) {
		List<String> ids = new ArrayList<>();
		if (json == null || json.isJsonNull())
			return ids;
		if (json.isJsonArray())
			for (JsonElement id : json.getAsJsonArray())
				ids.add(id.getAsString());
		else
			ids.add(json.getAsString());
		return ids;
	}

	/** A text component in its JSON form: a string, an array, or an object with text or translate (with, fallback), extra and color. */
	public static Component component(JsonElement json) {
		if (json == null || json.isJsonNull())
			return Component.empty();
		if (json.isJsonPrimitive())
			return Component.literal(json.getAsString());
		if (json.isJsonArray()) {
			MutableComponent result = Component.literal("");
			for (JsonElement part : json.getAsJsonArray())
				result.append(component(part));
			return result;
		}
		JsonObject object = json.getAsJsonObject();
		MutableComponent result;
		if (object.has("translate")) {
			List<Object> args = new ArrayList<>();
			if (object.has("with"))
				for (JsonElement arg : object.getAsJsonArray("with"))
					args.add(component(arg));
			// The fallback field is not passed on; the host shows it when the key has no
			// translation.
			result = Component.translatable(object.get("translate").getAsString(), args.toArray());
		} else {
			result = Component.literal(object.has("text") ? object.get("text").getAsString() : "");
		}
		if (object.has("color")) {
			ChatFormatting color = ChatFormatting.getByName(object.get("color").getAsString());
			// A hex color such as #FF0000 gives null and is dropped; the host keeps it as an RGB
			// color.
			if (color != null)
				result.withStyle(color);
		}
		for (String style : List.of("bold", "italic", "underlined", "strikethrough", "obfuscated"))
			if (object.has(style) && object.get(style).getAsBoolean())
				result.withStyle(style.equals("underlined") ? ChatFormatting.UNDERLINE : ChatFormatting.getByName(style));
		if (object.has("extra"))
			for (JsonElement extra : object.getAsJsonArray("extra"))
				result.append(component(extra));
		return result;
	}

	/** Every data/<ns>/<folder>/**.json, by id <ns>:<path below folder>; the first one found for an id wins. */
	public static Map<ResourceLocation, JsonObject> readJson(List<Path> dataDirs, String folder) {
		Map<ResourceLocation, JsonObject> result = new LinkedHashMap<>();
		for (Path data : dataDirs) {
			try (Stream<Path> namespaces = Files.list(data)) {
				for (Path namespace : (Iterable<Path>) namespaces.sorted()::iterator) {
					Path dir = namespace.resolve(folder);
					if (!Files.isDirectory(dir))
						continue;
					String ns = namespace.getFileName().toString().replace("/", "");
					try (Stream<Path> files = Files.walk(dir)) {
						for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
							String path = dir.relativize(file).toString().replace('\\', '/');
							ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ns, path.substring(0, path.length() - ".json".length()));
							// The first directory listed wins here; among the host's data packs,
							// the pack applied last overrides the others.
							if (result.containsKey(id))
								continue;
							try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
								result.put(id, JsonParser.parseReader(reader).getAsJsonObject());
							}
						}
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("Could not read data from " + data, e);
			}
		}
		return result;
	}

	/** The data/ folders of the class path: of each directory or jar holding data/, of the host's own classes and of each mod. */
	public static List<Path> findDataDirectories() {
		Set<String> seen = new LinkedHashSet<>();
		List<Path> dirs = new ArrayList<>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null)
			loader = RegistryDataLoader.class.getClassLoader();
		try {
			List<Path> roots = new ArrayList<>();
			for (URL url : Collections.list(loader.getResources("data")))
				roots.add(toPath(url.toURI()).getParent());
			for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml")))
				roots.add(toPath(url.toURI()).getParent().getParent());
			URL own = RegistryDataLoader.class.getProtectionDomain().getCodeSource().getLocation();
			Path ownPath = Paths.get(own.toURI());
			roots.add(Files.isDirectory(ownPath) ? ownPath : jarRoot(ownPath));
			for (Path root : roots) {
				Path data = root.resolve("data");
				if (Files.isDirectory(data) && seen.add(data.toUri().toString()))
					dirs.add(data);
			}
		} catch (Exception e) {
			throw new IllegalStateException("Could not find the data on the class path", e);
		}
		return dirs;
	}

	private static Path toPath(URI uri) throws IOException {
		if (!uri.getScheme().equals("jar"))
			return Paths.get(uri);
		String text = uri.toString();
		int separator = text.indexOf("!/");
		FileSystem fs = jarFileSystem(URI.create(text.substring(0, separator)));
		return fs.getPath(text.substring(separator + 1));
	}

	private static Path jarRoot(Path jar) throws IOException {
		return jarFileSystem(URI.create("jar:" + jar.toUri())).getPath("/");
	}

	private static FileSystem jarFileSystem(URI jarUri) throws IOException {
		try {
			return FileSystems.newFileSystem(jarUri, Map.of());
		} catch (FileSystemAlreadyExistsException e) {
			return FileSystems.getFileSystem(jarUri);
		}
	}
}
