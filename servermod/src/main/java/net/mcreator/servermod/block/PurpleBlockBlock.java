/*
 * Purple colour-copy block: purple map colour and RGB value 0x8932B8.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class PurpleBlockBlock extends ColorCopyBlock {
	public PurpleBlockBlock() {
		super("purple", MapColor.COLOR_PURPLE, 0x8932B8);
	}
}
