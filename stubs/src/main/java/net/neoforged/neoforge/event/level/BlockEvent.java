// Stand-in for NeoForge's BlockEvent: events about a block at a position (broken, placed, trampled).
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.util.BlockSnapshot;

public abstract class BlockEvent extends Event {
	private final LevelAccessor level;
	private final BlockPos pos;
	private final BlockState state;

	protected BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
		this.level = level;
		this.pos = pos;
		this.state = state;
	}

	public LevelAccessor getLevel() {
		return level;
	}

	public BlockPos getPos() {
		return pos;
	}

	public BlockState getState() {
		return state;
	}

	/** Posted before a player breaks a block; cancelling it keeps the block. */
	public static class BreakEvent extends BlockEvent implements ICancellableEvent {
		private final Player player;

		public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
			super(level, pos, state);
			this.player = player;
		}

		public Player getPlayer() {
			return player;
		}
	}

	/** Posted when an entity places a block; cancelling it puts the old block back. */
	public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
		private final Entity entity;
		private final BlockSnapshot blockSnapshot;
		private final BlockState placedBlock;
		private final BlockState placedAgainst;

		public EntityPlaceEvent(BlockSnapshot blockSnapshot, BlockState placedAgainst, Entity entity) {
			super(blockSnapshot.getLevel(), blockSnapshot.getPos(), blockSnapshot.getLevel().getBlockState(blockSnapshot.getPos()));
			this.entity = entity;
			this.blockSnapshot = blockSnapshot;
			this.placedBlock = getState();
			this.placedAgainst = placedAgainst;
		}

		public Entity getEntity() {
			return entity;
		}
	}

	/** Posted when one placement sets several blocks (a bed, a door); cancelling it puts all the old blocks back. */
	public static class EntityMultiPlaceEvent extends EntityPlaceEvent {
		private final List<BlockSnapshot> blockSnapshots;

		public EntityMultiPlaceEvent(List<BlockSnapshot> blockSnapshots, BlockState placedAgainst, Entity entity) {
			super(blockSnapshots.get(0), placedAgainst, entity);
			this.blockSnapshots = List.copyOf(blockSnapshots);
		}

		public List<BlockSnapshot> getReplacedBlockSnapshots() {
			return blockSnapshots;
		}
	}

	/** Posted when an entity falls on farmland and would turn it to dirt; cancelling it keeps the farmland. */
	public static class FarmlandTrampleEvent extends BlockEvent implements ICancellableEvent {
		private final Entity entity;
		private final float fallDistance;

		public FarmlandTrampleEvent(Level level, BlockPos pos, BlockState state, float fallDistance, Entity entity) {
			super(level, pos, state);
			this.entity = entity;
			this.fallDistance = fallDistance;
		}

		public Entity getEntity() {
			return entity;
		}
	}
}
