// Stand-in for Minecraft's Squid: a water animal (the project checks the kind).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Squid extends WaterAnimal {
	public Squid(EntityType<? extends Squid> type, Level level) {
		super(type, level);
	}
}
