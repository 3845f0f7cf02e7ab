// Stand-in for Minecraft's PistonBaseBlock: a piston that pushes the line of blocks in front when powered and draws back when not, with NeoForge's PistonEvent.Pre (cancellable) and Post around each move; no head block or moving-block animation.
package net.minecraft.world.level.block.piston;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.PistonEvent;

public class PistonBaseBlock extends Block {
	public static final DirectionProperty FACING = BlockStateProperties.FACING;
	public static final BooleanProperty EXTENDED = BooleanProperty.create("extended");

	public PistonBaseBlock(BlockBehaviour.Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(EXTENDED, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, EXTENDED);
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		if (!oldState.is(state.getBlock()))
			checkIfExtend(level, pos, state);
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
		checkIfExtend(level, pos, state);
	}

	/** Powered and drawn back: extends if the line in front can move; unpowered and extended: draws back. */
	private void checkIfExtend(Level level, BlockPos pos, BlockState state) {
		if (level.isClientSide())
			return;
		Direction facing = state.getValue(FACING);
		boolean powered = level.hasNeighborSignal(pos);
		if (powered && !state.getValue(EXTENDED)) {
			if (new PistonStructureResolver(level, pos, facing, true).resolve())
				move(level, pos, state, facing, PistonEvent.PistonMoveType.EXTEND);
		} else if (!powered && state.getValue(EXTENDED)) {
			move(level, pos, state, facing, PistonEvent.PistonMoveType.RETRACT);
		}
	}

	private void move(Level level, BlockPos pos, BlockState state, Direction facing, PistonEvent.PistonMoveType type) {
		if (NeoForge.EVENT_BUS.post(new PistonEvent.Pre(level, pos, facing, type)).isCanceled())
			return;
		PistonStructureResolver resolver = new PistonStructureResolver(level, pos, facing, true);
		if (type.isExtend && !resolver.resolve())
			return;
		// The piston's own state changes first, so the updates of the moving blocks do not start a second move.
		level.setBlock(pos, state.setValue(EXTENDED, type.isExtend), Block.UPDATE_CLIENTS);
		if (type.isExtend) {
			for (BlockPos broken : resolver.getToDestroy()) {
				Block.dropResources(level.getBlockState(broken), level, broken);
				level.setBlock(broken, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
			}
			List<BlockPos> pushed = resolver.getToPush();
			// The farthest block moves first, so none lands on one that has not moved yet.
			for (int i = pushed.size() - 1; i >= 0; i--) {
				BlockPos from = pushed.get(i);
				level.setBlock(from.relative(facing), level.getBlockState(from), Block.UPDATE_ALL);
				level.setBlock(from, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
			}
		}
		NeoForge.EVENT_BUS.post(new PistonEvent.Post(level, pos, facing, type));
	}
}
