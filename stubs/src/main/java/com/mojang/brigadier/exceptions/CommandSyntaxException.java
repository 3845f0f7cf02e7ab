// Stand-in for brigadier's CommandSyntaxException: the error a command reports to its caller.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	private final Message message;

	public CommandSyntaxException(Object type, Message message) {
		super(message.getString(), null, false, false);
		this.message = message;
	}
}
