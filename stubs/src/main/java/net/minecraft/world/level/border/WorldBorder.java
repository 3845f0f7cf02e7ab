// Stand-in for Minecraft's WorldBorder: the square the world is limited to (centre and size).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WorldBorder {
	public static final double MAX_SIZE = 5.999997E7F;
	/**
	 * The centre stays at 0, 0 in this stub with no way to move it, while Minecraft's border has
	 * setCenter.
	 */
	private double centerX;
	private double centerZ;
	private double size = MAX_SIZE;

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public double getMinX() {
		return Math.max(centerX - size / 2.0, -2.9999984E7);
	}

	public double getMinZ() {
		return Math.max(centerZ - size / 2.0, -2.9999984E7);
	}

	public double getMaxX() {
		return Math.min(centerX + size / 2.0, 2.9999984E7);
	}

	public double getMaxZ() {
		return Math.min(centerZ + size / 2.0, 2.9999984E7);
	}

	public boolean isWithinBounds(double x, double z) {
		return x >= getMinX() && x < getMaxX() && z >= getMinZ() && z < getMaxZ();
	}

	public boolean isWithinBounds(BlockPos pos) {
		return isWithinBounds(pos.getX(), pos.getZ()) && isWithinBounds(pos.getX() + 1, pos.getZ() + 1);
	}

	public boolean isWithinBounds(Vec3 pos) {
		return isWithinBounds(pos.x, pos.z);
	}

	public boolean isWithinBounds(AABB box) {
		return box.maxX > getMinX() && box.minX < getMaxX() && box.maxZ > getMinZ() && box.minZ < getMaxZ();
	}
}
