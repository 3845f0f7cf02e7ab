/*
 * Blue colour-copy block: blue map colour and RGB value 0x3C44AA.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class BlueBlockBlock extends ColorCopyBlock {
	public BlueBlockBlock() {
		super("blue", MapColor.COLOR_BLUE, 0x3C44AA);
	}
}
