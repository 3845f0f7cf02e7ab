/*
 * Green colour-copy block: green map colour and RGB value 0x5E7C16.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class GreenBlockBlock extends ColorCopyBlock {
	public GreenBlockBlock() {
		super("green", MapColor.COLOR_GREEN, 0x5E7C16);
	}
}
