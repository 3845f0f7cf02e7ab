/*
 * Registers the operator-only /cosmic and /uncosmic commands, which switch a player's skin to the
 * cosmic one or back through CosmicSkinSystem.setCosmic. A shared builder makes both commands,
 * passing true or false. Each accepts no argument for the sender, or a player argument for someone
 * else.
 */
package net.mcreator.servermod.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.mcreator.servermod.appearance.CosmicSkinSystem;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public final class CosmicCommand {
    private CosmicCommand() {
    }

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(command("cosmic", true));
        event.getDispatcher().register(command("uncosmic", false));
    }

    /**
     * The no-argument form uses getPlayerOrException, so from the console it fails and the player
     * argument is required.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> command(String name, boolean enabled) {
        return Commands.literal(name)
                .requires(source -> source.hasPermission(2))
                .executes(ctx -> set(ctx.getSource(), ctx.getSource().getPlayerOrException(), enabled))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> set(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), enabled)));
    }

    /**
     * Sets the skin state before reporting, so the broadcast reflects the change just made;
     * returns 1 for the single affected player.
     */
    private static int set(CommandSourceStack source, ServerPlayer target, boolean enabled) {
        CosmicSkinSystem.setCosmic(target, enabled);
        source.sendSuccess(() -> Component.literal(target.getGameProfile().getName()
                + (enabled ? " now uses the cosmic skin until /uncosmic." : " now uses their normal skin.")), true);
        return 1;
    }
}
