// Stand-in for brigadier's LiteralCommandNode.
package com.mojang.brigadier.tree;

import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public class LiteralCommandNode<S> extends CommandNode<S> {
	private final String literal;
	private final Predicate<S> requirement;

	/**
	 * Takes no redirect, redirect modifier or fork flag, unlike brigadier's constructor.
	 */
	public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
		super(command, requirement);
		this.literal = literal;
		this.requirement = requirement;
	}

	public String getLiteral() {
		return literal;
	}

	@Override
	public String getName() {
		return literal;
	}

	@Override
	protected CommandNode<S> copyWith(Command<S> command) {
		return new LiteralCommandNode<>(literal, command, requirement);
	}
}
