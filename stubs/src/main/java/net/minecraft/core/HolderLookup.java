// Stand-in for Minecraft's HolderLookup: lists and finds registry holders; Provider hands out the registries.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
	Stream<Holder.Reference<T>> listElements();

	interface RegistryLookup<T> extends HolderLookup<T> {
		ResourceKey<? extends Registry<? extends T>> key();
	}

	interface Provider {
		default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
			// Every provider reads the built-in registries here, unlike Minecraft, where each
			// provider serves its own.
			return BuiltInRegistries.registryOrThrow(key);
		}

		default <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
			return Optional.<RegistryLookup<T>>of(lookupOrThrow(key));
		}
	}
}
