/*
 * Gray colour-copy block: gray map colour and RGB value 0x474F52.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class GrayBlockBlock extends ColorCopyBlock {
	public GrayBlockBlock() {
		super("gray", MapColor.COLOR_GRAY, 0x474F52);
	}
}
