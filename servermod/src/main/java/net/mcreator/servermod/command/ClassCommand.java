/*
 * Registers the operator-only /class command, which sets a player's class from a one-word name
 * through RiftClassHelper.setClassByName, on the sender or on a named player. When setClassByName
 * returns false, the command fails with INVALID_CLASS's message instead of returning 1.
 */
package net.mcreator.servermod.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.mcreator.servermod.classsystem.RiftClassHelper;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class ClassCommand {
    /**
     * Shared by both branches. Its text names mage, fighter, ranger and none, while tab completion
     * offers RiftClassHelper.SUGGESTIONS.
     */
    private static final SimpleCommandExceptionType INVALID_CLASS = new SimpleCommandExceptionType(Component.literal("Unknown class. Use mage, fighter, ranger, or none."));

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("class")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("class", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(RiftClassHelper.SUGGESTIONS, builder))
                        .executes(context -> {
                            // Self form: throws for a non-player source, and on success sends no
                            // feedback message.
                            if (!RiftClassHelper.setClassByName(context.getSource().getPlayerOrException(), StringArgumentType.getString(context, "class")))
                                throw INVALID_CLASS.create();
                            return 1;
                        }))
                .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.argument("class", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(RiftClassHelper.SUGGESTIONS, builder))
                                .executes(context -> {
                                    if (!RiftClassHelper.setClassByName(EntityArgument.getPlayer(context, "player"), StringArgumentType.getString(context, "class")))
                                        throw INVALID_CLASS.create();
                                    // Only the targeted form confirms, and only after
                                    // setClassByName accepted the name.
                                    context.getSource().sendSuccess(() -> Component.literal("Set class."), true);
                                    return 1;
                                }))));
    }
}
