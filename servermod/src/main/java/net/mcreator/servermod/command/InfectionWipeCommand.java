/*
 * Registers the operator-only /infectionwipe command, which clears infection across the whole
 * server through InfectionHelper.wipeAll and reports how many things it cleared.
 */
package net.mcreator.servermod.command;

import net.mcreator.servermod.infection.InfectionHelper;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class InfectionWipeCommand {

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("infectionwipe")
                .requires(source -> source.hasPermission(2))
                .executes(context -> {
                    // The count doubles as the command result. A wipe that finds nothing returns
                    // 0, while clearing 5 things returns 5 to callers such as command blocks.
                    int changed = InfectionHelper.wipeAll(context.getSource().getServer());
                    context.getSource().sendSuccess(() -> Component.literal("Infection wiped. Cleared " + changed + " infected things."), true);
                    return changed;
                }));
    }
}
