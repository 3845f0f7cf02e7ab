/*
 * Red colour-copy block: red map colour and RGB value 0xB02E26.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class RedBlockBlock extends ColorCopyBlock {
	public RedBlockBlock() {
		super("red", MapColor.COLOR_RED, 0xB02E26);
	}
}
