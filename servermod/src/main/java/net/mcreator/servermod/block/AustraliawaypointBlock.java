/*
 * Defines a block with gravel sounds that tints beacon beams opaque white; unlike the other
 * waypoint blocks, it can be mined and withstands explosions only weakly.
 */
package net.mcreator.servermod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class AustraliawaypointBlock extends Block {
	public AustraliawaypointBlock(BlockBehaviour.Properties properties) {
		// Hardness 1 and resistance 10 make it quick to mine.
		super(properties.sound(SoundType.GRAVEL).strength(1f, 10));
	}

	@Override
	public Integer getBeaconColorMultiplier(BlockState blockstate, LevelReader world, BlockPos pos, BlockPos beaconPos) {
		return ARGB.opaque(-1);
	}
}
