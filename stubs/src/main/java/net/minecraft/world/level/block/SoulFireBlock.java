// Stand-in for Minecraft's SoulFireBlock: blue fire that burns on soul sand and soul soil only.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class SoulFireBlock extends BaseFireBlock {
	public SoulFireBlock(BlockBehaviour.Properties properties) {
		super(properties, 2.0F);
	}

	@Override
	protected MapCodec<SoulFireBlock> codec() {
		return MapCodec.unit(this);
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		BlockState below = level.getBlockState(pos.below());
		// Checks fixed blocks, not Minecraft's soul fire base tag.
		return below.is(Blocks.SOUL_SAND) || below.is(Blocks.SOUL_SOIL);
	}
}
