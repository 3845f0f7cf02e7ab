// Stand-in for Minecraft's Chicken: a chicken, an animal (the project checks the kind).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
	public Chicken(EntityType<? extends Chicken> type, Level level) {
		super(type, level);
	}

	/** Seeds, which the stand-in has none of. */
	@Override
	public boolean isFood(ItemStack stack) {
		return false;
	}
}
