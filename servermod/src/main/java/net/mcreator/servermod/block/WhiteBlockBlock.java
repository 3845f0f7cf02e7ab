/*
 * White colour-copy block: snow map colour and RGB value 0xF9FFFE.
 */
package net.mcreator.servermod.block;

import net.minecraft.world.level.material.MapColor;

public class WhiteBlockBlock extends ColorCopyBlock {
	public WhiteBlockBlock() {
		super("white", MapColor.SNOW, 0xF9FFFE);
	}
}
