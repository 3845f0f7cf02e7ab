/*
 * Defines a light-emitting block type whose gravel sound, strength and constant glow are all fixed
 * in its constructor.
 */
package net.mcreator.servermod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class ArdaniumBlock extends Block {

	public ArdaniumBlock(BlockBehaviour.Properties properties) {
		// The lambda ignores the state, so every state emits level 12; strength sets hardness to
		// 1.25 and explosion resistance to 10.
		super(properties.sound(SoundType.GRAVEL).strength(1.25F, 10f).lightLevel(state -> 12));
	}

	/**
	 * Fully blocks light passing through, even though the block itself emits light level 12.
	 */
	@Override
	public int getLightBlock(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
