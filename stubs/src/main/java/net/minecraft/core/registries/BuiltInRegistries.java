// Stand-in for Minecraft's BuiltInRegistries: every registry, made on first use and filled by RegisterEvent.
package net.minecraft.core.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public final class BuiltInRegistries {
	private static final Map<ResourceKey<?>, MappedRegistry<?>> REGISTRIES = new LinkedHashMap<>();

	private BuiltInRegistries() {
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> MappedRegistry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
		return (MappedRegistry<T>) REGISTRIES.computeIfAbsent(key, k -> new MappedRegistry<>((ResourceKey) k));
	}

	public static synchronized Collection<MappedRegistry<?>> all() {
		return java.util.List.copyOf(REGISTRIES.values());
	}
}
