/*
 * Decorative gold-coloured block with copper bulb sounds and a hardness and blast resistance of
 * 0.3. It gives a constant light level of 10 in every state.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class GoldStaffBulbBlock extends Block {

	public GoldStaffBulbBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.GOLD).sound(SoundType.COPPER_BULB).strength(0.3f, 0.3f).lightLevel(s -> 10));
	}
}
