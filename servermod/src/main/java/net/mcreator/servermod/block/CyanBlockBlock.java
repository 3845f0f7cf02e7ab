/*
 * Cyan colour-copy block: cyan map colour and RGB value 0x169C9C.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class CyanBlockBlock extends ColorCopyBlock {
	public CyanBlockBlock() {
		super("cyan", MapColor.COLOR_CYAN, 0x169C9C);
	}
}
