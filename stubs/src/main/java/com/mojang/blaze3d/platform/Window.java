// Stand-in for Mojang's Window: the game window's size and GUI scale (1280x720 at scale 3; nothing is shown).
package com.mojang.blaze3d.platform;

public final class Window {
	private final int width = 1280;
	private final int height = 720;
	private final int guiScale = 3;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getGuiScaledWidth() {
		return (int) Math.ceil(width / (double) guiScale);
	}

	public int getGuiScaledHeight() {
		return (int) Math.ceil(height / (double) guiScale);
	}
}
