// Stand-in for Minecraft's Vec3: a point or direction in the world, with the host's vector maths.
package net.minecraft.world.phys;

import org.joml.Vector3f;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;

public class Vec3 implements Position {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3(Vector3f v) {
		this(v.x(), v.y(), v.z());
	}

	public static Vec3 atLowerCornerOf(Vec3i v) {
		return new Vec3(v.getX(), v.getY(), v.getZ());
	}

	public static Vec3 atLowerCornerWithOffset(Vec3i v, double dx, double dy, double dz) {
		return new Vec3(v.getX() + dx, v.getY() + dy, v.getZ() + dz);
	}

	public static Vec3 atCenterOf(Vec3i v) {
		return atLowerCornerWithOffset(v, 0.5, 0.5, 0.5);
	}

	public static Vec3 atBottomCenterOf(Vec3i v) {
		return atLowerCornerWithOffset(v, 0.5, 0.0, 0.5);
	}

	/** The unit look vector for a pitch (xRot) and yaw (yRot) in degrees, as entities use them. */
	public static Vec3 directionFromRotation(float xRot, float yRot) {
		float cosYaw = Mth.cos(-yRot * Mth.DEG_TO_RAD - (float) Math.PI);
		float sinYaw = Mth.sin(-yRot * Mth.DEG_TO_RAD - (float) Math.PI);
		float cosPitch = -Mth.cos(-xRot * Mth.DEG_TO_RAD);
		float sinPitch = Mth.sin(-xRot * Mth.DEG_TO_RAD);
		return new Vec3(sinYaw * cosPitch, sinPitch, cosYaw * cosPitch);
	}

	public static Vec3 directionFromRotation(net.minecraft.world.phys.Vec2 rotation) {
		return directionFromRotation(rotation.x, rotation.y);
	}

	@Override
	public double x() {
		return x;
	}

	@Override
	public double y() {
		return y;
	}

	@Override
	public double z() {
		return z;
	}

	public double get(Direction.Axis axis) {
		return axis.choose(x, y, z);
	}

	public Vec3 with(Direction.Axis axis, double value) {
		return new Vec3(axis == Direction.Axis.X ? value : x, axis == Direction.Axis.Y ? value : y, axis == Direction.Axis.Z ? value : z);
	}

	public Vec3 add(double dx, double dy, double dz) {
		return new Vec3(x + dx, y + dy, z + dz);
	}

	public Vec3 add(Vec3 v) {
		return add(v.x, v.y, v.z);
	}

	public Vec3 subtract(double dx, double dy, double dz) {
		return add(-dx, -dy, -dz);
	}

	public Vec3 subtract(Vec3 v) {
		return add(-v.x, -v.y, -v.z);
	}

	public Vec3 scale(double factor) {
		return new Vec3(x * factor, y * factor, z * factor);
	}

	public Vec3 multiply(double fx, double fy, double fz) {
		return new Vec3(x * fx, y * fy, z * fz);
	}

	public Vec3 multiply(Vec3 v) {
		return multiply(v.x, v.y, v.z);
	}

	public double dot(Vec3 v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public Vec3 cross(Vec3 v) {
		return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public double lengthSqr() {
		return x * x + y * y + z * z;
	}

	public double length() {
		return Math.sqrt(lengthSqr());
	}

	public double horizontalDistanceSqr() {
		return x * x + z * z;
	}

	public double horizontalDistance() {
		return Math.sqrt(horizontalDistanceSqr());
	}

	public Vec3 normalize() {
		double length = length();
		return length < 1.0E-4 ? ZERO : new Vec3(x / length, y / length, z / length);
	}

	public double distanceToSqr(double px, double py, double pz) {
		double dx = px - x, dy = py - y, dz = pz - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Vec3 v) {
		return distanceToSqr(v.x, v.y, v.z);
	}

	public double distanceTo(Vec3 v) {
		return Math.sqrt(distanceToSqr(v));
	}

	public Vec3 lerp(Vec3 to, double delta) {
		return new Vec3(Mth.lerp(delta, x, to.x), Mth.lerp(delta, y, to.y), Mth.lerp(delta, z, to.z));
	}

	/** Turns around the X axis by the angle in radians. */
	public Vec3 xRot(float angle) {
		float cos = Mth.cos(angle), sin = Mth.sin(angle);
		return new Vec3(x, y * cos + z * sin, z * cos - y * sin);
	}

	/** Turns around the Y axis by the angle in radians. */
	public Vec3 yRot(float angle) {
		float cos = Mth.cos(angle), sin = Mth.sin(angle);
		return new Vec3(x * cos + z * sin, y, z * cos - x * sin);
	}

	/** Turns around the Z axis by the angle in radians. */
	public Vec3 zRot(float angle) {
		float cos = Mth.cos(angle), sin = Mth.sin(angle);
		return new Vec3(x * cos + y * sin, y * cos - x * sin, z);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Vec3 v && Double.compare(v.x, x) == 0 && Double.compare(v.y, y) == 0 && Double.compare(v.z, z) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
