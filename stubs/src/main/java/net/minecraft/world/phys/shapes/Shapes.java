// Stand-in for Minecraft's Shapes: the empty and full block shapes and shape building.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
	private static final VoxelShape EMPTY = new VoxelShape(List.of());
	private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

	private Shapes() {
	}

	public static VoxelShape empty() {
		return EMPTY;
	}

	public static VoxelShape block() {
		return BLOCK;
	}

	public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
		if (x1 > x2 || y1 > y2 || z1 > z2)
			throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
		return create(x1, y1, z1, x2, y2, z2);
	}

	public static VoxelShape create(double x1, double y1, double z1, double x2, double y2, double z2) {
		if (x2 - x1 < 1.0E-7 || y2 - y1 < 1.0E-7 || z2 - z1 < 1.0E-7)
			return EMPTY;
		if (x1 == 0 && y1 == 0 && z1 == 0 && x2 == 1 && y2 == 1 && z2 == 1)
			return BLOCK;
		return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
	}

	public static VoxelShape create(AABB box) {
		return create(box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ);
	}

	/**
	 * This stub only concatenates the boxes, so overlapping or repeated boxes stay in toAabbs();
	 * Minecraft merges the union into one voxel shape.
	 */
	public static VoxelShape or(VoxelShape first, VoxelShape... others) {
		List<AABB> boxes = new ArrayList<>(first.toAabbs());
		for (VoxelShape other : others)
			boxes.addAll(other.toAabbs());
		return boxes.isEmpty() ? EMPTY : new VoxelShape(boxes);
	}

	public static VoxelShape or(VoxelShape first, VoxelShape second) {
		return or(first, new VoxelShape[] { second });
	}

	/** Whether the shape fills the whole block. */
	public static boolean isFullBlock(VoxelShape shape) {
		if (shape == BLOCK)
			return true;
		if (shape.isEmpty())
			return false;
		AABB bounds = shape.bounds();
		if (bounds.minX > 0 || bounds.minY > 0 || bounds.minZ > 0 || bounds.maxX < 1 || bounds.maxY < 1 || bounds.maxZ < 1)
			return false;
		// Overlapping boxes are counted twice here, so a shape with a gap can still pass;
		// Minecraft compares the shape with the full block exactly.
		double volume = 0;
		for (AABB box : shape.toAabbs())
			volume += box.getXsize() * box.getYsize() * box.getZsize();
		return volume >= 1.0 - 1.0E-7;
	}
}
