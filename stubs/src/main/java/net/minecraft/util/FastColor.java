// Stand-in for Minecraft's FastColor (1.21.1): packed colours, ARGB32 for 0xAARRGGBB and ABGR32.
package net.minecraft.util;

public final class FastColor {
	private FastColor() {
	}

	public static final class ARGB32 {
		private ARGB32() {
		}

		public static int alpha(int color) {
			return ARGB.alpha(color);
		}

		public static int red(int color) {
			return ARGB.red(color);
		}

		public static int green(int color) {
			return ARGB.green(color);
		}

		public static int blue(int color) {
			return ARGB.blue(color);
		}

		public static int color(int alpha, int red, int green, int blue) {
			return ARGB.color(alpha, red, green, blue);
		}

		public static int color(int red, int green, int blue) {
			return ARGB.color(red, green, blue);
		}

		public static int color(int alpha, int rgb) {
			return ARGB.color(alpha, rgb);
		}

		public static int colorFromFloat(float alpha, float red, float green, float blue) {
			return ARGB.colorFromFloat(alpha, red, green, blue);
		}

		public static int opaque(int color) {
			return ARGB.opaque(color);
		}

		public static int multiply(int a, int b) {
			return ARGB.multiply(a, b);
		}

		public static int lerp(float delta, int from, int to) {
			return ARGB.lerp(delta, from, to);
		}
	}

	public static final class ABGR32 {
		private ABGR32() {
		}

		public static int alpha(int color) {
			return color >>> 24;
		}

		public static int red(int color) {
			return color & 0xFF;
		}

		public static int green(int color) {
			return color >> 8 & 0xFF;
		}

		public static int blue(int color) {
			return color >> 16 & 0xFF;
		}

		public static int color(int alpha, int blue, int green, int red) {
			return alpha << 24 | blue << 16 | green << 8 | red;
		}

		public static int fromArgb32(int argb) {
			return argb & 0xFF00FF00 | (argb & 0xFF0000) >> 16 | (argb & 0xFF) << 16;
		}
	}
}
