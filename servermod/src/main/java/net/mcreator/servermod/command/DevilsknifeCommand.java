/*
 * Registers /devilsknife, which runs DevilsKnifeKeyPressedProcedure for the player who issues it.
 */
package net.mcreator.servermod.command;

import net.mcreator.servermod.procedures.DevilsKnifeKeyPressedProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class DevilsknifeCommand {

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // No requires() check is set, so any player may run it. getPlayerOrException rejects
        // non-player sources such as the console before the procedure runs.
        event.getDispatcher().register(Commands.literal("devilsknife").executes(context -> {
            ServerPlayer player = context.getSource().getPlayerOrException();
            DevilsKnifeKeyPressedProcedure.execute(player);
            return 1;
        }));
    }
}
