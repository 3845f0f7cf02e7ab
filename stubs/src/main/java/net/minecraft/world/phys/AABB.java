// Stand-in for Minecraft's AABB: an axis-aligned box with the host's box maths and ray clip.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
	public final double minX;
	public final double minY;
	public final double minZ;
	public final double maxX;
	public final double maxY;
	public final double maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.minX = Math.min(x1, x2);
		this.minY = Math.min(y1, y2);
		this.minZ = Math.min(z1, z2);
		this.maxX = Math.max(x1, x2);
		this.maxY = Math.max(y1, y2);
		this.maxZ = Math.max(z1, z2);
	}

	public AABB(BlockPos pos) {
		this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
	}

	public AABB(Vec3 a, Vec3 b) {
		this(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public static AABB ofSize(Vec3 center, double xSize, double ySize, double zSize) {
		return new AABB(center.x - xSize / 2, center.y - ySize / 2, center.z - zSize / 2,
				center.x + xSize / 2, center.y + ySize / 2, center.z + zSize / 2);
	}

	public double getXsize() {
		return maxX - minX;
	}

	public double getYsize() {
		return maxY - minY;
	}

	public double getZsize() {
		return maxZ - minZ;
	}

	public double getSize() {
		return (getXsize() + getYsize() + getZsize()) / 3.0;
	}

	public double min(Direction.Axis axis) {
		return axis.choose(minX, minY, minZ);
	}

	public double max(Direction.Axis axis) {
		return axis.choose(maxX, maxY, maxZ);
	}

	public Vec3 getCenter() {
		return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
	}

	public AABB inflate(double x, double y, double z) {
		return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
	}

	public AABB inflate(double amount) {
		return inflate(amount, amount, amount);
	}

	/** Grows the box in the direction of the vector (the sweep of a move). */
	public AABB expandTowards(double x, double y, double z) {
		double x1 = minX, y1 = minY, z1 = minZ, x2 = maxX, y2 = maxY, z2 = maxZ;
		if (x < 0)
			x1 += x;
		else
			x2 += x;
		if (y < 0)
			y1 += y;
		else
			y2 += y;
		if (z < 0)
			z1 += z;
		else
			z2 += z;
		return new AABB(x1, y1, z1, x2, y2, z2);
	}

	public AABB expandTowards(Vec3 v) {
		return expandTowards(v.x, v.y, v.z);
	}

	public AABB move(double dx, double dy, double dz) {
		return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
	}

	public AABB move(Vec3 v) {
		return move(v.x, v.y, v.z);
	}

	public AABB move(BlockPos pos) {
		return move(pos.getX(), pos.getY(), pos.getZ());
	}

	public AABB minmax(AABB o) {
		return new AABB(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ),
				Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ));
	}

	public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
		return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1;
	}

	public boolean intersects(AABB o) {
		return intersects(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ);
	}

	public boolean intersects(Vec3 a, Vec3 b) {
		return intersects(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z), Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
	}

	public boolean contains(double x, double y, double z) {
		return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
	}

	public boolean contains(Vec3 v) {
		return contains(v.x, v.y, v.z);
	}

	public double distanceToSqr(Vec3 v) {
		double dx = Math.max(Math.max(minX - v.x, v.x - maxX), 0.0);
		double dy = Math.max(Math.max(minY - v.y, v.y - maxY), 0.0);
		double dz = Math.max(Math.max(minZ - v.z, v.z - maxZ), 0.0);
		return dx * dx + dy * dy + dz * dz;
	}

	/** Where the segment from a to b first enters this box, if it does (slab method). */
	public Optional<Vec3> clip(Vec3 from, Vec3 to) {
		double[] t = clipParameter(from, to);
		return t == null ? Optional.empty() : Optional.of(from.add(to.subtract(from).scale(t[0])));
	}

	/** The face the segment from a to b enters this box through, with the entry point; null if it misses. */
	public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
		double best = Double.MAX_VALUE;
		Direction bestFace = null;
		for (AABB box : boxes) {
			AABB moved = box.move(pos);
			double[] t = moved.clipParameter(from, to);
			if (t != null && t[0] < best) {
				best = t[0];
				bestFace = Direction.values()[(int) t[1]];
			}
		}
		if (bestFace == null)
			return null;
		return new BlockHitResult(from.add(to.subtract(from).scale(best)), bestFace, pos, false);
	}

	/** [entry fraction, entered face ordinal] of the segment, or null when it misses; a start inside gives 0. */
	double[] clipParameter(Vec3 from, Vec3 to) {
		double[] lo = { minX, minY, minZ };
		double[] hi = { maxX, maxY, maxZ };
		double[] o = { from.x, from.y, from.z };
		double[] d = { to.x - from.x, to.y - from.y, to.z - from.z };
		double tMin = 0.0, tMax = 1.0;
		int face = -1;
		Direction[][] faces = { { Direction.WEST, Direction.EAST }, { Direction.DOWN, Direction.UP }, { Direction.NORTH, Direction.SOUTH } };
		for (int i = 0; i < 3; i++) {
			if (Math.abs(d[i]) < 1.0E-9) {
				if (o[i] < lo[i] || o[i] > hi[i])
					return null;
				continue;
			}
			double t1 = (lo[i] - o[i]) / d[i];
			double t2 = (hi[i] - o[i]) / d[i];
			Direction enter = d[i] > 0 ? faces[i][0] : faces[i][1];
			if (t1 > t2) {
				double swap = t1;
				t1 = t2;
				t2 = swap;
			}
			if (t1 > tMin) {
				tMin = t1;
				face = enter.ordinal();
			}
			tMax = Math.min(tMax, t2);
			if (tMin > tMax)
				return null;
		}
		// A start inside the box gives fraction 0 and the face against travel, so both clip
		// methods report a hit at the start point, whereas Minecraft's clips give empty or null in
		// that case.
		if (face < 0) {
			// The segment starts inside: report the face against the direction of travel.
			face = Direction.getNearest(-d[0], -d[1], -d[2]).ordinal();
		}
		return new double[] { tMin, face };
	}

	/**
	 * The bounds are compared with ==, so 0.0 equals -0.0 and a NaN bound never matches, whereas
	 * Minecraft's AABB compares them with Double.compare.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
	}

	@Override
	public String toString() {
		return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
	}
}
