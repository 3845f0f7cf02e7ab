// Stand-in for Minecraft's KeyMapping: a named key binding; keeps whether it is held and how many presses wait to be consumed.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
	private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();
	private final String name;
	private final String category;
	private final InputConstants.Key key;
	private boolean isDown;
	private int clickCount;

	public KeyMapping(String name, int keyCode, String category) {
		this(name, InputConstants.Type.KEYSYM, keyCode, category);
	}

	public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
		this.name = name;
		this.category = category;
		this.key = type.getOrCreate(keyCode);
		MAP.put(key, this);
	}

	/** A press of the key: one more click for the mapping bound to it. */
	public static void click(InputConstants.Key key) {
		KeyMapping mapping = MAP.get(key);
		if (mapping != null)
			mapping.clickCount++;
	}

	/** The key went down or up: the mapping bound to it is held or released. */
	public static void set(InputConstants.Key key, boolean held) {
		KeyMapping mapping = MAP.get(key);
		if (mapping != null)
			mapping.setDown(held);
	}

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean down) {
		this.isDown = down;
	}

	/** Takes one waiting press; false when none waits. */
	public boolean consumeClick() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public InputConstants.Key getKey() {
		return key;
	}
}
