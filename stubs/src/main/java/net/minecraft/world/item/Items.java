// Stand-in for Minecraft's Items: the vanilla items the project and the host name, with their vanilla properties, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Registers each item once, in declaration order, under the minecraft namespace. Most items are
 * built through small helpers that fill in Item.Properties.
 */
public final class Items {
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	// blocks
	public static final Item STONE = block("stone", Blocks.STONE);
	public static final Item DIRT = block("dirt", Blocks.DIRT);
	public static final Item GRASS_BLOCK = block("grass_block", Blocks.GRASS_BLOCK);
	public static final Item ICE = block("ice", Blocks.ICE);
	public static final Item MAGMA_BLOCK = block("magma_block", Blocks.MAGMA_BLOCK);
	public static final Item COBWEB = block("cobweb", Blocks.COBWEB);
	public static final Item REDSTONE_BLOCK = block("redstone_block", Blocks.REDSTONE_BLOCK);
	public static final Item TNT = block("tnt", Blocks.TNT);
	public static final Item COAL_ORE = block("coal_ore", Blocks.COAL_ORE);
	public static final Item IRON_ORE = block("iron_ore", Blocks.IRON_ORE);
	public static final Item COPPER_ORE = block("copper_ore", Blocks.COPPER_ORE);
	/**
	 * Obsidian through red mushroom are plain Items here; in Minecraft each is a BlockItem that
	 * places its block.
	 */
	public static final Item OBSIDIAN = register("obsidian", new Item(new Item.Properties()));
	public static final Item SPAWNER = register("spawner", new Item(new Item.Properties().rarity(Rarity.EPIC)));
	public static final Item LODESTONE = register("lodestone", new Item(new Item.Properties()));
	public static final Item COPPER_BULB = register("copper_bulb", new Item(new Item.Properties()));
	public static final Item MANGROVE_ROOTS = register("mangrove_roots", new Item(new Item.Properties()));
	public static final Item BROWN_MUSHROOM = register("brown_mushroom", new Item(new Item.Properties()));
	public static final Item RED_MUSHROOM = register("red_mushroom", new Item(new Item.Properties()));
	// materials
	public static final Item COAL = simple("coal");
	public static final Item DIAMOND = simple("diamond");
	public static final Item EMERALD = simple("emerald");
	public static final Item RAW_IRON = simple("raw_iron");
	public static final Item IRON_INGOT = simple("iron_ingot");
	public static final Item RAW_COPPER = simple("raw_copper");
	public static final Item COPPER_INGOT = simple("copper_ingot");
	public static final Item RAW_GOLD = simple("raw_gold");
	public static final Item GOLD_INGOT = simple("gold_ingot");
	public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties().fireResistant()));
	public static final Item NETHERITE_SCRAP = register("netherite_scrap", new Item(new Item.Properties().fireResistant()));
	public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = simple("netherite_upgrade_smithing_template");
	public static final Item NETHER_STAR = register("nether_star", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
	public static final Item NETHER_WART = simple("nether_wart");
	public static final Item REDSTONE = simple("redstone");
	public static final Item GUNPOWDER = simple("gunpowder");
	public static final Item SLIME_BALL = simple("slime_ball");
	public static final Item PAPER = simple("paper");
	public static final Item BOWL = simple("bowl");
	public static final Item ARMADILLO_SCUTE = simple("armadillo_scute");
	/**
	 * Fire charge and wind charge are plain Items, while Minecraft uses FireChargeItem and
	 * WindChargeItem.
	 */
	public static final Item FIRE_CHARGE = simple("fire_charge");
	public static final Item WIND_CHARGE = simple("wind_charge");
	public static final Item WHEAT = simple("wheat");
	public static final Item CARROT = food("carrot", new FoodProperties.Builder().nutrition(3).saturationModifier(0.6F).build());
	public static final Item SPIDER_EYE = food("spider_eye", new FoodProperties.Builder().nutrition(2).saturationModifier(0.8F)
			.effect(() -> new MobEffectInstance(MobEffects.POISON, 100, 0), 1.0F).build());
	public static final Item CRIMSON_FUNGUS = simple("crimson_fungus");
	public static final Item SNOWBALL = register("snowball", new Item(new Item.Properties().stacksTo(16)));
	/**
	 * A plain Item here; Minecraft uses MobBucketItem, which releases the fish.
	 */
	public static final Item TROPICAL_FISH_BUCKET = register("tropical_fish_bucket", new Item(new Item.Properties().stacksTo(1)));
	public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
	// utilities
	public static final Item BUCKET = register("bucket", new Item(new Item.Properties().stacksTo(16)));
	public static final Item MILK_BUCKET = register("milk_bucket", new MilkBucketItem(new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
	public static final Item CLOCK = simple("clock");
	public static final Item COMPASS = simple("compass");
	public static final Item SPYGLASS = register("spyglass", new Item(new Item.Properties().stacksTo(1)));
	public static final Item EGG = register("egg", new Item(new Item.Properties().stacksTo(16)));
	public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
	public static final Item GLASS_BOTTLE = simple("glass_bottle");
	public static final Item SHEARS = register("shears", new Item(new Item.Properties().durability(238)));
	public static final Item FLINT_AND_STEEL = register("flint_and_steel", new Item(new Item.Properties().durability(64)));
	public static final Item BRUSH = register("brush", new Item(new Item.Properties().durability(64)));
	public static final Item ENCHANTED_BOOK = register("enchanted_book", new EnchantedBookItem(new Item.Properties().stacksTo(1)
			.rarity(Rarity.UNCOMMON).component(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY)
			.component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)));
	public static final Item POTION = register("potion", new PotionItem(new Item.Properties().stacksTo(1)
			.component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)));
	public static final Item SPLASH_POTION = register("splash_potion", new SplashPotionItem(new Item.Properties().stacksTo(1)
			.component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)));
	// food
	public static final Item COOKED_BEEF = food("cooked_beef", new FoodProperties.Builder().nutrition(8).saturationModifier(0.8F).build());
	public static final Item COOKIE = food("cookie", new FoodProperties.Builder().nutrition(2).saturationModifier(0.1F).build());
	public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties().rarity(Rarity.RARE)
			.food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F).alwaysEdible()
					.effect(() -> new MobEffectInstance(MobEffects.REGENERATION, 100, 1), 1.0F)
					.effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0), 1.0F).build())));
	public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item(new Item.Properties()
			.rarity(Rarity.EPIC).component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
			.food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F).alwaysEdible()
					.effect(() -> new MobEffectInstance(MobEffects.REGENERATION, 400, 1), 1.0F)
					.effect(() -> new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 6000, 0), 1.0F)
					.effect(() -> new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 6000, 0), 1.0F)
					.effect(() -> new MobEffectInstance(MobEffects.ABSORPTION, 2400, 3), 1.0F).build())));
	// weapons, tools and ammo
	public static final Item ARROW = register("arrow", new ArrowItem(new Item.Properties()));
	/**
	 * Minecraft registers this as a SpectralArrowItem rather than an ArrowItem.
	 */
	public static final Item SPECTRAL_ARROW = register("spectral_arrow", new ArrowItem(new Item.Properties()));
	public static final Item TIPPED_ARROW = register("tipped_arrow", new TippedArrowItem(new Item.Properties()
			.component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)));
	public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
	public static final Item CROSSBOW = register("crossbow", new CrossbowItem(new Item.Properties().stacksTo(1).durability(465)
			.component(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY)));
	/**
	 * A plain Item whose attributes come from the sword helper; Minecraft uses TridentItem with
	 * its own attribute set.
	 */
	public static final Item TRIDENT = register("trident", new Item(new Item.Properties().rarity(Rarity.EPIC).durability(250)
			.attributes(SwordItem.createAttributes(Tiers.WOOD, 8.0F, -2.9F))));
	public static final Item IRON_SWORD = register("iron_sword", new SwordItem(Tiers.IRON, new Item.Properties()
			.attributes(SwordItem.createAttributes(Tiers.IRON, 3, -2.4F))));
	public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(Tiers.DIAMOND, new Item.Properties()
			.attributes(SwordItem.createAttributes(Tiers.DIAMOND, 3, -2.4F))));
	public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, new Item.Properties()
			.attributes(DiggerItem.createAttributes(Tiers.IRON, 1.0F, -2.8F))));
	// armour
	public static final Item LEATHER_HELMET = armor("leather_helmet", ArmorMaterials.LEATHER, ArmorItem.Type.HELMET, 5, false);
	public static final Item LEATHER_CHESTPLATE = armor("leather_chestplate", ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, 5, false);
	public static final Item LEATHER_LEGGINGS = armor("leather_leggings", ArmorMaterials.LEATHER, ArmorItem.Type.LEGGINGS, 5, false);
	public static final Item LEATHER_BOOTS = armor("leather_boots", ArmorMaterials.LEATHER, ArmorItem.Type.BOOTS, 5, false);
	public static final Item DIAMOND_HELMET = armor("diamond_helmet", ArmorMaterials.DIAMOND, ArmorItem.Type.HELMET, 33, false);
	public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", ArmorMaterials.DIAMOND, ArmorItem.Type.CHESTPLATE, 33, false);
	public static final Item DIAMOND_LEGGINGS = armor("diamond_leggings", ArmorMaterials.DIAMOND, ArmorItem.Type.LEGGINGS, 33, false);
	public static final Item DIAMOND_BOOTS = armor("diamond_boots", ArmorMaterials.DIAMOND, ArmorItem.Type.BOOTS, 33, false);
	public static final Item NETHERITE_HELMET = armor("netherite_helmet", ArmorMaterials.NETHERITE, ArmorItem.Type.HELMET, 37, true);
	public static final Item NETHERITE_CHESTPLATE = armor("netherite_chestplate", ArmorMaterials.NETHERITE, ArmorItem.Type.CHESTPLATE, 37, true);
	public static final Item NETHERITE_LEGGINGS = armor("netherite_leggings", ArmorMaterials.NETHERITE, ArmorItem.Type.LEGGINGS, 37, true);
	public static final Item NETHERITE_BOOTS = armor("netherite_boots", ArmorMaterials.NETHERITE, ArmorItem.Type.BOOTS, 37, true);

	private Items() {
	}

	private static Item simple(String name) {
		return register(name, new Item(new Item.Properties()));
	}

	private static Item food(String name, FoodProperties food) {
		return register(name, new Item(new Item.Properties().food(food)));
	}

	private static Item block(String name, Block block) {
		return register(name, new BlockItem(block, new Item.Properties()));
	}

	private static Item armor(String name, net.minecraft.core.Holder<ArmorMaterial> material, ArmorItem.Type type, int durability, boolean fireResistant) {
		Item.Properties properties = new Item.Properties().durability(type.getDurability(durability));
		if (fireResistant)
			properties.fireResistant();
		return register(name, new ArmorItem(material, type, properties));
	}

	private static Item register(String name, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
	}
}
