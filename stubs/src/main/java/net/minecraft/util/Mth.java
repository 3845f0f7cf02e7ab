// Stand-in for Minecraft's Mth: the host's small maths helpers.
package net.minecraft.util;

public final class Mth {
	public static final float PI = (float) Math.PI;
	public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
	public static final float RAD_TO_DEG = 180.0F / PI;
	public static final float EPSILON = 1.0E-5F;

	private Mth() {
	}

	/**
	 * Minecraft's Mth.sin and Mth.cos read a 65536-step lookup table, while these overloads call
	 * Math.sin and Math.cos, so results can differ slightly from the game's.
	 */
	public static float sin(float value) {
		return (float) Math.sin(value);
	}

	public static float sin(double value) {
		return (float) Math.sin(value);
	}

	public static float cos(float value) {
		return (float) Math.cos(value);
	}

	public static float cos(double value) {
		return (float) Math.cos(value);
	}

	public static float sqrt(float value) {
		return (float) Math.sqrt(value);
	}

	/**
	 * Minecraft's Mth.atan2 is its own approximation, while this returns Math.atan2, so angles can
	 * differ a little from the game's.
	 */
	public static double atan2(double y, double x) {
		return Math.atan2(y, x);
	}

	public static int floor(float value) {
		return (int) Math.floor(value);
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static int ceil(float value) {
		return (int) Math.ceil(value);
	}

	public static int ceil(double value) {
		return (int) Math.ceil(value);
	}

	public static int abs(int value) {
		return Math.abs(value);
	}

	public static float abs(float value) {
		return Math.abs(value);
	}

	public static int clamp(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static long clamp(long value, long min, long max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float clamp(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	public static double clamp(double value, double min, double max) {
		return value < min ? min : Math.min(value, max);
	}

	public static float lerp(float delta, float from, float to) {
		return from + delta * (to - from);
	}

	public static double lerp(double delta, double from, double to) {
		return from + delta * (to - from);
	}

	public static int lerpInt(float delta, int from, int to) {
		return from + floor(delta * (to - from));
	}

	/** Wraps an angle in degrees into [-180, 180). */
	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F)
			wrapped -= 360.0F;
		if (wrapped < -180.0F)
			wrapped += 360.0F;
		return wrapped;
	}

	public static double wrapDegrees(double degrees) {
		double wrapped = degrees % 360.0;
		if (wrapped >= 180.0)
			wrapped -= 360.0;
		if (wrapped < -180.0)
			wrapped += 360.0;
		return wrapped;
	}

	public static int wrapDegrees(int degrees) {
		int wrapped = degrees % 360;
		if (wrapped >= 180)
			wrapped -= 360;
		if (wrapped < -180)
			wrapped += 360;
		return wrapped;
	}

	public static float degreesDifference(float from, float to) {
		return wrapDegrees(to - from);
	}

	public static float rotLerp(float delta, float from, float to) {
		return from + delta * wrapDegrees(to - from);
	}

	public static double rotLerp(double delta, double from, double to) {
		return from + delta * wrapDegrees(to - from);
	}

	public static float approach(float value, float target, float maxStep) {
		maxStep = Math.abs(maxStep);
		return value < target ? clamp(value + maxStep, value, target) : clamp(value - maxStep, target, value);
	}

	public static float approachDegrees(float value, float target, float maxStep) {
		float difference = degreesDifference(value, target);
		return approach(value, value + difference, maxStep);
	}

	public static double length(double x, double y) {
		return Math.sqrt(x * x + y * y);
	}

	public static double length(double x, double y, double z) {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public static boolean equal(double a, double b) {
		return Math.abs(b - a) < EPSILON;
	}

	public static boolean equal(float a, float b) {
		return Math.abs(b - a) < EPSILON;
	}

	public static int nextInt(RandomSource random, int min, int max) {
		return min >= max ? min : random.nextInt(max - min + 1) + min;
	}

	public static float nextFloat(RandomSource random, float min, float max) {
		return min >= max ? min : random.nextFloat() * (max - min) + min;
	}

	public static double nextDouble(RandomSource random, double min, double max) {
		return min >= max ? min : random.nextDouble() * (max - min) + min;
	}

	/** Packs a colour from float red, green and blue in 0..1 into 0xRRGGBB. */
	public static int color(float r, float g, float b) {
		return (int) (r * 255.0F) << 16 | (int) (g * 255.0F) << 8 | (int) (b * 255.0F);
	}

	public static int color(int r, int g, int b) {
		return r << 16 | g << 8 | b;
	}
}
