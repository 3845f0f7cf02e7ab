/*
 * Light gray colour-copy block: light gray map colour and RGB value 0x9D9D97.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class LightGrayBlockBlock extends ColorCopyBlock {
	public LightGrayBlockBlock() {
		super("light_gray", MapColor.COLOR_LIGHT_GRAY, 0x9D9D97);
	}
}
