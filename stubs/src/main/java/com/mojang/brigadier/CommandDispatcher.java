// Stand-in for brigadier's CommandDispatcher: holds the command tree, parses a line and runs it.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
	private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command, see below for error"));
	private static final SimpleCommandExceptionType INCORRECT = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public RootCommandNode<S> getRoot() {
		return root;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new LinkedHashMap<>();
		List<CommandSyntaxException> errors = new ArrayList<>();
		Command<S> command = parse(root, new StringReader(input), source, arguments, errors);
		if (command == null)
			throw errors.isEmpty() ? UNKNOWN.create() : errors.get(0);
		return command.run(new CommandContext<>(source, input, arguments));
	}

	/**
	 * Walks the tree word by word, literals before arguments, backing up when a branch fails.
	 * Returns the command of the node where the input ends, or null.
	 */
	private Command<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, List<CommandSyntaxException> errors) {
		if (!reader.canRead())
			return node.getCommand();
		if (node != root) {
			if (reader.peek() != ' ')
				return null;
			reader.skip();
		}
		int start = reader.getCursor();
		List<CommandNode<S>> children = new ArrayList<>(node.getChildren());
		// Literals are tried before arguments, and argument siblings are still tried when a
		// matching literal's branch fails; brigadier's own dispatcher tries only that literal once
		// it matches the word.
		children.sort((a, b) -> Boolean.compare(a instanceof ArgumentCommandNode, b instanceof ArgumentCommandNode));
		for (CommandNode<S> child : children) {
			if (!child.canUse(source))
				continue;
			reader.setCursor(start);
			Map<String, Object> branch = new LinkedHashMap<>(arguments);
			if (child instanceof LiteralCommandNode<S> literal) {
				if (!reader.readUnquotedString().equals(literal.getLiteral()))
					continue;
			} else if (child instanceof ArgumentCommandNode<S, ?> argument) {
				try {
					Object value = argument.getType().parse(reader);
					if (reader.canRead() && reader.peek() != ' ')
						throw INCORRECT.create();
					branch.put(argument.getName(), value);
				} catch (CommandSyntaxException e) {
					errors.add(e);
					continue;
				}
			}
			Command<S> found = parse(child, reader, source, branch, errors);
			if (found != null) {
				arguments.clear();
				arguments.putAll(branch);
				return found;
			}
		}
		reader.setCursor(start);
		return null;
	}
}
