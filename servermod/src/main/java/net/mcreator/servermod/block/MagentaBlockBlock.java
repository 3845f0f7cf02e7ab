/*
 * Magenta colour-copy block: magenta map colour and RGB value 0xC74EBD.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class MagentaBlockBlock extends ColorCopyBlock {
	public MagentaBlockBlock() {
		super("magenta", MapColor.COLOR_MAGENTA, 0xC74EBD);
	}
}
