// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name, loaded from and saved to <world>/<dimension>/data/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new LinkedHashMap<>();
	private final Path dataFolder;
	private final HolderLookup.Provider registries;

	/** dataFolder null: the data lives in memory only. */
	public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
		this.dataFolder = dataFolder;
		this.registries = registries;
	}

	/** The data of that name: cached, else loaded from its file, else made new (and cached). */
	@SuppressWarnings("unchecked")
	public synchronized <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
		T data = get(factory, name);
		if (data != null)
			return data;
		T created = factory.constructor().get();
		set(name, created);
		return created;
	}

	/** The data of that name if it is cached or saved, else null. */
	@SuppressWarnings("unchecked")
	public synchronized <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
		SavedData cached = cache.get(name);
		if (cached != null)
			return (T) cached;
		T loaded = readSavedData(factory, name);
		if (loaded != null)
			cache.put(name, loaded);
		return loaded;
	}

	public synchronized void set(String name, SavedData data) {
		cache.put(name, data);
	}

	private <T extends SavedData> T readSavedData(SavedData.Factory<T> factory, String name) {
		if (dataFolder == null)
			return null;
		Path file = getDataFile(name);
		if (!Files.exists(file))
			return null;
		try {
			CompoundTag root = NbtIo.readCompressed(file);
			return factory.deserializer().apply(root.getCompound("data"), registries);
		} catch (IOException e) {
			throw new IllegalStateException("Could not load data " + file, e);
		}
	}

	public Path getDataFile(String name) {
		return dataFolder.resolve(name + ".dat");
	}

	/** Writes every dirty entry to its file (nothing without a world folder). */
	public synchronized void save() {
		if (dataFolder == null)
			return;
		for (Map.Entry<String, SavedData> entry : cache.entrySet())
			entry.getValue().save(getDataFile(entry.getKey()), registries);
	}
}
