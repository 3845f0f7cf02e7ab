// Stand-in for Minecraft's VoxelShape: a block's shape as a set of boxes in block-local coordinates (0..1).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	public boolean isEmpty() {
		return boxes.isEmpty();
	}

	public List<AABB> toAabbs() {
		return boxes;
	}

	/** The box around every part; throws on an empty shape, as the host does. */
	public AABB bounds() {
		if (isEmpty())
			throw new UnsupportedOperationException("No bounds for empty shape.");
		AABB bounds = boxes.get(0);
		for (AABB box : boxes)
			bounds = bounds.minmax(box);
		return bounds;
	}

	public double min(Direction.Axis axis) {
		return isEmpty() ? Double.POSITIVE_INFINITY : bounds().min(axis);
	}

	public double max(Direction.Axis axis) {
		return isEmpty() ? Double.NEGATIVE_INFINITY : bounds().max(axis);
	}

	public VoxelShape move(double dx, double dy, double dz) {
		List<AABB> moved = new ArrayList<>(boxes.size());
		for (AABB box : boxes)
			moved.add(box.move(dx, dy, dz));
		return new VoxelShape(moved);
	}

	public VoxelShape move(Vec3 offset) {
		return move(offset.x, offset.y, offset.z);
	}

	/** Where the segment first enters this shape placed at the position, or null if it misses. */
	public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
		if (isEmpty())
			return null;
		return AABB.clip(boxes, from, to, pos);
	}

	@Override
	public String toString() {
		return "VoxelShape" + boxes;
	}
}
