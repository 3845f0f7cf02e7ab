// Stand-in for Minecraft's TagKey: a named tag of a registry; its members come from the host's plain table of vanilla tags plus any data/<ns>/tags/<registry>/<name>.json on the classpath.
package net.minecraft.tags;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
	private static final Map<TagKey<?>, Set<String>> MEMBERS = new ConcurrentHashMap<>();
	private static final Set<TagKey<?>> DATA_READ = ConcurrentHashMap.newKeySet();

	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
		return new TagKey<>(registry, location);
	}

	/**
	 * Adds members to this tag's table: ids ("minecraft:coal_ore") or other tags ("#minecraft:coal_ores").
	 * The vanilla tag classes fill the table this way.
	 */
	public TagKey<T> withMembers(String... ids) {
		Set<String> members = MEMBERS.computeIfAbsent(this, k -> ConcurrentHashMap.newKeySet());
		for (String id : ids)
			members.add(id.startsWith("#") ? "#" + ResourceLocation.parse(id.substring(1)) : ResourceLocation.parse(id).toString());
		return this;
	}

	/** Whether the registry entry with this id is in the tag (following nested tags). */
	public boolean contains(ResourceLocation id) {
		return id != null && resolve(new HashSet<>()).contains(id.toString());
	}

	/** The ids of the entries in the tag, nested tags followed. */
	public Set<String> memberIds() {
		return Collections.unmodifiableSet(resolve(new HashSet<>()));
	}

	/** Loads the vanilla tag classes once, so their members are in the table before any check. */
	private static void loadVanillaTables() {
		if (TablesLoaded.done)
			return;
		TablesLoaded.done = true;
		java.util.List.of(BlockTags.COAL_ORES, ItemTags.MEAT, EntityTypeTags.UNDEAD, FluidTags.WATER, DamageTypeTags.IS_FALL, BiomeTags.SNOW_GOLEM_MELTS);
	}

	private static final class TablesLoaded {
		static volatile boolean done;
	}

	private Set<String> resolve(Set<TagKey<?>> seen) {
		loadVanillaTables();
		Set<String> result = new LinkedHashSet<>();
		if (!seen.add(this))
			return result;
		readData();
		for (String member : MEMBERS.getOrDefault(this, Set.of())) {
			if (member.startsWith("#"))
				result.addAll(new TagKey<T>(registry, ResourceLocation.parse(member.substring(1))).resolve(seen));
			else
				result.add(member);
		}
		return result;
	}

	/** Reads data/<ns>/tags/<registry path>/<name>.json once, if the classpath has it. */
	private void readData() {
		if (!DATA_READ.add(this))
			return;
		String path = "data/" + location.getNamespace() + "/tags/" + registry.location().getPath() + "/" + location.getPath() + ".json";
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null)
			loader = TagKey.class.getClassLoader();
		try (InputStream in = loader.getResourceAsStream(path)) {
			if (in == null)
				return;
			JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			Set<String> members = MEMBERS.computeIfAbsent(this, k -> ConcurrentHashMap.newKeySet());
			if (json.has("replace") && json.get("replace").getAsBoolean())
				members.clear();
			for (JsonElement value : json.getAsJsonArray("values")) {
				String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
				members.add(id.startsWith("#") ? "#" + ResourceLocation.parse(id.substring(1)) : ResourceLocation.parse(id).toString());
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read tag file " + path, e);
		}
	}

	@Override
	public String toString() {
		return "TagKey[" + registry.location() + " / " + location + "]";
	}
}
