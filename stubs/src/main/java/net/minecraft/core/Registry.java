// Stand-in for Minecraft's Registry: values by id, with holders and tags.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

public interface Registry<T> extends HolderLookup.RegistryLookup<T>, Iterable<T> {
	@Override
	ResourceKey<? extends Registry<T>> key();

	T get(ResourceLocation id);

	ResourceLocation getKey(T value);

	Optional<ResourceKey<T>> getResourceKey(T value);

	boolean containsKey(ResourceLocation id);

	boolean containsKey(ResourceKey<T> key);

	Set<ResourceLocation> keySet();

	Set<java.util.Map.Entry<ResourceKey<T>, T>> entrySet();

	int size();

	int getId(T value);

	T byId(int id);

	Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

	Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

	default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
		return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
	}

	Holder<T> wrapAsHolder(T value);

	Stream<Holder.Reference<T>> holders();

	Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag);

	Optional<Holder.Reference<T>> getRandom(RandomSource random);

	default T getOrThrow(ResourceLocation id) {
		T value = get(id);
		if (value == null)
			throw new IllegalStateException("Missing key in " + key() + ": " + id);
		return value;
	}

	default Stream<T> stream() {
		return java.util.stream.StreamSupport.stream(spliterator(), false);
	}

	@Override
	default Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
		return getHolder(key);
	}

	@Override
	default Stream<Holder.Reference<T>> listElements() {
		return holders();
	}

	/**
	 * Writes only through MappedRegistry, so any other Registry implementation fails the cast with
	 * ClassCastException. Minecraft writes through its writable registry interface instead.
	 */
	static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
		((MappedRegistry<? super T>) registry).register(id, value);
		return value;
	}

	static <T> T register(Registry<? super T> registry, String id, T value) {
		return register(registry, ResourceLocation.parse(id), value);
	}

	@SuppressWarnings("unchecked")
	static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		((MappedRegistry<V>) registry).register(key.location(), value);
		return value;
	}

	@SuppressWarnings("unchecked")
	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
		return ((MappedRegistry<T>) registry).register(id, value);
	}

	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
		return registerForHolder(registry, key.location(), value);
	}
}
