/*
 * Registers the operator-only /powerset command, which assigns a named power to a given player
 * through RiftPowerHelper.setPowerByName. Unlike the class and race commands, it always needs a
 * player argument and sends no success message. An unrecognised name fails the command with
 * INVALID_POWER.
 */
package net.mcreator.servermod.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.mcreator.servermod.power.RiftPowerHelper;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class PowersetCommand {
    /**
     * The names in this message match the suggestion array below, so a change to one list needs
     * the same change in the other.
     */
    private static final SimpleCommandExceptionType INVALID_POWER = new SimpleCommandExceptionType(Component.literal(
            "Unknown power. Use chaos, flame, telekinesis, shadow, invisibility, void, blood, mirage, time, cosmic, distortion, combustion, portal, teleportation, copy, gravity, size, sky, nightmare, flower man, hammer of justice, eye, admin, or none."
    ));

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("powerset")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.argument("power", StringArgumentType.greedyString())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(new String[]{"chaos", "flame", "telekinesis", "shadow", "invisibility", "void", "blood", "mirage", "time", "cosmic", "distortion", "combustion", "portal", "teleportation", "copy", "gravity", "size", "sky", "nightmare", "flower man", "hammer of justice", "eye", "admin", "none"}, builder))
                                .executes(context -> {
                                    // Returns 1 on success, with no chat feedback.
                                    if (!RiftPowerHelper.setPowerByName(EntityArgument.getPlayer(context, "player"), StringArgumentType.getString(context, "power")))
                                        throw INVALID_POWER.create();
                                    return 1;
                                }))));
    }
}
