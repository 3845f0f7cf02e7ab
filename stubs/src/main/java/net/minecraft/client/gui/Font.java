// Stand-in for Minecraft's Font: text measuring with a fixed 6-pixel advance per character (the default font's usual width).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
	private static final int CHARACTER_WIDTH = 6;

	public int width(String text) {
		return text == null ? 0 : text.codePointCount(0, text.length()) * CHARACTER_WIDTH;
	}

	public int width(Component text) {
		return width(text.getString());
	}

	/** The longest start of the text that fits in the width. */
	public String plainSubstrByWidth(String text, int maxWidth) {
		int fitting = Math.max(0, maxWidth / CHARACTER_WIDTH);
		if (text.codePointCount(0, text.length()) <= fitting)
			return text;
		return text.substring(0, text.offsetByCodePoints(0, fitting));
	}
}
