// Stand-in for brigadier's SimpleCommandExceptionType.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class SimpleCommandExceptionType {
	private final Message message;

	public SimpleCommandExceptionType(Message message) {
		this.message = message;
	}

	public CommandSyntaxException create() {
		return new CommandSyntaxException(this, message);
	}

	/**
	 * The reader is ignored, so the exception records no input or cursor position, unlike
	 * brigadier's.
	 */
	public CommandSyntaxException createWithContext(StringReader reader) {
		return create();
	}
}
