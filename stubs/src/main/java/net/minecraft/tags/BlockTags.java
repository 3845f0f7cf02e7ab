// Stand-in for Minecraft's BlockTags: the block tags the project asks about, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	public static final TagKey<Block> COAL_ORES = create("coal_ores").withMembers("coal_ore", "deepslate_coal_ore");
	public static final TagKey<Block> COPPER_ORES = create("copper_ores").withMembers("copper_ore", "deepslate_copper_ore");
	public static final TagKey<Block> DIAMOND_ORES = create("diamond_ores").withMembers("diamond_ore", "deepslate_diamond_ore");
	public static final TagKey<Block> EMERALD_ORES = create("emerald_ores").withMembers("emerald_ore", "deepslate_emerald_ore");
	public static final TagKey<Block> GOLD_ORES = create("gold_ores").withMembers("gold_ore", "deepslate_gold_ore", "nether_gold_ore");
	public static final TagKey<Block> IRON_ORES = create("iron_ores").withMembers("iron_ore", "deepslate_iron_ore");
	public static final TagKey<Block> LAPIS_ORES = create("lapis_ores").withMembers("lapis_ore", "deepslate_lapis_ore");
	public static final TagKey<Block> REDSTONE_ORES = create("redstone_ores").withMembers("redstone_ore", "deepslate_redstone_ore");
	public static final TagKey<Block> STRIDER_WARM_BLOCKS = create("strider_warm_blocks").withMembers("lava");
	public static final TagKey<Block> LEAVES = create("leaves").withMembers("oak_leaves", "spruce_leaves", "birch_leaves",
			"jungle_leaves", "acacia_leaves", "dark_oak_leaves", "mangrove_leaves", "cherry_leaves", "azalea_leaves",
			"flowering_azalea_leaves");
	public static final TagKey<Block> CLIMBABLE = create("climbable").withMembers("ladder", "vine", "scaffolding", "weeping_vines",
			"weeping_vines_plant", "twisting_vines", "twisting_vines_plant", "cave_vines", "cave_vines_plant");
	public static final TagKey<Block> FALL_DAMAGE_RESETTING = create("fall_damage_resetting").withMembers("#climbable",
			"sweet_berry_bush", "cobweb");
	public static final TagKey<Block> INCORRECT_FOR_WOODEN_TOOL = create("incorrect_for_wooden_tool").withMembers("#needs_diamond_tool", "#needs_iron_tool", "#needs_stone_tool");
	public static final TagKey<Block> INCORRECT_FOR_STONE_TOOL = create("incorrect_for_stone_tool").withMembers("#needs_diamond_tool", "#needs_iron_tool");
	public static final TagKey<Block> INCORRECT_FOR_IRON_TOOL = create("incorrect_for_iron_tool").withMembers("#needs_diamond_tool");
	public static final TagKey<Block> INCORRECT_FOR_GOLD_TOOL = create("incorrect_for_gold_tool").withMembers("#needs_diamond_tool", "#needs_iron_tool", "#needs_stone_tool");
	public static final TagKey<Block> INCORRECT_FOR_DIAMOND_TOOL = create("incorrect_for_diamond_tool");
	public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = create("incorrect_for_netherite_tool");
	public static final TagKey<Block> NEEDS_DIAMOND_TOOL = create("needs_diamond_tool").withMembers("obsidian", "crying_obsidian", "netherite_block", "respawn_anchor", "ancient_debris");
	public static final TagKey<Block> NEEDS_IRON_TOOL = create("needs_iron_tool").withMembers("diamond_block", "diamond_ore", "deepslate_diamond_ore", "emerald_ore", "deepslate_emerald_ore", "emerald_block", "gold_block", "raw_gold_block", "gold_ore", "deepslate_gold_ore", "redstone_ore", "deepslate_redstone_ore");
	public static final TagKey<Block> NEEDS_STONE_TOOL = create("needs_stone_tool").withMembers("iron_block", "raw_iron_block", "iron_ore", "deepslate_iron_ore", "lapis_block", "lapis_ore", "deepslate_lapis_ore", "copper_block", "raw_copper_block", "copper_ore", "deepslate_copper_ore");
	/**
	 * The mineable tags and sword_efficient hold only a few blocks in this stub, while Minecraft's
	 * own tags list many more, so a block left out counts as not in the tag unless a tag json on
	 * the classpath adds it.
	 */
	public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe").withMembers("stone", "cobblestone", "deepslate", "obsidian", "#coal_ores", "#copper_ores", "#diamond_ores", "#emerald_ores", "#gold_ores", "#iron_ores", "#lapis_ores", "#redstone_ores", "nether_quartz_ore", "iron_block", "gold_block", "diamond_block", "netherite_block", "ancient_debris", "ice", "magma_block");
	public static final TagKey<Block> MINEABLE_WITH_AXE = create("mineable/axe").withMembers("oak_log", "oak_planks", "chest", "crafting_table");
	public static final TagKey<Block> MINEABLE_WITH_SHOVEL = create("mineable/shovel").withMembers("dirt", "grass_block", "sand", "gravel", "snow", "snow_block", "clay");
	public static final TagKey<Block> MINEABLE_WITH_HOE = create("mineable/hoe").withMembers("hay_block", "sponge", "#leaves");
	public static final TagKey<Block> SWORD_EFFICIENT = create("sword_efficient").withMembers("#leaves", "short_grass", "sweet_berry_bush");

	private BlockTags() {
	}

	private static TagKey<Block> create(String name) {
		return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
	}
}
