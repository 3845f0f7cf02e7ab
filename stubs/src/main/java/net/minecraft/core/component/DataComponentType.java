// Stand-in for Minecraft's DataComponentType: the key of one kind of item component; persistent ones know how to save their value.
package net.minecraft.core.component;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

public final class DataComponentType<T> {
	private final String name;
	private final Function<T, Tag> writer;
	private final BiFunction<Tag, HolderLookup.Provider, T> reader;

	private DataComponentType(String name, Function<T, Tag> writer, BiFunction<Tag, HolderLookup.Provider, T> reader) {
		this.name = name;
		this.writer = writer;
		this.reader = reader;
	}

	/** A component that lives only in memory (it is not written when a stack is saved). */
	public static <T> DataComponentType<T> transientType(String name) {
		return new DataComponentType<>(name, null, null);
	}

	/** A component saved under its name by the given writer and read back by the reader. */
	public static <T> DataComponentType<T> persistent(String name, Function<T, Tag> writer, BiFunction<Tag, HolderLookup.Provider, T> reader) {
		return new DataComponentType<>(name, writer, reader);
	}

	public String name() {
		return name;
	}

	public boolean isTransient() {
		return writer == null;
	}

	/** The saved form of a value, or null when the component is not saved. */
	public Tag save(T value) {
		return writer == null ? null : writer.apply(value);
	}

	/** The value read back from its saved form, or null when it cannot be read. */
	public T load(Tag tag, HolderLookup.Provider provider) {
		return reader == null ? null : reader.apply(tag, provider);
	}

	@Override
	public String toString() {
		return "minecraft:" + name;
	}
}
