/*
 * Yellow colour-copy block: yellow map colour and RGB value 0xFED83D.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class YellowBlockBlock extends ColorCopyBlock {
	public YellowBlockBlock() {
		super("yellow", MapColor.COLOR_YELLOW, 0xFED83D);
	}
}
