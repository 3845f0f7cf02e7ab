/*
 * Handles the V key on the server: it ignores client-side calls and players who are frozen or
 * input-locked, then sends power-16 players to copySlot2.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CopySlotTwoKeyPressedProcedure {
    public static void execute(Entity entity) {
        if (!(entity instanceof ServerPlayer player))
            return;
        if (player.level().isClientSide())
            return;
        if (TimePowerProcedure.isEntityFrozen(player))
            return;
        if (MiragePowerProcedure.isInputLocked(player))
            return;
        if (BloodPowerProcedure.isInputLocked(player))
            return;

        // Copy is checked here and again inside copySlot, which has its own message.
        if (entity.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 16)
            CopyPowerProcedure.copySlot2(entity);
        else
            player.displayClientMessage(Component.literal("You need Copy to use V."), true);
    }
}
