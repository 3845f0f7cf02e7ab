/*
 * Defines a block with gravel sounds that cannot be mined or blown up and recolours any beacon
 * beam through it opaque white.
 */
package net.mcreator.servermod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class EuropewaypointBlock extends Block {
	public EuropewaypointBlock(BlockBehaviour.Properties properties) {
		super(properties.sound(SoundType.GRAVEL).strength(-1, 3600000));
	}

	@Override
	public Integer getBeaconColorMultiplier(BlockState blockstate, LevelReader world, BlockPos pos, BlockPos beaconPos) {
		// -1 has every bit set, so ARGB.opaque yields 0xFFFFFFFF, which is full white at full
		// alpha.
		return ARGB.opaque(-1);
	}
}
