// Stand-in for Minecraft's RecipeManager: the known recipes (the host's plain table of vanilla smelting recipes, plus any added) and lookup by type and input.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
	private final List<RecipeHolder<?>> recipes = new ArrayList<>();

	public RecipeManager() {
		// Only these four smelting recipes exist unless addRecipe is called; Minecraft's manager
		// loads every recipe from data packs and has no addRecipe.
		smelting("iron_ingot_from_smelting_raw_iron", Items.RAW_IRON, Items.IRON_INGOT, 0.7F);
		smelting("gold_ingot_from_smelting_raw_gold", Items.RAW_GOLD, Items.GOLD_INGOT, 1.0F);
		smelting("copper_ingot_from_smelting_raw_copper", Items.RAW_COPPER, Items.COPPER_INGOT, 0.7F);
		smelting("iron_ingot_from_smelting_iron_ore", net.minecraft.world.level.block.Blocks.IRON_ORE.asItem(), Items.IRON_INGOT, 0.7F);
	}

	private void smelting(String name, Item input, Item output, float experience) {
		recipes.add(new RecipeHolder<>(ResourceLocation.withDefaultNamespace(name),
				new SmeltingRecipe("", CookingBookCategory.MISC, Ingredient.of(input), new ItemStack(output), experience, 200)));
	}

	/** Adds a recipe (as data packs would). */
	public void addRecipe(RecipeHolder<?> recipe) {
		recipes.removeIf(existing -> existing.id().equals(recipe.id()));
		recipes.add(recipe);
	}

	@SuppressWarnings("unchecked")
	public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
		for (RecipeHolder<?> holder : recipes) {
			if (holder.value().getType() == type && ((Recipe<I>) holder.value()).matches(input, level))
				return Optional.of((RecipeHolder<T>) holder);
		}
		return Optional.empty();
	}
}
