// Stand-in for Minecraft's Cat: a tamable animal (the project checks the kind).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Cat extends TamableAnimal {
	public Cat(EntityType<? extends Cat> type, Level level) {
		super(type, level);
	}

	/** Raw fish, which the stand-in has none of. */
	@Override
	public boolean isFood(ItemStack stack) {
		return false;
	}
}
