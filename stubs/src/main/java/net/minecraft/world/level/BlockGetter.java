// Stand-in for Minecraft's BlockGetter: reads block states, block entities and fluids by position, and casts rays through them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter {
	BlockEntity getBlockEntity(BlockPos pos);

	BlockState getBlockState(BlockPos pos);

	FluidState getFluidState(BlockPos pos);

	@SuppressWarnings("unchecked")
	default <T extends BlockEntity> java.util.Optional<T> getBlockEntity(BlockPos pos, BlockEntityType<T> type) {
		BlockEntity blockEntity = getBlockEntity(pos);
		return blockEntity != null && blockEntity.getType() == type ? java.util.Optional.of((T) blockEntity) : java.util.Optional.empty();
	}

	default int getLightEmission(BlockPos pos) {
		return getBlockState(pos).getLightEmission(this, pos);
	}

	/**
	 * Casts the context's ray through the blocks in its way, block by block: the first block (or
	 * fluid, if the context asks for fluids) whose shape the segment enters is hit; otherwise a
	 * miss at the end point.
	 */
	default BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom();
		Vec3 to = context.getTo();
		Vec3 delta = to.subtract(from);
		if (delta.lengthSqr() < 1.0E-14) {
			return BlockHitResult.miss(to, Direction.getNearest(delta.x, delta.y, delta.z), BlockPos.containing(to));
		}
		int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
		int endX = (int) Math.floor(to.x), endY = (int) Math.floor(to.y), endZ = (int) Math.floor(to.z);
		int stepX = (int) Math.signum(delta.x), stepY = (int) Math.signum(delta.y), stepZ = (int) Math.signum(delta.z);
		double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.x);
		double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.y);
		double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.z);
		double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? 1.0 - (from.x - x) : from.x - x);
		double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? 1.0 - (from.y - y) : from.y - y);
		double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? 1.0 - (from.z - z) : from.z - z);
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		int guard = 0;
		// Unlike Minecraft's ray walk, which has no step limit, this one gives up after 100000
		// cells and reports a miss at the end point.
		while (guard++ < 100000) {
			cursor.set(x, y, z);
			BlockHitResult hit = clipBlock(context, cursor.immutable(), from, to);
			if (hit != null)
				return hit;
			if (x == endX && y == endY && z == endZ)
				break;
			if (tMaxX < tMaxY && tMaxX < tMaxZ) {
				if (tMaxX > 1.0)
					break;
				x += stepX;
				tMaxX += tDeltaX;
			} else if (tMaxY < tMaxZ) {
				if (tMaxY > 1.0)
					break;
				y += stepY;
				tMaxY += tDeltaY;
			} else {
				if (tMaxZ > 1.0)
					break;
				z += stepZ;
				tMaxZ += tDeltaZ;
			}
		}
		return BlockHitResult.miss(to, Direction.getNearest(delta.x, delta.y, delta.z), BlockPos.containing(to));
	}

	private BlockHitResult clipBlock(ClipContext context, BlockPos pos, Vec3 from, Vec3 to) {
		BlockState state = getBlockState(pos);
		FluidState fluid = getFluidState(pos);
		VoxelShape blockShape = context.getBlockShape(state, this, pos);
		// Minecraft also casts the ray against the block's interaction shape and, when that is hit
		// first, turns the hit to that shape's face; here the plain block shape's hit stands.
		BlockHitResult blockHit = blockShape.clip(from, to, pos);
		VoxelShape fluidShape = context.getFluidShape(fluid, this, pos);
		BlockHitResult fluidHit = fluidShape.clip(from, to, pos);
		if (blockHit == null)
			return fluidHit;
		if (fluidHit == null)
			return blockHit;
		return from.distanceToSqr(blockHit.getLocation()) <= from.distanceToSqr(fluidHit.getLocation()) ? blockHit : fluidHit;
	}
}
