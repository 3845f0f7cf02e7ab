/*
 * Light blue colour-copy block: light blue map colour and RGB value 0x3AB3DA.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class LightBlueBlockBlock extends ColorCopyBlock {
	public LightBlueBlockBlock() {
		super("light_blue", MapColor.COLOR_LIGHT_BLUE, 0x3AB3DA);
	}
}
