/*
 * Metal-coloured counterpart of the gold bulb, with the same copper bulb sound and 0.3 strength
 * but a fixed light level of 8.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class SilverStaffBulbBlock extends Block {

	public SilverStaffBulbBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.METAL).sound(SoundType.COPPER_BULB).strength(0.3f, 0.3f).lightLevel(s -> 8));
	}
}
