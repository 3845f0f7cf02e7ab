// Stand-in for Minecraft's PotionBrewing (with NeoForge's brewing recipes): which ingredient turns which potion into which.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

public class PotionBrewing {
	public static final PotionBrewing EMPTY = new PotionBrewing(List.of(), List.of());
	private final List<Mix> potionMixes;
	private final List<IBrewingRecipe> recipes;

	PotionBrewing(List<Mix> potionMixes, List<IBrewingRecipe> recipes) {
		this.potionMixes = List.copyOf(potionMixes);
		this.recipes = List.copyOf(recipes);
	}

	/** The vanilla mixes the host knows (water and awkward bases) with no mod recipes. */
	public static PotionBrewing bootstrap() {
		Builder builder = new Builder();
		addVanillaMixes(builder);
		return builder.build();
	}

	public static void addVanillaMixes(Builder builder) {
		// Only three base mixes are added; Minecraft registers every potion mix plus the splash
		// and lingering container mixes.
		builder.addMix(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD);
		builder.addMix(Potions.WATER, Items.REDSTONE, Potions.MUNDANE);
		builder.addMix(Potions.WATER, Items.GUNPOWDER, Potions.MUNDANE);
	}

	public boolean isIngredient(ItemStack stack) {
		for (IBrewingRecipe recipe : recipes) {
			if (recipe.isIngredient(stack))
				return true;
		}
		for (Mix mix : potionMixes) {
			if (stack.is(mix.ingredient()))
				return true;
		}
		return false;
	}

	public boolean isInput(ItemStack stack) {
		for (IBrewingRecipe recipe : recipes) {
			if (recipe.isInput(stack))
				return true;
		}
		// Lingering potions are not inputs here, unlike Minecraft.
		return stack.is(Items.POTION) || stack.is(Items.SPLASH_POTION);
	}

	/** The brewed result of the ingredient on the potion, or EMPTY when nothing brews. */
	public ItemStack mix(ItemStack ingredient, ItemStack potion) {
		if (potion.isEmpty() || ingredient.isEmpty())
			return ItemStack.EMPTY;
		for (IBrewingRecipe recipe : recipes) {
			ItemStack output = recipe.getOutput(potion, ingredient);
			if (!output.isEmpty())
				return output;
		}
		PotionContents contents = potion.get(DataComponents.POTION_CONTENTS);
		if (contents == null)
			return ItemStack.EMPTY;
		// Only potion mixes apply; there are no container mixes turning a potion into a splash or
		// lingering one.
		for (Mix mix : potionMixes) {
			if (ingredient.is(mix.ingredient()) && contents.is(mix.from())) {
				ItemStack result = potion.copy();
				result.set(DataComponents.POTION_CONTENTS, new PotionContents(mix.to()));
				return result;
			}
		}
		return ItemStack.EMPTY;
	}

	record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
	}

	/** Collects mixes and NeoForge brewing recipes (RegisterBrewingRecipesEvent hands one out). */
	public static class Builder {
		private final List<Mix> potionMixes = new ArrayList<>();
		private final List<IBrewingRecipe> recipes = new ArrayList<>();

		public Builder() {
		}

		public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
			potionMixes.add(new Mix(from, ingredient, to));
		}

		public void addRecipe(IBrewingRecipe recipe) {
			recipes.add(recipe);
		}

		public PotionBrewing build() {
			return new PotionBrewing(potionMixes, recipes);
		}
	}
}
