// Stand-in for brigadier's CommandNode: a literal or argument node with its children.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final Command<S> command;
	private final Predicate<S> requirement;

	protected CommandNode(Command<S> command, Predicate<S> requirement) {
		this.command = command;
		this.requirement = requirement;
	}

	public abstract String getName();

	public Command<S> getCommand() {
		return command;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}

	public CommandNode<S> getChild(String name) {
		return children.get(name);
	}

	/** A child with a name already present is merged into the existing one. */
	public void addChild(CommandNode<S> node) {
		CommandNode<S> existing = children.get(node.getName());
		if (existing == null) {
			children.put(node.getName(), node);
		} else {
			for (CommandNode<S> grandchild : node.getChildren())
				existing.addChild(grandchild);
			// Brigadier sets the new command on the existing node in place; here a copy replaces
			// it, so any earlier reference to the old node no longer points into the tree.
			if (node.command != null)
				children.put(node.getName(), node.withChildrenOf(existing));
		}
	}

	protected abstract CommandNode<S> copyWith(Command<S> command);

	private CommandNode<S> withChildrenOf(CommandNode<S> other) {
		CommandNode<S> copy = copyWith(command);
		copy.children.putAll(other.children);
		return copy;
	}
}
