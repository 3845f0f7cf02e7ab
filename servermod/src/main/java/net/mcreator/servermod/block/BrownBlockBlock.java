/*
 * Brown colour-copy block: brown map colour and RGB value 0x835432.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class BrownBlockBlock extends ColorCopyBlock {
	public BrownBlockBlock() {
		super("brown", MapColor.COLOR_BROWN, 0x835432);
	}
}
