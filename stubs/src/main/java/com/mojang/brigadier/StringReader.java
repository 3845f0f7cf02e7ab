// Stand-in for brigadier's StringReader: a cursor over the command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class StringReader {
	private static final SimpleCommandExceptionType EXPECTED_INT = new SimpleCommandExceptionType(new LiteralMessage("Expected integer"));
	private static final SimpleCommandExceptionType EXPECTED_DOUBLE = new SimpleCommandExceptionType(new LiteralMessage("Expected double"));
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public boolean canRead() {
		return cursor < string.length();
	}

	public char peek() {
		return string.charAt(cursor);
	}

	public void skip() {
		cursor++;
	}

	public String getRemaining() {
		return string.substring(cursor);
	}

	/**
	 * Everything up to whitespace counts as one word here, whereas brigadier's unquoted strings
	 * stop at any character outside letters, digits and _ - . +.
	 */
	public String readUnquotedString() {
		int start = cursor;
		while (canRead() && !Character.isWhitespace(peek()))
			skip();
		return string.substring(start, cursor);
	}

	/** Reads a quoted string when the next character is a quote, otherwise one word. */
	public String readString() {
		// An unclosed quote or an unknown escape is accepted here, whereas brigadier throws a
		// syntax error for both.
		if (!canRead() || (peek() != '"' && peek() != '\''))
			return readUnquotedString();
		char quote = peek();
		skip();
		StringBuilder result = new StringBuilder();
		while (canRead() && peek() != quote) {
			if (peek() == '\\')
				skip();
			if (canRead())
				result.append(peek());
			skip();
		}
		if (canRead())
			skip();
		return result.toString();
	}

	public int readInt() throws CommandSyntaxException {
		int start = cursor;
		String word = readUnquotedString();
		try {
			return Integer.parseInt(word);
		} catch (NumberFormatException e) {
			cursor = start;
			throw EXPECTED_INT.createWithContext(this);
		}
	}

	public double readDouble() throws CommandSyntaxException {
		int start = cursor;
		String word = readUnquotedString();
		try {
			return Double.parseDouble(word);
		} catch (NumberFormatException e) {
			cursor = start;
			throw EXPECTED_DOUBLE.createWithContext(this);
		}
	}
}
