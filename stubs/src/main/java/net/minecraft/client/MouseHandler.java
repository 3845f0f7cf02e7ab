// Stand-in for Minecraft's MouseHandler: the mouse's position (in GUI pixels), button presses and wheel; sends them to the open screen or to the key mappings, posting NeoForge's input and screen mouse events.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class MouseHandler {
	private final Minecraft minecraft;
	private double xpos;
	private double ypos;

	public MouseHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** The mouse moved to that place on the screen. */
	public void onMove(double x, double y) {
		this.xpos = x;
		this.ypos = y;
	}

	/**
	 * A button went down (InputConstants.PRESS) or up (RELEASE): InputEvent.MouseButton.Pre (which
	 * may cancel it), then the open screen takes it (with ScreenEvent.MouseButtonPressed/Released
	 * around it), else the key mapping bound to the button is held/released and clicked; then
	 * InputEvent.MouseButton.Post.
	 */
	public void onPress(int button, int action) {
		if (NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action, 0)).isCanceled())
			return;
		boolean pressed = action == InputConstants.PRESS;
		Screen screen = minecraft.screen;
		if (screen != null) {
			if (pressed) {
				if (!NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, xpos, ypos, button)).isCanceled()) {
					boolean handled = screen.mouseClicked(xpos, ypos, button);
					NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Post(screen, xpos, ypos, button, handled));
				}
			} else if (!NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Pre(screen, xpos, ypos, button)).isCanceled()) {
				boolean handled = screen.mouseReleased(xpos, ypos, button);
				NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Post(screen, xpos, ypos, button, handled));
			}
		} else {
			InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button);
			KeyMapping.set(key, pressed);
			if (pressed)
				KeyMapping.click(key);
		}
		NeoForge.EVENT_BUS.post(new InputEvent.MouseButton.Post(button, action, 0));
	}

	/** The wheel turned: InputEvent.MouseScrollingEvent (which may cancel it), then the open screen scrolls, or the hotbar selection moves. */
	public void onScroll(double scrollY) {
		if (NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(0.0, scrollY, xpos, ypos)).isCanceled())
			return;
		if (minecraft.screen != null)
			minecraft.screen.mouseScrolled(xpos, ypos, 0.0, scrollY);
		else if (minecraft.player != null && scrollY != 0.0)
			minecraft.player.getInventory().selected = Math.floorMod(minecraft.player.getInventory().selected - (int) Math.signum(scrollY), 9);
	}

	public double xpos() {
		return xpos;
	}

	public double ypos() {
		return ypos;
	}
}
