// Stand-in for Minecraft's BiomeTags: the biome tags the project asks about, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
	public static final TagKey<Biome> SNOW_GOLEM_MELTS = create("snow_golem_melts").withMembers("badlands", "basalt_deltas",
			"crimson_forest", "desert", "eroded_badlands", "nether_wastes", "savanna", "savanna_plateau", "soul_sand_valley",
			"warped_forest", "windswept_savanna", "wooded_badlands");

	private BiomeTags() {
	}

	private static TagKey<Biome> create(String name) {
		return TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
	}
}
