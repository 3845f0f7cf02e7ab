// Stand-in for Minecraft's Biome: a biome's climate (temperature, downfall, precipitation).
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
	private final float temperature;
	private final float downfall;
	private final boolean hasPrecipitation;

	public Biome(float temperature, float downfall, boolean hasPrecipitation) {
		this.temperature = temperature;
		this.downfall = downfall;
		this.hasPrecipitation = hasPrecipitation;
	}

	public boolean hasPrecipitation() {
		return hasPrecipitation;
	}

	/** Rain or snow at the position, from the temperature (snow below 0.15). */
	public Precipitation getPrecipitationAt(BlockPos pos) {
		if (!hasPrecipitation)
			return Precipitation.NONE;
		return coldEnoughToSnow(pos) ? Precipitation.SNOW : Precipitation.RAIN;
	}

	public boolean coldEnoughToSnow(BlockPos pos) {
		return temperature < 0.15F;
	}

	public enum Precipitation {
		NONE,
		RAIN,
		SNOW
	}
}
