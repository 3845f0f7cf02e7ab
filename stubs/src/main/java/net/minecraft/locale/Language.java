// Stand-in for Minecraft's Language: the en_us table a dedicated server renders translatable text with (assets/minecraft/lang/en_us.json); a client adds each mod's.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class Language {
	private static Language instance;
	private final Map<String, String> table;

	private Language(Map<String, String> table) {
		this.table = table;
	}

	public static synchronized Language getInstance() {
		if (instance == null) {
			instance = new Language(new HashMap<>());
			instance.read("minecraft");
		}
		return instance;
	}

	/** The client's table: it reads the en_us file of each namespace it has resources for, the mods' too. */
	public static synchronized void loadClient(Iterable<String> namespaces) {
		for (String namespace : namespaces)
			getInstance().read(namespace);
	}

	private void read(String namespace) {
		try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
			if (in != null)
				table.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {
				}.getType()));
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	public boolean has(String key) {
		return table.containsKey(key);
	}

	/** The translation, or the key itself when the table has none. */
	public String getOrDefault(String key) {
		return table.getOrDefault(key, key);
	}
}
