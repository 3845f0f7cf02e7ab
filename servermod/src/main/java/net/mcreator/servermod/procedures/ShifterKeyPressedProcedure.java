/*
 * Server-side key handler that toggles the Shifter state through ShifterSystem, ignoring
 * non-server players and players whose input SpinningCounterProcedure has locked.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.race.ShifterSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class ShifterKeyPressedProcedure {

    private ShifterKeyPressedProcedure() {
    }

    public static void execute(Entity entity) {
        if (!(entity instanceof ServerPlayer player)) return;
        if (SpinningCounterProcedure.isInputLocked(player)) return;

        ShifterSystem.toggle(player);
    }
}
