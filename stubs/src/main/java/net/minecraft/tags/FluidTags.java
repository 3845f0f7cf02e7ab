// Stand-in for Minecraft's FluidTags: water and lava, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

/**
 * In Minecraft these keys hold no members; data packs fill them.
 */
public final class FluidTags {
	public static final TagKey<Fluid> WATER = create("water").withMembers("water", "flowing_water");
	public static final TagKey<Fluid> LAVA = create("lava").withMembers("lava", "flowing_lava");

	private FluidTags() {
	}

	private static TagKey<Fluid> create(String name) {
		return TagKey.create(Registries.FLUID, ResourceLocation.withDefaultNamespace(name));
	}
}
