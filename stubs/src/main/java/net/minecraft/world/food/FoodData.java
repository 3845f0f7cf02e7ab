// Stand-in for Minecraft's FoodData: a player's food level, saturation and exhaustion, with the host's hunger and regeneration ticks.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;

public class FoodData {
	public static final int MAX_FOOD = 20;
	private int foodLevel = MAX_FOOD;
	private float saturationLevel = 5.0F;
	private float exhaustionLevel;
	private int tickTimer;

	private void add(int nutrition, float saturation) {
		foodLevel = Math.max(0, Math.min(nutrition + foodLevel, MAX_FOOD));
		saturationLevel = Math.max(0.0F, Math.min(saturation + saturationLevel, foodLevel));
	}

	/** Eating food of this nutrition and saturation modifier (saturation = nutrition × modifier × 2). */
	public void eat(int nutrition, float saturationModifier) {
		add(nutrition, nutrition * saturationModifier * 2.0F);
	}

	public void eat(FoodProperties food) {
		add(food.nutrition(), food.saturation());
	}

	/**
	 * The host's hunger tick: exhaustion above 4 eats saturation then food; a full bar heals, an
	 * empty one starves.
	 */
	public void tick(Player player) {
		Difficulty difficulty = player.level().getDifficulty();
		if (exhaustionLevel > 4.0F) {
			exhaustionLevel -= 4.0F;
			if (saturationLevel > 0.0F)
				saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
			else if (difficulty != Difficulty.PEACEFUL)
				foodLevel = Math.max(foodLevel - 1, 0);
		}
		// This is fixed to true, unlike Minecraft, which reads the naturalRegeneration game rule,
		// so here regeneration cannot be turned off.
		boolean naturalRegeneration = true;
		if (naturalRegeneration && saturationLevel > 0.0F && player.isHurt() && foodLevel >= MAX_FOOD) {
			tickTimer++;
			if (tickTimer >= 10) {
				float amount = Math.min(saturationLevel, 6.0F);
				player.heal(amount / 6.0F);
				addExhaustion(amount);
				tickTimer = 0;
			}
		} else if (naturalRegeneration && foodLevel >= 18 && player.isHurt()) {
			tickTimer++;
			if (tickTimer >= 80) {
				player.heal(1.0F);
				addExhaustion(6.0F);
				tickTimer = 0;
			}
		} else if (foodLevel <= 0) {
			tickTimer++;
			if (tickTimer >= 80) {
				if (player.getHealth() > 10.0F || difficulty == Difficulty.HARD || player.getHealth() > 1.0F && difficulty == Difficulty.NORMAL)
					player.hurt(player.damageSources().starve(), 1.0F);
				tickTimer = 0;
			}
		} else {
			tickTimer = 0;
		}
	}

	public void readAdditionalSaveData(CompoundTag tag) {
		if (tag.contains("foodLevel")) {
			foodLevel = tag.getInt("foodLevel");
			tickTimer = tag.getInt("foodTickTimer");
			saturationLevel = tag.getFloat("foodSaturationLevel");
			exhaustionLevel = tag.getFloat("foodExhaustionLevel");
		}
	}

	public void addAdditionalSaveData(CompoundTag tag) {
		tag.putInt("foodLevel", foodLevel);
		tag.putInt("foodTickTimer", tickTimer);
		tag.putFloat("foodSaturationLevel", saturationLevel);
		tag.putFloat("foodExhaustionLevel", exhaustionLevel);
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public boolean needsFood() {
		return foodLevel < MAX_FOOD;
	}

	public void addExhaustion(float exhaustion) {
		exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
	}

	public float getExhaustionLevel() {
		return exhaustionLevel;
	}

	public void setExhaustion(float exhaustion) {
		exhaustionLevel = exhaustion;
	}

	public float getSaturationLevel() {
		return saturationLevel;
	}

	public void setSaturation(float saturation) {
		saturationLevel = saturation;
	}
}
