// Stand-in for Minecraft's RecipeType: a kind of recipe (crafting, smelting...).
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
	/**
	 * Only SMELTING is defined; Minecraft also defines crafting, blasting, smoking, campfire
	 * cooking, stonecutting and smithing.
	 */
	RecipeType<SmeltingRecipe> SMELTING = register("smelting");

	static <T extends Recipe<?>> RecipeType<T> register(String identifier) {
		RecipeType<T> type = new RecipeType<>() {
			@Override
			public String toString() {
				return identifier;
			}
		};
		return Registry.register(BuiltInRegistries.registryOrThrow(Registries.RECIPE_TYPE), ResourceLocation.withDefaultNamespace(identifier), type);
	}
}
