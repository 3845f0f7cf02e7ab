// Stand-in for Minecraft's HolderLookup: access to the registries while loading and saving.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
	interface Provider {
		default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
			return BuiltInRegistries.registryOrThrow(key);
		}
	}
}
