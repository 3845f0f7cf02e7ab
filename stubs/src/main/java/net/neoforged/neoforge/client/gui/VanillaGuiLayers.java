// Stand-in for NeoForge's VanillaGuiLayers: the names of the vanilla HUD layers that overlays check.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {
	public static final ResourceLocation FOOD_LEVEL = ResourceLocation.withDefaultNamespace("food_level");
	public static final ResourceLocation AIR_LEVEL = ResourceLocation.withDefaultNamespace("air_level");

	private VanillaGuiLayers() {
	}
}
