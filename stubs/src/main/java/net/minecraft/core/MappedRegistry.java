// Stand-in for Minecraft's MappedRegistry: a registry kept in insertion order, with a holder and a numeric id per entry.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final List<T> byIndex = new ArrayList<>();
	private final Map<T, Integer> toIndex = new IdentityHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	/**
	 * Accepts registrations at any time, because this stub has no freezing. Minecraft's registry
	 * throws once it is frozen.
	 */
	public synchronized Holder.Reference<T> register(ResourceLocation id, T value) {
		if (byId.containsKey(id))
			throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
		Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
		byId.put(id, holder);
		byValue.put(value, holder);
		toIndex.put(value, byIndex.size());
		byIndex.add(value);
		return holder;
	}

	public Holder.Reference<T> register(ResourceKey<T> resourceKey, T value) {
		return register(resourceKey.location(), value);
	}

	@Override
	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	@Override
	public T get(ResourceLocation id) {
		Holder.Reference<T> holder = byId.get(id);
		return holder == null ? null : holder.value();
	}

	@Override
	public ResourceLocation getKey(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder == null ? null : holder.key().location();
	}

	@Override
	public Optional<ResourceKey<T>> getResourceKey(T value) {
		return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
	}

	@Override
	public boolean containsKey(ResourceLocation id) {
		return byId.containsKey(id);
	}

	@Override
	public boolean containsKey(ResourceKey<T> resourceKey) {
		return byId.containsKey(resourceKey.location());
	}

	@Override
	public Set<ResourceLocation> keySet() {
		return java.util.Collections.unmodifiableSet(byId.keySet());
	}

	@Override
	public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
		// Builds a fresh, modifiable copy, so later registrations don't show in it. Minecraft
		// hands back a live, unmodifiable view instead.
		Set<Map.Entry<ResourceKey<T>, T>> entries = new LinkedHashSet<>();
		for (Holder.Reference<T> holder : byId.values())
			entries.add(Map.entry(holder.key(), holder.value()));
		return entries;
	}

	@Override
	public int size() {
		return byId.size();
	}

	@Override
	public int getId(T value) {
		Integer index = toIndex.get(value);
		return index == null ? -1 : index;
	}

	@Override
	public T byId(int id) {
		return id >= 0 && id < byIndex.size() ? byIndex.get(id) : null;
	}

	@Override
	public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> resourceKey) {
		return Optional.ofNullable(byId.get(resourceKey.location()));
	}

	@Override
	public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
		return Optional.ofNullable(byId.get(id));
	}

	@Override
	public Holder<T> wrapAsHolder(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder != null ? holder : Holder.direct(value);
	}

	@Override
	public Stream<Holder.Reference<T>> holders() {
		return List.copyOf(byId.values()).stream();
	}

	@Override
	public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
		List<Holder<T>> members = new ArrayList<>();
		for (Holder.Reference<T> holder : byId.values())
			if (tag.contains(holder.key().location()))
				members.add(holder);
		return members;
	}

	@Override
	public Optional<Holder.Reference<T>> getRandom(RandomSource random) {
		List<Holder.Reference<T>> all = List.copyOf(byId.values());
		return all.isEmpty() ? Optional.empty() : Optional.of(all.get(random.nextInt(all.size())));
	}

	@Override
	public Iterator<T> iterator() {
		return List.copyOf(byIndex).iterator();
	}

	@Override
	public String toString() {
		return "Registry[" + key.location() + "]";
	}
}
