// Stand-in for NeoForge's IBrewingRecipe: a brewing stand recipe given in code.
package net.neoforged.neoforge.common.brewing;

import net.minecraft.world.item.ItemStack;

public interface IBrewingRecipe {
	/** Whether the stack may go in one of the three bottle slots. */
	boolean isInput(ItemStack input);

	/** Whether the stack may go in the ingredient slot. */
	boolean isIngredient(ItemStack ingredient);

	/** The brewed stack, or an empty stack when this recipe does not apply. */
	ItemStack getOutput(ItemStack input, ItemStack ingredient);
}
