/*
 * Lime colour-copy block: light green map colour and RGB value 0x80C71F.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class LimeBlockBlock extends ColorCopyBlock {
	public LimeBlockBlock() {
		super("lime", MapColor.COLOR_LIGHT_GREEN, 0x80C71F);
	}
}
