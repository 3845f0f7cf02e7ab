// Stand-in for Minecraft's ChestBlock: a block with a 27-slot container; its items fall out when the block is replaced.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has no facing, chest type or waterlogged state, so it never forms a double chest as Minecraft's
 * ChestBlock does.
 */
public class ChestBlock extends BaseEntityBlock {
	public static final MapCodec<ChestBlock> CODEC = simpleCodec(ChestBlock::new);

	public ChestBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new ChestBlockEntity(pos, state);
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof Container container)
			Containers.dropContents(level, pos, container);
		super.onRemove(state, level, pos, newState, movedByPiston);
	}
}
