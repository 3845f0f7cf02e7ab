/*
 * Registers a fake command, with or without trailing text, when the command registration event
 * fires. Both forms run execute, which reads the source's entity, position and level and splits
 * the raw input on whitespace into a map keyed by argument position; it then returns 0 in every
 * case.
 */
package net.mcreator.servermod.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Arrays;
import java.util.HashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class FakeCommand {
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> builder = Commands.literal("fake");
        // The greedy string argument takes everything after the literal, and the trailing executes
        // lets the bare literal run as well.
        builder = builder.then(Commands.argument("arguments", StringArgumentType.greedyString()).executes(FakeCommand::execute))
                .executes(FakeCommand::execute);

        dispatcher.register(builder);
    }

    private static int execute(CommandContext<CommandSourceStack> ctx) {
        // Player's pos
        Entity _self = ctx.getSource().getEntity();
        double x = ctx.getSource().getPosition().x();
        double y = ctx.getSource().getPosition().y();
        double z = ctx.getSource().getPosition().z();
        Level world = ctx.getSource().getLevel();

        // The arguments
        HashMap<String, String> cmdparams = new HashMap<>();
        // A one-element array lets the lambda change the counter. For input "fake a b" the split
        // gives fake, a and b; fake is skipped at -1, then key "0" maps to a and key "1" to b.
        int[] index = { -1 }; // Index of the current argument, -1 skips the command name
        // The pattern treats a run of whitespace as one separator, so repeated spaces between
        // words add no empty entries.
        Arrays.stream(ctx.getInput().split("\\s+")).forEach(param -> {
            if (index[0] >= 0) {
                cmdparams.put(Integer.toString(index[0]), param); // Put the command argument in the HashMap
            }
            index[0]++;
        });

        return 0;
    }
}
