// Stand-in for Minecraft's DataFixTypes: the kinds of saved data the host can upgrade (nothing is upgraded here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
	LEVEL,
	PLAYER,
	CHUNK,
	SAVED_DATA_COMMAND_STORAGE,
	SAVED_DATA_FORCED_CHUNKS,
	SAVED_DATA_MAP_DATA,
	SAVED_DATA_RAIDS,
	SAVED_DATA_SCOREBOARD,
	SAVED_DATA_STRUCTURE_FEATURE_INDICES
}
