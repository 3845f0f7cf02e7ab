// Stand-in for Minecraft's SavedData: data kept with a level (in its data folder), written when marked dirty.
package net.minecraft.world.level.saveddata;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.util.datafix.DataFixTypes;

public abstract class SavedData {
	private boolean dirty;

	public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

	public void setDirty() {
		setDirty(true);
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isDirty() {
		return dirty;
	}

	/** Writes the data as {"data": ..., "DataVersion": ...} to the file (compressed NBT), if dirty. */
	public void save(Path file, HolderLookup.Provider registries) {
		if (!isDirty())
			return;
		CompoundTag root = new CompoundTag();
		root.put("data", save(new CompoundTag(), registries));
		root.putInt("DataVersion", 3955);
		try {
			Files.createDirectories(file.getParent());
			NbtIo.writeCompressed(root, file);
		} catch (IOException e) {
			throw new IllegalStateException("Could not save data " + file, e);
		}
		setDirty(false);
	}

	/** How to make new data and how to load saved data of one kind. */
	public record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer, DataFixTypes type) {
		public Factory(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer) {
			this(constructor, deserializer, null);
		}
	}
}
