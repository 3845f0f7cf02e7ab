/*
 * Pink colour-copy block: pink map colour and RGB value 0xF38BAA.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class PinkBlockBlock extends ColorCopyBlock {
	public PinkBlockBlock() {
		super("pink", MapColor.COLOR_PINK, 0xF38BAA);
	}
}
