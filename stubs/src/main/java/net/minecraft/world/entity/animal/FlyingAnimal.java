// Stand-in for Minecraft's FlyingAnimal: marks animals that fly (bees, parrots).
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
	boolean isFlying();
}
