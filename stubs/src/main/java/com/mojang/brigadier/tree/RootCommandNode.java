// Stand-in for brigadier's RootCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

public class RootCommandNode<S> extends CommandNode<S> {
	public RootCommandNode() {
		super(null, source -> true);
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	protected CommandNode<S> copyWith(Command<S> command) {
		return this;
	}
}
