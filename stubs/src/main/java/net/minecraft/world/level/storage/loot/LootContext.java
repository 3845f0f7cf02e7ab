// Stand-in for Minecraft's LootContext: one loot roll in progress (its parameters and random).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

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

	public boolean hasParam(LootContextParam<?> param) {
		return params.hasParam(param);
	}

	public <T> T getParamOrNull(LootContextParam<T> param) {
		return params.getOptionalParameter(param);
	}
}
