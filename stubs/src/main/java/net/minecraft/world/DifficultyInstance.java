// Stand-in for Minecraft's DifficultyInstance: the local difficulty at a place and time.
package net.minecraft.world;

public class DifficultyInstance {
	private final Difficulty base;
	/**
	 * Computed but never read: unlike Minecraft's DifficultyInstance, this stub has no
	 * getEffectiveDifficulty or getSpecialMultiplier.
	 */
	private final float effectiveDifficulty;

	public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
		this.base = base;
		this.effectiveDifficulty = calculate(base, levelTime, chunkInhabitedTime, moonBrightness);
	}

	public Difficulty getDifficulty() {
		return base;
	}

	private static float calculate(Difficulty difficulty, long levelTime, long chunkInhabitedTime, float moonBrightness) {
		if (difficulty == Difficulty.PEACEFUL)
			return 0.0F;
		boolean hard = difficulty == Difficulty.HARD;
		float scale = 0.75F;
		float levelPart = clamp(((float) levelTime - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
		scale += levelPart;
		float chunkPart = 0.0F;
		chunkPart += clamp((float) chunkInhabitedTime / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
		chunkPart += clamp(moonBrightness * 0.25F, 0.0F, levelPart);
		if (difficulty == Difficulty.EASY)
			chunkPart *= 0.5F;
		scale += chunkPart;
		return (float) difficulty.getId() * scale;
	}

	private static float clamp(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}
}
