// Stand-in for Minecraft's Direction: the six block faces with their axis, step and horizontal order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.phys.Vec3;

public enum Direction implements StringRepresentable {
	DOWN("down", Axis.Y, 0, -1, 0, -1),
	UP("up", Axis.Y, 0, 1, 0, -1),
	NORTH("north", Axis.Z, 0, 0, -1, 2),
	SOUTH("south", Axis.Z, 0, 0, 1, 0),
	WEST("west", Axis.X, -1, 0, 0, 1),
	EAST("east", Axis.X, 1, 0, 0, 3);

	private final String name;
	private final Axis axis;
	private final Vec3i normal;
	private final int data2d;

	Direction(String name, Axis axis, int x, int y, int z, int data2d) {
		this.name = name;
		this.axis = axis;
		this.normal = new Vec3i(x, y, z);
		this.data2d = data2d;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getSerializedName() {
		return name;
	}

	public Axis getAxis() {
		return axis;
	}

	public Vec3i getNormal() {
		return normal;
	}

	public int getStepX() {
		return normal.getX();
	}

	public int getStepY() {
		return normal.getY();
	}

	public int getStepZ() {
		return normal.getZ();
	}

	public Direction getOpposite() {
		return switch (this) {
			case DOWN -> UP;
			case UP -> DOWN;
			case NORTH -> SOUTH;
			case SOUTH -> NORTH;
			case WEST -> EAST;
			case EAST -> WEST;
		};
	}

	/** Turns clockwise seen from above; up and down stay. */
	public Direction getClockWise() {
		// Here up and down come back unchanged. Minecraft instead throws IllegalStateException for
		// them, both here and in getCounterClockWise.
		return switch (this) {
			case NORTH -> EAST;
			case EAST -> SOUTH;
			case SOUTH -> WEST;
			case WEST -> NORTH;
			default -> this;
		};
	}

	public Direction getCounterClockWise() {
		return switch (this) {
			case NORTH -> WEST;
			case WEST -> SOUTH;
			case SOUTH -> EAST;
			case EAST -> NORTH;
			default -> this;
		};
	}

	public static Direction from2DDataValue(int value) {
		// Negative values wrap with floorMod, so -1 gives EAST (data 3). Minecraft takes the
		// absolute remainder, so -1 gives WEST (data 1) there.
		for (Direction direction : Plane.HORIZONTAL.faces)
			if (direction.data2d == Math.floorMod(value, 4))
				return direction;
		return SOUTH;
	}

	/** The horizontal direction a yaw rotation faces (0 = south, 90 = west). */
	public static Direction fromYRot(double yRot) {
		return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3);
	}

	public static Direction byName(String name) {
		for (Direction direction : values())
			if (direction.name.equals(name))
				return direction;
		return null;
	}

	/** The direction whose normal is closest to the given vector. */
	public static Direction getNearest(double x, double y, double z) {
		Direction best = NORTH;
		// Starting below every dot product means a zero vector yields DOWN, the first face tried,
		// since later ties of 0 don't win. Minecraft starts at Float.MIN_VALUE, so a zero vector
		// gives NORTH.
		double bestDot = Double.NEGATIVE_INFINITY;
		for (Direction direction : values()) {
			double dot = x * direction.getStepX() + y * direction.getStepY() + z * direction.getStepZ();
			if (dot > bestDot) {
				bestDot = dot;
				best = direction;
			}
		}
		return best;
	}

	public static Direction getNearest(Vec3 vec) {
		return getNearest(vec.x, vec.y, vec.z);
	}

	public static Direction getRandom(RandomSource random) {
		return values()[random.nextInt(values().length)];
	}

	@Override
	public String toString() {
		return name;
	}

	public enum AxisDirection {
		POSITIVE(1),
		NEGATIVE(-1);

		private final int step;

		AxisDirection(int step) {
			this.step = step;
		}
	}

	public enum Axis implements StringRepresentable, Predicate<Direction> {
		X("x"),
		Y("y"),
		Z("z");

		private final String name;

		Axis(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		@Override
		public String getSerializedName() {
			return name;
		}

		public int choose(int x, int y, int z) {
			return this == X ? x : this == Y ? y : z;
		}

		public double choose(double x, double y, double z) {
			return this == X ? x : this == Y ? y : z;
		}

		@Override
		public boolean test(Direction direction) {
			return direction != null && direction.getAxis() == this;
		}
	}

	public enum Plane implements Iterable<Direction>, Predicate<Direction> {
		HORIZONTAL(NORTH, EAST, SOUTH, WEST),
		VERTICAL(UP, DOWN);

		private final List<Direction> faces;

		Plane(Direction... faces) {
			this.faces = List.of(faces);
		}

		@Override
		public Iterator<Direction> iterator() {
			return faces.iterator();
		}

		public java.util.stream.Stream<Direction> stream() {
			return faces.stream();
		}

		@Override
		public boolean test(Direction direction) {
			return direction != null && faces.contains(direction);
		}
	}
}
