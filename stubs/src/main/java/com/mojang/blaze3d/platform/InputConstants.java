// Stand-in for Mojang's InputConstants: GLFW key, mouse-button and action codes, and keys by type and code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public final class InputConstants {
	public static final int KEY_SPACE = 32;
	public static final int KEY_A = 65;
	public static final int KEY_B = 66;
	public static final int KEY_C = 67;
	public static final int KEY_D = 68;
	public static final int KEY_E = 69;
	public static final int KEY_S = 83;
	public static final int KEY_V = 86;
	public static final int KEY_W = 87;
	public static final int KEY_X = 88;
	public static final int KEY_Z = 90;
	public static final int KEY_LSHIFT = 340;
	public static final int KEY_LCONTROL = 341;
	public static final int MOUSE_BUTTON_LEFT = 0;
	public static final int MOUSE_BUTTON_RIGHT = 1;
	public static final int RELEASE = 0;
	public static final int PRESS = 1;
	public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

	private InputConstants() {
	}

	/**
	 * The scan code is ignored and the key always comes from the key code; Minecraft's
	 * InputConstants uses the scan code when the key code is -1.
	 */
	public static Key getKey(int keyCode, int scanCode) {
		return Type.KEYSYM.getOrCreate(keyCode);
	}

	public enum Type {
		KEYSYM("key.keyboard"), SCANCODE("scancode"), MOUSE("key.mouse");

		private final String prefix;
		private final Map<Integer, Key> keys = new HashMap<>();

		Type(String prefix) {
			this.prefix = prefix;
		}

		public Key getOrCreate(int value) {
			return keys.computeIfAbsent(value, code -> new Key(prefix + "." + code, this, code));
		}
	}

	public static final class Key {
		private final String name;
		private final Type type;
		private final int value;

		private Key(String name, Type type, int value) {
			this.name = name;
			this.type = type;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public Type getType() {
			return type;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
