/*
 * Black colour-copy block: black map colour and RGB value 0x1D1D21.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class BlackBlockBlock extends ColorCopyBlock {
	public BlackBlockBlock() {
		super("black", MapColor.COLOR_BLACK, 0x1D1D21);
	}
}
