// Stand-in for Minecraft's Parrot: a tamable bird that flies (the project checks the kind).
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Parrot extends TamableAnimal implements FlyingAnimal {
	public Parrot(EntityType<? extends Parrot> type, Level level) {
		super(type, level);
	}

	@Override
	public boolean isFood(ItemStack stack) {
		return false;
	}

	/** Parrots do not breed. */
	@Override
	public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
		return null;
	}

	@Override
	public boolean isFlying() {
		return !onGround();
	}
}
