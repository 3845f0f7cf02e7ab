/*
 * Adds one stateless recipe when the NeoForge brewing registration event fires, and all three of
 * its checks share a single potion test, so a brewing stand turns plain awkward potions and
 * mangrove roots into the mod's beer item.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

/**
 * Registers one brewing recipe: an awkward potion plus mangrove roots makes beer.
 */
@EventBusSubscriber
public final class BeerBrewingSystem {
	/**
	 * Only static members are used, so no instances are made.
	 */
	private BeerBrewingSystem() {
	}

	@SubscribeEvent
	public static void registerBrewingRecipe(RegisterBrewingRecipesEvent event) {
		event.getBuilder().addRecipe(new BeerRecipe());
	}

	/**
	 * The Items.POTION check excludes splash and lingering awkward potions.
	 */
	private static boolean isAwkwardPotion(ItemStack stack) {
		// Items with no potion contents component give null here, which the next line guards
		// against.
		PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
		return stack.is(Items.POTION) && contents != null && contents.is(Potions.AWKWARD);
	}

	/**
	 * Has no components, so every instance is equal and interchangeable.
	 */
	private record BeerRecipe() implements IBrewingRecipe {
		@Override
		public boolean isInput(ItemStack stack) {
			return isAwkwardPotion(stack);
		}

		@Override
		public boolean isIngredient(ItemStack stack) {
			return stack.is(Items.MANGROVE_ROOTS);
		}

		/**
		 * Both stacks are checked again, so a water bottle with mangrove roots gives EMPTY rather
		 * than beer.
		 */
		@Override
		public ItemStack getOutput(ItemStack inputStack, ItemStack ingredientStack) {
			// Returns an empty stack when either input does not match.
			return isInput(inputStack) && isIngredient(ingredientStack)
					? new ItemStack(ServermodModItems.BEER.get())
					: ItemStack.EMPTY;
		}
	}
}
