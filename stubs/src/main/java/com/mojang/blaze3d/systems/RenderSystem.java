// Stand-in for Mojang's RenderSystem: global render state switches; nothing is drawn, so they change nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
	private RenderSystem() {
	}

	public static void enableBlend() {
	}

	public static void disableBlend() {
	}
}
