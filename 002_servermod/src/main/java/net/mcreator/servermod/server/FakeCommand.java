package net.mcreator.servermod.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Arrays;
import java.util.HashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

public class FakeCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        LiteralArgumentBuilder<class_2168> builder = (LiteralArgumentBuilder<class_2168>) (Object) class_2170
                .method_9247("fake");
        // A greedy string takes the rest of the line as one argument, spaces included.
        builder = builder.then(class_2170.method_9244("arguments", StringArgumentType.greedyString()));

        dispatcher.register(builder);
    }

    private static int execute(CommandContext<class_2168> ctx) {
        // Player's pos
        class_1297 _self = ctx.getSource().method_9225();
        double x = ctx.getSource().method_9222().method_10216();
        double y = ctx.getSource().method_9222().method_10214();
        double z = ctx.getSource().method_9222().method_10215();
        class_1937 world = ctx.getSource().method_9228();

        // The arguments
        HashMap<String, String> cmdparams = new HashMap<>();
        // A one-element array lets the lambda change the counter, since captured locals must be
        // effectively final.
        int[] index = { -1 }; // Index of the current argument, -1 skips the command name
        // Splits the raw input on whitespace and skips the first token. For example, "fake a b"
        // gives {"0": "a", "1": "b"}.
        Arrays.stream(ctx.getInput().split("\\s+")).forEach(param -> {
            if (index[0] >= 0) {
                cmdparams.put(Integer.toString(index[0]), param); // Put the command argument in the HashMap
            }
            index[0]++;
        });

        // Always returns 0, whatever arguments were parsed.
        return 0;
    }
}
