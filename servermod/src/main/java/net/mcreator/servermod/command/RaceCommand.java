/*
 * Registers the operator-only /race command, which sets a player's race from a one-word name
 * through RaceHelper.setRaceByName, on the sender or on a named player. Both branches throw
 * INVALID_RACE whenever setRaceByName returns false. Both offer RaceHelper.SUGGESTIONS for tab
 * completion.
 */
package net.mcreator.servermod.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.mcreator.servermod.race.RaceHelper;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class RaceCommand {
    /**
     * Static, so one exception type serves both branches; create() builds a fresh exception each
     * time one is thrown.
     */
    private static final SimpleCommandExceptionType INVALID_RACE = new SimpleCommandExceptionType(Component.literal("Unknown race. Use aquian, cyborg, wisp, shroomin, zombie, shifter, giant, dwarf, or none."));

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("race")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("race", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(RaceHelper.SUGGESTIONS, builder))
                        .executes(context -> {
                            // Self form: a console source throws from getPlayerOrException, and
                            // success returns 1 without a chat message.
                            if (!RaceHelper.setRaceByName(context.getSource().getPlayerOrException(), StringArgumentType.getString(context, "race")))
                                throw INVALID_RACE.create();
                            return 1;
                        }))
                .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.argument("race", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(RaceHelper.SUGGESTIONS, builder))
                                .executes(context -> {
                                    if (!RaceHelper.setRaceByName(EntityArgument.getPlayer(context, "player"), StringArgumentType.getString(context, "race")))
                                        throw INVALID_RACE.create();
                                    // Reached only after the race was applied, so a rejected name
                                    // sends no confirmation.
                                    context.getSource().sendSuccess(() -> Component.literal("Set race."), true);
                                    return 1;
                                }))));
    }
}
