// Stand-in for Minecraft's RegistryAccess: the registries a level, server or buffer reads from (built-in and data-pack ones alike).
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
	RegistryAccess BUILTIN = new RegistryAccess() {
	};
	/** The host's frozen access; here the same registries as BUILTIN. */
	RegistryAccess.Frozen EMPTY = new RegistryAccess.Frozen() {
	};

	default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		return BuiltInRegistries.registryOrThrow(key);
	}

	default <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
		return Optional.of(registryOrThrow(key));
	}

	default Stream<Registry<?>> registries() {
		return BuiltInRegistries.all().stream().map(registry -> (Registry<?>) registry);
	}

	default Frozen freeze() {
		return EMPTY;
	}

	interface Frozen extends RegistryAccess {
	}
}
