// Stand-in for Minecraft's LootContext: one loot roll in progress (its parameters and random).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class LootContext {
	private final LootParams params;
	private final RandomSource random;

	public LootContext(LootParams params, RandomSource random) {
		this.params = params;
		this.random = random;
	}

	public ServerLevel getLevel() {
		return params.getLevel();
	}

	public RandomSource getRandom() {
		return random;
	}

	public float getLuck() {
		return params.getLuck();
	}
}
