/*
 * Forwards the summon action for an entity straight to PortalPowerProcedure.summonDimensional.
 */
package net.mcreator.servermod.procedures;

import net.minecraft.world.entity.Entity;

public class SummonDimensionalProcedure {

    public static void execute(Entity entity) {
        PortalPowerProcedure.summonDimensional(entity);
    }
}
