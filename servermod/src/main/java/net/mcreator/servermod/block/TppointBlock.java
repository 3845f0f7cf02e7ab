/*
 * Defines a gravel-sounding block that players cannot mine or explode, and which, unlike the
 * waypoint blocks, has no beacon colour override.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class TppointBlock extends Block {
	public TppointBlock(BlockBehaviour.Properties properties) {
		super(properties.sound(SoundType.GRAVEL).strength(-1, 3600000));
	}
}
