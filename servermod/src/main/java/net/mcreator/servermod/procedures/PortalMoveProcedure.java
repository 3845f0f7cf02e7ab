/*
 * Forwards the portal move to PortalPowerProcedure.portal for the given entity.
 */
package net.mcreator.servermod.procedures;

import net.minecraft.world.entity.Entity;

public class PortalMoveProcedure {
    public static void execute(Entity entity) {
        PortalPowerProcedure.portal(entity);
    }
}
