// Stand-in for Minecraft's KeyboardHandler: key presses and typed characters; the open screen takes them, else the key mapping bound to the key is held/released and clicked.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyboardHandler {
	private final Minecraft minecraft;

	public KeyboardHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** A key went down (InputConstants.PRESS) or up (RELEASE). */
	public void keyPress(int keyCode, int action) {
		InputConstants.Key key = InputConstants.getKey(keyCode, 0);
		if (minecraft.screen != null) {
			if (action != InputConstants.RELEASE)
				minecraft.screen.keyPressed(keyCode, 0, 0);
			return;
		}
		KeyMapping.set(key, action != InputConstants.RELEASE);
		if (action == InputConstants.PRESS)
			KeyMapping.click(key);
	}

	/** A character typed while a screen is open. */
	public void charTyped(char character) {
		if (minecraft.screen != null)
			minecraft.screen.charTyped(character, 0);
	}
}
