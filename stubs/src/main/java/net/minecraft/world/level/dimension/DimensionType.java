// Stand-in for Minecraft's DimensionType: a dimension's fixed traits (height, sky, ceiling, heat, piglin safety).
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

public record DimensionType(OptionalLong fixedTime, boolean hasSkyLight, boolean hasCeiling, boolean ultraWarm, boolean natural, double coordinateScale,
		boolean bedWorks, boolean respawnAnchorWorks, int minY, int height, float ambientLight, boolean piglinSafe, boolean hasRaids) {
	/**
	 * Minecraft loads dimension types from its registry; here these three are fixed constants.
	 */
	public static final DimensionType OVERWORLD = new DimensionType(OptionalLong.empty(), true, false, false, true, 1.0, true, false, -64, 384, 0.0F, false, true);
	public static final DimensionType NETHER = new DimensionType(OptionalLong.of(18000L), false, true, true, false, 8.0, false, true, 0, 256, 0.1F, true, false);
	public static final DimensionType END = new DimensionType(OptionalLong.of(6000L), false, false, false, false, 1.0, false, false, 0, 256, 0.0F, false, true);

	public boolean hasFixedTime() {
		return fixedTime.isPresent();
	}
}
