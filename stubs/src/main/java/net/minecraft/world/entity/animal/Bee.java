// Stand-in for Minecraft's Bee: a flying animal (the project checks the kind).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Bee extends Animal implements FlyingAnimal {
	public Bee(EntityType<? extends Bee> type, Level level) {
		super(type, level);
	}

	/** Flowers, which the stand-in has none of. */
	@Override
	public boolean isFood(ItemStack stack) {
		return false;
	}

	@Override
	public boolean isFlying() {
		return !onGround();
	}
}
