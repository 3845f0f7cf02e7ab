// Stand-in for Minecraft's RedstoneSide: how redstone wire connects on one side.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum RedstoneSide implements StringRepresentable {
	UP("up"),
	SIDE("side"),
	NONE("none");

	private final String name;

	RedstoneSide(String name) {
		this.name = name;
	}

	public boolean isConnected() {
		return this != NONE;
	}

	@Override
	public String getSerializedName() {
		return name;
	}
}
