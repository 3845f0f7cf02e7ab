/*
 * Orange colour-copy block: orange map colour and RGB value 0xF9801D.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class OrangeBlockBlock extends ColorCopyBlock {
	public OrangeBlockBlock() {
		super("orange", MapColor.COLOR_ORANGE, 0xF9801D);
	}
}
