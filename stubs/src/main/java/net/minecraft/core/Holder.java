// Stand-in for Minecraft's Holder: a reference to a registry value; a Reference also knows its key; tags are looked up by that key.
package net.minecraft.core;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();

	default Optional<ResourceKey<T>> unwrapKey() {
		return Optional.empty();
	}

	default boolean is(ResourceLocation id) {
		return unwrapKey().map(key -> key.location().equals(id)).orElse(false);
	}

	default boolean is(ResourceKey<T> resourceKey) {
		return unwrapKey().map(key -> key.location().equals(resourceKey.location()) && key.registry().equals(resourceKey.registry())).orElse(false);
	}

	default boolean is(Predicate<ResourceKey<T>> predicate) {
		return unwrapKey().map(predicate::test).orElse(false);
	}

	/** Whether this entry is in the tag (the tag's table and data files know its members by id). */
	default boolean is(TagKey<T> tag) {
		return unwrapKey().map(key -> tag.contains(key.location())).orElse(false);
	}

	default boolean is(Holder<T> other) {
		return other != null && value() == other.value();
	}


	default Kind kind() {
		return Kind.DIRECT;
	}

	static <T> Holder<T> direct(T value) {
		return new Direct<>(value);
	}

	enum Kind {
		REFERENCE,
		DIRECT
	}

	/** A holder of a value that is in no registry. */
	record Direct<T>(T value) implements Holder<T> {
	}

	/** The registry's own holder of an entry: its key and its value once bound. */
	class Reference<T> implements Holder<T> {
		private final ResourceKey<T> key;
		private T value;

		public Reference(ResourceKey<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		public ResourceKey<T> key() {
			return key;
		}

		/** The same as key(), for callers that use the getter form. */
		public ResourceKey<T> getKey() {
			return key;
		}

		@Override
		public T value() {
			if (value == null)
				throw new IllegalStateException("Trying to access unbound value '" + key + "'");
			return value;
		}

		void bindValue(T value) {
			this.value = value;
		}

		@Override
		public Optional<ResourceKey<T>> unwrapKey() {
			return Optional.of(key);
		}

		@Override
		public Kind kind() {
			return Kind.REFERENCE;
		}

		@Override
		public String toString() {
			return "Reference{" + key + "=" + value + "}";
		}
	}
}
