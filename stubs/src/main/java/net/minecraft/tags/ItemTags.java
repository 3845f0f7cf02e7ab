// Stand-in for Minecraft's ItemTags: the item tags the project and the vanilla enchantment data ask about, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> MEAT = create("meat").withMembers("beef", "chicken", "cooked_beef", "cooked_chicken",
			"cooked_mutton", "cooked_porkchop", "cooked_rabbit", "mutton", "porkchop", "rabbit", "rotten_flesh");
	public static final TagKey<Item> ARROWS = create("arrows").withMembers("arrow", "tipped_arrow", "spectral_arrow");
	public static final TagKey<Item> SWORDS = create("swords").withMembers("wooden_sword", "stone_sword", "iron_sword",
			"golden_sword", "diamond_sword", "netherite_sword");
	public static final TagKey<Item> AXES = create("axes").withMembers("wooden_axe", "stone_axe", "iron_axe", "golden_axe",
			"diamond_axe", "netherite_axe");
	public static final TagKey<Item> PICKAXES = create("pickaxes").withMembers("wooden_pickaxe", "stone_pickaxe",
			"iron_pickaxe", "golden_pickaxe", "diamond_pickaxe", "netherite_pickaxe");
	public static final TagKey<Item> SHOVELS = create("shovels").withMembers("wooden_shovel", "stone_shovel", "iron_shovel",
			"golden_shovel", "diamond_shovel", "netherite_shovel");
	public static final TagKey<Item> HOES = create("hoes").withMembers("wooden_hoe", "stone_hoe", "iron_hoe", "golden_hoe",
			"diamond_hoe", "netherite_hoe");
	public static final TagKey<Item> HEAD_ARMOR = create("head_armor").withMembers("leather_helmet", "chainmail_helmet",
			"iron_helmet", "golden_helmet", "diamond_helmet", "netherite_helmet", "turtle_helmet");
	public static final TagKey<Item> CHEST_ARMOR = create("chest_armor").withMembers("leather_chestplate",
			"chainmail_chestplate", "iron_chestplate", "golden_chestplate", "diamond_chestplate", "netherite_chestplate");
	public static final TagKey<Item> LEG_ARMOR = create("leg_armor").withMembers("leather_leggings", "chainmail_leggings",
			"iron_leggings", "golden_leggings", "diamond_leggings", "netherite_leggings");
	public static final TagKey<Item> FOOT_ARMOR = create("foot_armor").withMembers("leather_boots", "chainmail_boots",
			"iron_boots", "golden_boots", "diamond_boots", "netherite_boots");
	public static final TagKey<Item> FOOT_ARMOR_ENCHANTABLE = create("enchantable/foot_armor").withMembers("#foot_armor");
	public static final TagKey<Item> LEG_ARMOR_ENCHANTABLE = create("enchantable/leg_armor").withMembers("#leg_armor");
	public static final TagKey<Item> CHEST_ARMOR_ENCHANTABLE = create("enchantable/chest_armor").withMembers("#chest_armor");
	public static final TagKey<Item> HEAD_ARMOR_ENCHANTABLE = create("enchantable/head_armor").withMembers("#head_armor");
	public static final TagKey<Item> ARMOR_ENCHANTABLE = create("enchantable/armor").withMembers("#enchantable/foot_armor",
			"#enchantable/leg_armor", "#enchantable/chest_armor", "#enchantable/head_armor");
	public static final TagKey<Item> SWORD_ENCHANTABLE = create("enchantable/sword").withMembers("#swords");
	public static final TagKey<Item> FIRE_ASPECT_ENCHANTABLE = create("enchantable/fire_aspect").withMembers("#enchantable/sword", "mace");
	public static final TagKey<Item> SHARP_WEAPON_ENCHANTABLE = create("enchantable/sharp_weapon").withMembers("#swords", "#axes");
	public static final TagKey<Item> WEAPON_ENCHANTABLE = create("enchantable/weapon").withMembers("#enchantable/sharp_weapon", "mace");
	public static final TagKey<Item> MACE_ENCHANTABLE = create("enchantable/mace").withMembers("mace");
	public static final TagKey<Item> MINING_ENCHANTABLE = create("enchantable/mining").withMembers("#axes", "#pickaxes",
			"#shovels", "#hoes", "shears");
	public static final TagKey<Item> MINING_LOOT_ENCHANTABLE = create("enchantable/mining_loot").withMembers("#axes",
			"#pickaxes", "#shovels", "#hoes");
	public static final TagKey<Item> FISHING_ENCHANTABLE = create("enchantable/fishing").withMembers("fishing_rod");
	public static final TagKey<Item> TRIDENT_ENCHANTABLE = create("enchantable/trident").withMembers("trident");
	public static final TagKey<Item> BOW_ENCHANTABLE = create("enchantable/bow").withMembers("bow");
	public static final TagKey<Item> CROSSBOW_ENCHANTABLE = create("enchantable/crossbow").withMembers("crossbow");
	/**
	 * Minecraft's equippable tag also holds the mob heads, and its vanishing tag takes them too;
	 * this table leaves them out, so a head counts as in neither tag here.
	 */
	public static final TagKey<Item> EQUIPPABLE_ENCHANTABLE = create("enchantable/equippable").withMembers("#foot_armor",
			"#leg_armor", "#chest_armor", "#head_armor", "elytra", "carved_pumpkin");
	/**
	 * Minecraft's durability tag also takes carrot_on_a_stick and warped_fungus_on_a_stick, which
	 * this table lacks, so both fail this check and the vanishing one unless a tag json adds them.
	 */
	public static final TagKey<Item> DURABILITY_ENCHANTABLE = create("enchantable/durability").withMembers("#foot_armor",
			"#leg_armor", "#chest_armor", "#head_armor", "elytra", "shield", "#swords", "#axes", "#pickaxes", "#shovels",
			"#hoes", "bow", "crossbow", "trident", "flint_and_steel", "shears", "brush", "fishing_rod", "mace");
	public static final TagKey<Item> VANISHING_ENCHANTABLE = create("enchantable/vanishing").withMembers(
			"#enchantable/durability", "compass", "carved_pumpkin");

	private ItemTags() {
	}

	private static TagKey<Item> create(String name) {
		return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name));
	}
}
