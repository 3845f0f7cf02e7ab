/*
 * Registers two operator-only commands, /admin and /unadmin, that set or clear a player's admin
 * flag in MoveCooldowns; the feedback text says this removes or restores move cooldowns. One
 * builder makes both commands, differing only in the boolean it passes. Each command can target
 * the sender when given no argument, or a named player.
 */
package net.mcreator.servermod.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.mcreator.servermod.power.MoveCooldowns;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public final class AdminCommand {
    private AdminCommand() {
    }

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(command("admin", true));
        event.getDispatcher().register(command("unadmin", false));
    }

    /**
     * Builds the node for one command name. The bare form targets the executing player, so it
     * throws a command error when run from the console. The player-argument form targets someone
     * else.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> command(String name, boolean enabled) {
        return Commands.literal(name)
                .requires(source -> source.hasPermission(2))
                .executes(ctx -> set(ctx.getSource(), ctx.getSource().getPlayerOrException(), enabled))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> set(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), enabled)));
    }

    /**
     * Applies the flag before reporting, so the broadcast message describes the state just set;
     * returns 1 as the count of affected players.
     */
    private static int set(CommandSourceStack source, ServerPlayer target, boolean enabled) {
        MoveCooldowns.setAdmin(target, enabled);
        source.sendSuccess(() -> Component.literal(target.getGameProfile().getName()
                + (enabled ? " now has no move cooldowns." : " now has normal move cooldowns.")), true);
        return 1;
    }
}
