// Stand-in for Minecraft's Commands: the dispatcher, filled through RegisterCommandsEvent, and running a typed command.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public Commands(CommandSelection selection, CommandBuildContext context) {
		// Only event-registered commands exist; the game registers its built-in ones first.
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, selection, context));
	}

	public CommandDispatcher<CommandSourceStack> getDispatcher() {
		return dispatcher;
	}

	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	/** Runs a command line, with or without its slash; errors go back to the source as the host reports them. */
	public void performPrefixedCommand(CommandSourceStack source, String command) {
		String line = command.startsWith("/") ? command.substring(1) : command;
		try {
			dispatcher.execute(line, source);
		} catch (CommandSyntaxException e) {
			// Sends one line with Brigadier's position text, not the game's two-line error.
			source.sendFailure(Component.literal(e.getMessage()));
		} catch (RuntimeException e) {
			source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
			e.printStackTrace();
		}
	}

	public enum CommandSelection {
		ALL, DEDICATED, INTEGRATED
	}
}
