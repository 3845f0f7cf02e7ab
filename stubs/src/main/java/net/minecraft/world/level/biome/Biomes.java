// Stand-in for Minecraft's Biomes: the vanilla biome keys, and their climates in the biome registry.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
	public static final ResourceKey<Biome> PLAINS = register("plains", 0.8F, 0.4F, true);
	public static final ResourceKey<Biome> DESERT = register("desert", 2.0F, 0.0F, false);
	public static final ResourceKey<Biome> SWAMP = register("swamp", 0.8F, 0.9F, true);
	public static final ResourceKey<Biome> MANGROVE_SWAMP = register("mangrove_swamp", 0.8F, 0.9F, true);
	public static final ResourceKey<Biome> SAVANNA = register("savanna", 2.0F, 0.0F, false);
	public static final ResourceKey<Biome> BADLANDS = register("badlands", 2.0F, 0.0F, false);
	public static final ResourceKey<Biome> NETHER_WASTES = register("nether_wastes", 2.0F, 0.0F, false);
	public static final ResourceKey<Biome> SOUL_SAND_VALLEY = register("soul_sand_valley", 2.0F, 0.0F, false);
	public static final ResourceKey<Biome> CRIMSON_FOREST = register("crimson_forest", 2.0F, 0.0F, false);
	public static final ResourceKey<Biome> WARPED_FOREST = register("warped_forest", 2.0F, 0.0F, false);
	public static final ResourceKey<Biome> BASALT_DELTAS = register("basalt_deltas", 2.0F, 0.0F, false);
	public static final ResourceKey<Biome> THE_END = register("the_end", 0.5F, 0.5F, false);

	private Biomes() {
	}

	/** The registry's holder of the biome (its key and climate). */
	public static Holder<Biome> holder(ResourceKey<Biome> key) {
		return BuiltInRegistries.<Biome>registryOrThrow(Registries.BIOME).getHolderOrThrow(key);
	}

	/**
	 * Unlike Minecraft, whose Biomes class only declares keys while biome climates come from the
	 * level's data-driven registry, this stub puts a Biome with a fixed climate into a built-in
	 * registry; a key already present keeps its first climate.
	 */
	private static ResourceKey<Biome> register(String name, float temperature, float downfall, boolean precipitation) {
		MappedRegistry<Biome> registry = BuiltInRegistries.registryOrThrow(Registries.BIOME);
		ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
		if (!registry.containsKey(key))
			registry.register(key.location(), new Biome(temperature, downfall, precipitation));
		return key;
	}
}
