// Stand-in for Minecraft's FireBlock: fire that needs a sturdy block below and burns out with age, except on netherrack, magma and soul blocks.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FireBlock extends BaseFireBlock {
	public static final IntegerProperty AGE = BlockStateProperties.AGE_15;

	public FireBlock(BlockBehaviour.Properties properties) {
		super(properties, 1.0F);
		registerDefaultState(stateDefinition.any().setValue(AGE, 0));
	}

	@Override
	protected MapCodec<FireBlock> codec() {
		return MapCodec.unit(this);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(AGE);
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		// Needs a sturdy top face below, while Minecraft's FireBlock also survives beside
		// flammable blocks, which this stub ignores.
		return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		level.scheduleTick(pos, this, 30 + level.getRandom().nextInt(10));
	}

	/** Ages each tick; goes out when its support is gone or, off everlasting blocks, when old. */
	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (!canSurvive(state, level, pos)) {
			level.removeBlock(pos, false);
			return;
		}
		BlockState below = level.getBlockState(pos.below());
		boolean everlasting = below.is(Blocks.NETHERRACK) || below.is(Blocks.MAGMA_BLOCK) || below.is(Blocks.SOUL_SAND) || below.is(Blocks.SOUL_SOIL) || below.is(Blocks.BEDROCK);
		int age = state.getValue(AGE);
		// Goes out as soon as age reaches 15, without Minecraft's random chance, and never spreads
		// or is put out by rain.
		if (!everlasting && age >= 15) {
			level.removeBlock(pos, false);
			return;
		}
		if (age < 15)
			level.setBlock(pos, state.setValue(AGE, Math.min(15, age + 1 + random.nextInt(3) / 2)), Block.UPDATE_INVISIBLE);
		level.scheduleTick(pos, this, 30 + random.nextInt(10));
	}
}
