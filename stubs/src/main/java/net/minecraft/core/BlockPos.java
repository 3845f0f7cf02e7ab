// Stand-in for Minecraft's BlockPos: a block's position, packed into a long as the host does; MutableBlockPos for loops.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public BlockPos(Vec3i v) {
		this(v.getX(), v.getY(), v.getZ());
	}

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public static BlockPos containing(Position pos) {
		return containing(pos.x(), pos.y(), pos.z());
	}

	public long asLong() {
		return asLong(getX(), getY(), getZ());
	}

	public static long asLong(int x, int y, int z) {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
	}

	public static BlockPos of(long packed) {
		return new BlockPos(getX(packed), getY(packed), getZ(packed));
	}

	public static int getX(long packed) {
		return (int) (packed >> 38);
	}

	public static int getY(long packed) {
		return (int) (packed << 52 >> 52);
	}

	public static int getZ(long packed) {
		return (int) (packed << 26 >> 38);
	}

	@Override
	public BlockPos offset(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
	}

	@Override
	public BlockPos offset(Vec3i v) {
		return offset(v.getX(), v.getY(), v.getZ());
	}

	@Override
	public BlockPos subtract(Vec3i v) {
		return offset(-v.getX(), -v.getY(), -v.getZ());
	}

	/**
	 * Always builds a new position, even for a factor of 1 or 0. Minecraft returns this for 1 and
	 * ZERO for 0, so only identity checks can tell them apart.
	 */
	@Override
	public BlockPos multiply(int factor) {
		return new BlockPos(getX() * factor, getY() * factor, getZ() * factor);
	}

	public BlockPos above() {
		return offset(0, 1, 0);
	}

	public BlockPos above(int n) {
		return offset(0, n, 0);
	}

	public BlockPos below() {
		return offset(0, -1, 0);
	}

	public BlockPos below(int n) {
		return offset(0, -n, 0);
	}

	public BlockPos north() {
		return offset(0, 0, -1);
	}

	public BlockPos north(int n) {
		return offset(0, 0, -n);
	}

	public BlockPos south() {
		return offset(0, 0, 1);
	}

	public BlockPos south(int n) {
		return offset(0, 0, n);
	}

	public BlockPos west() {
		return offset(-1, 0, 0);
	}

	public BlockPos west(int n) {
		return offset(-n, 0, 0);
	}

	public BlockPos east() {
		return offset(1, 0, 0);
	}

	public BlockPos east(int n) {
		return offset(n, 0, 0);
	}

	public BlockPos relative(Direction direction) {
		return offset(direction.getStepX(), direction.getStepY(), direction.getStepZ());
	}

	@Override
	public BlockPos relative(Direction direction, int distance) {
		return offset(direction.getStepX() * distance, direction.getStepY() * distance, direction.getStepZ() * distance);
	}

	public Vec3 getCenter() {
		return Vec3.atCenterOf(this);
	}

	public BlockPos immutable() {
		return this;
	}

	public MutableBlockPos mutable() {
		return new MutableBlockPos(getX(), getY(), getZ());
	}

	/** Every position in the box between the two corners (inclusive); the iterator reuses one mutable position. */
	public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
		return betweenClosed(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
				Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
	}

	public static Iterable<BlockPos> betweenClosed(AABB box) {
		BlockPos min = containing(box.minX, box.minY, box.minZ);
		BlockPos max = containing(box.maxX, box.maxY, box.maxZ);
		return betweenClosed(min, max);
	}

	public static Iterable<BlockPos> betweenClosed(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		return () -> new Iterator<>() {
			private final MutableBlockPos cursor = new MutableBlockPos();
			private int x = minX, y = minY, z = minZ;
			private boolean done = minX > maxX || minY > maxY || minZ > maxZ;

			@Override
			public boolean hasNext() {
				return !done;
			}

			@Override
			public BlockPos next() {
				if (done)
					throw new NoSuchElementException();
				cursor.set(x, y, z);
				if (++x > maxX) {
					x = minX;
					if (++y > maxY) {
						y = minY;
						if (++z > maxZ)
							done = true;
					}
				}
				return cursor;
			}
		};
	}

	/** A position that loops can move in place; immutable() gives a fixed copy. */
	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			this(0, 0, 0);
		}

		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		public MutableBlockPos(double x, double y, double z) {
			this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
		}

		@Override
		public BlockPos offset(int dx, int dy, int dz) {
			return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
		}

		public MutableBlockPos set(int x, int y, int z) {
			setX(x);
			setY(y);
			setZ(z);
			return this;
		}

		public MutableBlockPos set(double x, double y, double z) {
			return set((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
		}

		public MutableBlockPos set(Vec3i v) {
			return set(v.getX(), v.getY(), v.getZ());
		}

		public MutableBlockPos move(int dx, int dy, int dz) {
			return set(getX() + dx, getY() + dy, getZ() + dz);
		}

		public MutableBlockPos move(Direction direction) {
			return move(direction, 1);
		}

		public MutableBlockPos move(Direction direction, int n) {
			return move(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
		}

		@Override
		public MutableBlockPos setX(int x) {
			super.setX(x);
			return this;
		}

		@Override
		public MutableBlockPos setY(int y) {
			super.setY(y);
			return this;
		}

		@Override
		public MutableBlockPos setZ(int z) {
			super.setZ(z);
			return this;
		}

		@Override
		public BlockPos immutable() {
			return new BlockPos(getX(), getY(), getZ());
		}
	}
}
