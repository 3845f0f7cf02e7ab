package net.mcreator.servermod.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Quaternionf;

/**
 * Geometry and collision helpers for Shell Shot.
 */
public final class ShellshotMath {
	public static final int SPIN_TICKS = 4;
	public static final double WIDTH = 0.4375;
	public static final double HEIGHT = 0.5;
	public static final double DEPTH = 0.34375;
	public static final Vec3 MODEL_CENTER = new Vec3(0.0, 1.5, -1.0 / 64.0);

	private static final double CONTACT_EPSILON = 1e-7;

	private ShellshotMath() {
	}

	/**
	 * Mirrors the velocity about the plane as v - 2(v.n)n, which needs a unit normal. For example,
	 * v = (1, -2, 0) and n = (0, 1, 0) give (1, 2, 0).
	 */
	public static Vec3 reflect(Vec3 velocity, Vec3 unitNormal) {
		return velocity.subtract(unitNormal.scale(2.0 * velocity.dot(unitNormal)));
	}

	/**
	 * Builds the model rotation: a spin of 36 degrees per tick around Y (a full turn every 10 ticks),
	 * turned to face the direction of travel. {@code ticks} may include the partial tick.
	 */
	public static Quaternionf rotation(Vec3 velocity, double ticks) {
		Quaternionf rotation = new Quaternionf()
				.rotationY((float) Math.toRadians(ticks % 10.0 * 36.0));
		// Velocity near zero has no direction, so the box only spins.
		if (velocity.lengthSqr() > 1e-8) {
			Vec3 direction = velocity.normalize();
			// The model's long quad runs on its local Z; this keeps that quad parallel to motion.
			rotation.mul(new Quaternionf().rotationTo(0.0F, 0.0F, -1.0F, (float) direction.x, (float) direction.y, (float) direction.z));
		}
		// Quaternion products apply the rightmost rotation first, so this X turn acts on the model
		// before the facing and spin rotations.
		return rotation.rotateX(-(float) (Math.PI / 2.0));
	}

	/**
	 * Half extents of the axis-aligned box that encloses the rotated model box.
	 */
	public static Vec3 halfExtents(Vec3 velocity, double ticks) {
		Matrix3f m = new Matrix3f().set(rotation(velocity, ticks));
		double x = WIDTH * 0.5;
		double y = HEIGHT * 0.5;
		double z = DEPTH * 0.5;
		// Each world half extent is the absolute matrix row dotted with the local half sizes. With
		// no rotation this is (0.21875, 0.25, 0.171875).
		return new Vec3(Math.abs(m.m00()) * x + Math.abs(m.m10()) * y + Math.abs(m.m20()) * z, Math.abs(m.m01()) * x + Math.abs(m.m11()) * y + Math.abs(m.m21()) * z, Math.abs(m.m02()) * x + Math.abs(m.m12()) * y + Math.abs(m.m22()) * z);
	}

	public static AABB centeredBox(Vec3 center, Vec3 half) {
		return new AABB(center.x - half.x, center.y - half.y, center.z - half.z, center.x + half.x, center.y + half.y, center.z + half.z);
	}

	/**
	 * Returns the first point where the box touches a living target's bounds. Starting
	 * inside that expanded box is an immediate hit, so a point-blank shot cannot miss.
	 */
	public static Vec3 clipTarget(AABB target, Vec3 half, Vec3 start, Vec3 end) {
		// Inflating the target by the box's half extents lets the box centre be swept as a point.
		// The epsilon counts exact touches as contact.
		AABB expanded = target.inflate(half.x, half.y, half.z).inflate(CONTACT_EPSILON);
		return expanded.contains(start) ? start : expanded.clip(start, end).orElse(null);
	}

	/**
	 * Sweeps the box against a block box and returns the face that was hit. When the box already
	 * touches it, returns the nearest face, or null if the movement leads away from it.
	 */
	public static BlockHitResult clipBlock(AABB block, Vec3 half, Vec3 start, Vec3 end) {
		AABB expanded = block.inflate(half.x, half.y, half.z);
		if (expanded.inflate(CONTACT_EPSILON).contains(start)) {
			// These are the distances from the centre to each face of the expanded box, and their
			// order matches the faces array.
			double[] distances = {start.x - expanded.minX, expanded.maxX - start.x, start.y - expanded.minY, expanded.maxY - start.y,
					start.z - expanded.minZ, expanded.maxZ - start.z};
			Direction[] faces = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
			int nearest = 0;
			for (int i = 1; i < distances.length; i++)
				if (distances[i] < distances[nearest])
					nearest = i;
			Vec3 normal = Vec3.atLowerCornerOf(faces[nearest].getNormal());
			// Movement along or away from the nearest face gives no hit, so a touching box can
			// slide along the face or leave it.
			if (end.subtract(start).dot(normal) >= -CONTACT_EPSILON)
				return null;
			// Push the centre out through the nearest face and report it as an inside hit.
			Vec3 clearCenter = start.add(normal.scale(Math.max(0.0, distances[nearest])));
			// The position is unused. Callers read only the location, face and inside flag.
			return new BlockHitResult(clearCenter, faces[nearest], BlockPos.ZERO, true);
		}
		return AABB.clip(List.of(expanded), start, end, BlockPos.ZERO);
	}
}
