package net.mcreator.servermod.procedures;

import net.minecraft.world.entity.Entity;

public class DrowningEffectStartedappliedProcedure {
	/**
	 * Sets the air supply to 0 on the entity passed in. A null entity is ignored.
	 */
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		entity.setAirSupply(0);
	}
}
