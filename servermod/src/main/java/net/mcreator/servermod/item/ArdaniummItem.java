/*
 * Defines an always-edible food item with 9 nutrition that mines every block at one fixed speed.
 */
package net.mcreator.servermod.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ArdaniummItem extends Item {

	public ArdaniummItem(Item.Properties properties) {
		// alwaysEdible lets the item be eaten even when the hunger bar is full.
		super(properties.food(new FoodProperties.Builder().nutrition(9).saturationModifier(0.3F).alwaysEdible().build()));
	}

	@Override
	public float getDestroySpeed(ItemStack itemstack, BlockState blockstate) {
		// The block state is ignored, so every block mines at this speed.
		return 1.1f;
	}
}
