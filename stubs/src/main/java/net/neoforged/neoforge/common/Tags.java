// Stand-in for NeoForge's Tags: the shared "c" tags the project checks.
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Tags {
	public static class Blocks {
		/** Every ore block: the vanilla ore tags, as NeoForge's c:ores lists them. */
		public static final TagKey<Block> ORES = tag("ores").withMembers("#minecraft:coal_ores", "#minecraft:copper_ores", "#minecraft:diamond_ores",
				"#minecraft:emerald_ores", "#minecraft:gold_ores", "#minecraft:iron_ores", "#minecraft:lapis_ores", "#minecraft:redstone_ores",
				"minecraft:ancient_debris", "minecraft:nether_quartz_ore");

		private static TagKey<Block> tag(String name) {
			return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("c", name));
		}
	}
}
