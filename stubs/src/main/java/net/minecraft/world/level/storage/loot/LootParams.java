// Stand-in for Minecraft's LootParams: the level, values and luck a loot roll is made with.
package net.minecraft.world.level.storage.loot;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
	private final ServerLevel level;
	private final Map<LootContextParam<?>, Object> params;
	private final float luck;

	public LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) {
		this.level = level;
		this.params = Map.copyOf(params);
		this.luck = luck;
	}

	public ServerLevel getLevel() {
		return level;
	}

	@SuppressWarnings("unchecked")
	public <T> T getOptionalParameter(LootContextParam<T> param) {
		return (T) params.get(param);
	}

	public float getLuck() {
		return luck;
	}

	public static class Builder {
		private final ServerLevel level;
		private final Map<LootContextParam<?>, Object> params = new LinkedHashMap<>();
		/**
		 * There is no withLuck here, unlike Minecraft's builder, so built params always have luck
		 * 0.
		 */
		private float luck;

		public Builder(ServerLevel level) {
			this.level = level;
		}

		public ServerLevel getLevel() {
			return level;
		}

		public <T> Builder withParameter(LootContextParam<T> param, T value) {
			params.put(param, value);
			return this;
		}

		public <T> Builder withOptionalParameter(LootContextParam<T> param, T value) {
			if (value == null)
				params.remove(param);
			else
				params.put(param, value);
			return this;
		}

		@SuppressWarnings("unchecked")
		public <T> T getOptionalParameter(LootContextParam<T> param) {
			return (T) params.get(param);
		}

		/** The parameters, checked against what the kind of roll needs. */
		public LootParams create(LootContextParamSet set) {
			for (LootContextParam<?> required : set.getRequired())
				if (!params.containsKey(required))
					throw new IllegalArgumentException("Missing required parameter " + required.getName());
			return new LootParams(level, params, luck);
		}
	}
}
