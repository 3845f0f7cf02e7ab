// Stand-in for NeoForge's PistonEvent: Pre (cancellable) before a piston moves blocks, Post after.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PistonEvent extends BlockEvent {
	private final Direction direction;
	private final PistonMoveType moveType;

	protected PistonEvent(Level level, BlockPos pos, Direction direction, PistonMoveType moveType) {
		super(level, pos, level.getBlockState(pos));
		this.direction = direction;
		this.moveType = moveType;
	}

	public Direction getDirection() {
		return direction;
	}

	public PistonMoveType getPistonMoveType() {
		return moveType;
	}

	/** A fresh resolver for this move; resolve() fills its push and destroy lists. */
	public PistonStructureResolver getStructureHelper() {
		if (getLevel() instanceof Level level)
			return new PistonStructureResolver(level, getPos(), direction, moveType.isExtend);
		return null;
	}

	public static class Pre extends PistonEvent implements ICancellableEvent {
		public Pre(Level level, BlockPos pos, Direction direction, PistonMoveType moveType) {
			super(level, pos, direction, moveType);
		}
	}

	public static class Post extends PistonEvent {
		public Post(Level level, BlockPos pos, Direction direction, PistonMoveType moveType) {
			super(level, pos, direction, moveType);
		}
	}

	public enum PistonMoveType {
		EXTEND(true), RETRACT(false);

		public final boolean isExtend;

		PistonMoveType(boolean isExtend) {
			this.isExtend = isExtend;
		}
	}
}
