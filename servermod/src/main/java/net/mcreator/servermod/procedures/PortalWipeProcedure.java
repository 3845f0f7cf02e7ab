/*
 * Forwards the Wipe ability to PortalPowerProcedure.wipe.
 */
package net.mcreator.servermod.procedures;

import net.minecraft.world.entity.Entity;

public class PortalWipeProcedure {
	public static void execute(Entity entity) {
		PortalPowerProcedure.wipe(entity);
	}
}
