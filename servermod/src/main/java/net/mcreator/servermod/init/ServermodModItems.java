/*
 * Registers every item of the mod in one deferred item register under "servermod". Most entries
 * pass a constructor reference; ARDANIUMM passes a function of Item.Properties, BOB_SPAWN_EGG
 * wraps an entity holder, and the block items come from block(), which reads ServermodModBlocks.
 * Static fields run top to bottom, and the first access to ServermodModBlocks initialises that
 * class, so its holders and ids exist before block() reads them. The item objects are built only
 * when the item registry event fires, which comes after the block registry event, so the BlockItem
 * suppliers can call block.get() at that point.
 */
package net.mcreator.servermod.init;

import net.mcreator.servermod.item.ArdaniummItem;
import net.mcreator.servermod.item.ArrowbladeItem;
import net.mcreator.servermod.item.AutoSmeltSkillBookItem;
import net.mcreator.servermod.item.AwakeningScrollItem;
import net.mcreator.servermod.item.BandOfSwiftnessItem;
import net.mcreator.servermod.item.BeerItem;
import net.mcreator.servermod.item.BigshotMusicDiscItem;
import net.mcreator.servermod.item.BoneToyItem;
import net.mcreator.servermod.item.BoomArrowItem;
import net.mcreator.servermod.item.BronzeFighterBoxItem;
import net.mcreator.servermod.item.BronzeMageBoxItem;
import net.mcreator.servermod.item.BronzeRangerBoxItem;
import net.mcreator.servermod.item.BronzeStaffItem;
import net.mcreator.servermod.item.BronzeSummonerBoxItem;
import net.mcreator.servermod.item.ChainbowItem;
import net.mcreator.servermod.item.ChanceMusicDiscItem;
import net.mcreator.servermod.item.CharmBandItem;
import net.mcreator.servermod.item.CloudBandItem;
import net.mcreator.servermod.item.CrabBandItem;
import net.mcreator.servermod.item.CrossbladeItem;
import net.mcreator.servermod.item.CrossglowItem;
import net.mcreator.servermod.item.CyberMusicDiscItem;
import net.mcreator.servermod.item.DevilsknifeProjectileItemItem;
import net.mcreator.servermod.item.DoubleJumpSkillBookItem;
import net.mcreator.servermod.item.DoubleSpellSkillBookItem;
import net.mcreator.servermod.item.DrillRemoteItem;
import net.mcreator.servermod.item.DualWieldSkillBookItem;
import net.mcreator.servermod.item.EarthStaffItem;
import net.mcreator.servermod.item.EarthWandItem;
import net.mcreator.servermod.item.EarthcastersBandItem;
import net.mcreator.servermod.item.EnchantmentBookRollItem;
import net.mcreator.servermod.item.EnderArrowItem;
import net.mcreator.servermod.item.FireStaffItem;
import net.mcreator.servermod.item.FireWandItem;
import net.mcreator.servermod.item.FlashBladeItem;
import net.mcreator.servermod.item.FroguletItem;
import net.mcreator.servermod.item.GlowingGearItem;
import net.mcreator.servermod.item.GoldFighterBoxItem;
import net.mcreator.servermod.item.GoldMageBoxItem;
import net.mcreator.servermod.item.GoldRangerBoxItem;
import net.mcreator.servermod.item.GoldStaffItem;
import net.mcreator.servermod.item.GoldSummonerBoxItem;
import net.mcreator.servermod.item.HammerOfJusticeItem;
import net.mcreator.servermod.item.HellStaffItem;
import net.mcreator.servermod.item.HellcastersBandItem;
import net.mcreator.servermod.item.HydraStaffItem;
import net.mcreator.servermod.item.IceStaffItem;
import net.mcreator.servermod.item.IceWandItem;
import net.mcreator.servermod.item.IcecastersBandItem;
import net.mcreator.servermod.item.InvisItem;
import net.mcreator.servermod.item.ItemRollItem;
import net.mcreator.servermod.item.KromerItem;
import net.mcreator.servermod.item.LavastoneRingItem;
import net.mcreator.servermod.item.LifeLocketItem;
import net.mcreator.servermod.item.LightcastersBandItem;
import net.mcreator.servermod.item.ManaFlaskItem;
import net.mcreator.servermod.item.ManastoneAmuletItem;
import net.mcreator.servermod.item.MoonstoneBandItem;
import net.mcreator.servermod.item.PetCharmItem;
import net.mcreator.servermod.item.PotionOfIronskinItem;
import net.mcreator.servermod.item.RepeaterItem;
import net.mcreator.servermod.item.RicochetSkillBookItem;
import net.mcreator.servermod.item.RiftShardItem;
import net.mcreator.servermod.item.RingOfShieldingItem;
import net.mcreator.servermod.item.RingOfSpellpowerItem;
import net.mcreator.servermod.item.RingOfStarpowerItem;
import net.mcreator.servermod.item.RubyAmuletItem;
import net.mcreator.servermod.item.SadXanderiteIngotItem;
import net.mcreator.servermod.item.SapphireRingItem;
import net.mcreator.servermod.item.ShadowcastersBandItem;
import net.mcreator.servermod.item.ShopMusicDiscItem;
import net.mcreator.servermod.item.SilverFighterBoxItem;
import net.mcreator.servermod.item.SilverMageBoxItem;
import net.mcreator.servermod.item.SilverRangerBoxItem;
import net.mcreator.servermod.item.SilverStaffItem;
import net.mcreator.servermod.item.SilverSummonerBoxItem;
import net.mcreator.servermod.item.SlimeRingItem;
import net.mcreator.servermod.item.SpiritTomeItem;
import net.mcreator.servermod.item.SplashPotionOfIronskinItem;
import net.mcreator.servermod.item.SwampuletItem;
import net.mcreator.servermod.item.TopazAmuletItem;
import net.mcreator.servermod.item.UndeadAxeItem;
import net.mcreator.servermod.item.VampireBladeItem;
import net.mcreator.servermod.item.WindcastersBandItem;
import net.mcreator.servermod.item.XanderiteArmorItem;
import net.mcreator.servermod.item.XanderiteAxeItem;
import net.mcreator.servermod.item.XanderiteHoeItem;
import net.mcreator.servermod.item.XanderiteIngotItem;
import net.mcreator.servermod.item.XanderitePickaxeItem;
import net.mcreator.servermod.item.XanderiteShovelItem;
import net.mcreator.servermod.item.XanderiteSwordItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ServermodModItems {
	/**
	 * Item registry for "servermod". Every item field below depends on this register being
	 * attached to the mod bus.
	 */
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("servermod");
	/**
	 * Every field name here is the upper-cased registry path, so XANDERITE_PICKAXE is
	 * servermod:xanderite_pickaxe. Saves, recipes and models refer to that id, not to the class
	 * name. Entries that pass only a constructor reference leave Item.Properties to the item
	 * class.
	 */
	public static final DeferredItem<Item> XANDERITE_PICKAXE = REGISTRY.register("xanderite_pickaxe", XanderitePickaxeItem::new);
	public static final DeferredItem<Item> XANDERITE_SWORD = REGISTRY.register("xanderite_sword", XanderiteSwordItem::new);
	public static final DeferredItem<Item> XANDERITE_INGOT = REGISTRY.register("xanderite_ingot", XanderiteIngotItem::new);
	public static final DeferredItem<Item> XANDERITE_AXE = REGISTRY.register("xanderite_axe", XanderiteAxeItem::new);
	public static final DeferredItem<Item> XANDERITE_SHOVEL = REGISTRY.register("xanderite_shovel", XanderiteShovelItem::new);
	/**
	 * The hoe's stats come from the tier built inside XanderiteHoeItem: 100 uses, mining speed
	 * 100000, attack bonus 2 and enchantment value 2. Its repair ingredient is empty, so no item
	 * matches it as repair material. With createAttributes(tier, 0, -3f), the hoe adds 0 + 2 = 2
	 * to the player's base attack damage of 1, giving 3. It adds -3 to the base attack speed of 4,
	 * giving 1.
	 */
	public static final DeferredItem<Item> XANDERITE_HOE = REGISTRY.register("xanderite_hoe", XanderiteHoeItem::new);
	public static final DeferredItem<Item> SAD_XANDERITE_INGOT = REGISTRY.register("sad_xanderite_ingot", SadXanderiteIngotItem::new);
	/**
	 * Must stay after ServermodModBlocks is loaded. It only reads the block's id now and defers
	 * the block itself.
	 */
	public static final DeferredItem<Item> XANDERITE_BLOCK = block(ServermodModBlocks.XANDERITE_BLOCK);
	/**
	 * The four armor pieces are nested classes of XanderiteArmorItem, each with its own
	 * constructor and its own id.
	 */
	public static final DeferredItem<Item> XANDERITE_ARMOR_HELMET = REGISTRY.register("xanderite_armor_helmet", XanderiteArmorItem.Helmet::new);
	public static final DeferredItem<Item> XANDERITE_ARMOR_CHESTPLATE = REGISTRY.register("xanderite_armor_chestplate", XanderiteArmorItem.Chestplate::new);
	public static final DeferredItem<Item> XANDERITE_ARMOR_LEGGINGS = REGISTRY.register("xanderite_armor_leggings", XanderiteArmorItem.Leggings::new);
	public static final DeferredItem<Item> XANDERITE_ARMOR_BOOTS = REGISTRY.register("xanderite_armor_boots", XanderiteArmorItem.Boots::new);
	/**
	 * The egg takes the holder rather than the type because the entity type may not exist yet
	 * when items are constructed.
	 */
	public static final DeferredItem<Item> BOB_SPAWN_EGG = REGISTRY.register("bob_spawn_egg", () -> new DeferredSpawnEggItem(ServermodModEntities.BOB, -1, -1, new Item.Properties()));

	// Currency and shop goods
	public static final DeferredItem<Item> KROMER = REGISTRY.register("kromer", KromerItem::new);
	/**
	 * The "?" Spamton sells: using it gives one random item.
	 */
	public static final DeferredItem<Item> QUESTION_MARK_ITEM = REGISTRY.register("question_mark_item", ItemRollItem::new);
	/**
	 * An entry's id need not echo its class name, as QUESTION_MARK_ITEM above shows with
	 * ItemRollItem.
	 */
	public static final DeferredItem<Item> ENCHANTMENT_BOOK_ROLL = REGISTRY.register("enchantment_book_roll", EnchantmentBookRollItem::new);
	public static final DeferredItem<Item> AWAKENING_SCROLL = REGISTRY.register("awakening_scroll", AwakeningScrollItem::new);
	public static final DeferredItem<Item> RIFT_SHARD = REGISTRY.register("rift_shard", RiftShardItem::new);

	// Mage staffs, wands and mana
	public static final DeferredItem<Item> BRONZE_STAFF = REGISTRY.register("bronze_staff", BronzeStaffItem::new);
	/**
	 * The bronze, silver, gold, earth, hydra and ice staffs share their name stems with projectile
	 * types in ServermodModEntities. The holders are independent, so renaming one id does not
	 * rename the other.
	 */
	public static final DeferredItem<Item> SILVER_STAFF = REGISTRY.register("silver_staff", SilverStaffItem::new);
	public static final DeferredItem<Item> GOLD_STAFF = REGISTRY.register("gold_staff", GoldStaffItem::new);
	public static final DeferredItem<Item> EARTH_STAFF = REGISTRY.register("earth_staff", EarthStaffItem::new);
	public static final DeferredItem<Item> FIRE_STAFF = REGISTRY.register("fire_staff", FireStaffItem::new);
	public static final DeferredItem<Item> ICE_STAFF = REGISTRY.register("ice_staff", IceStaffItem::new);
	public static final DeferredItem<Item> HELL_STAFF = REGISTRY.register("hell_staff", HellStaffItem::new);
	public static final DeferredItem<Item> HYDRA_STAFF = REGISTRY.register("hydra_staff", HydraStaffItem::new);
	/**
	 * Wands are separate ids from the staffs of the same element; the ice and fire wands share
	 * name stems with the ice_wand_projectile and fire_wand_fireball entity types.
	 */
	public static final DeferredItem<Item> EARTH_WAND = REGISTRY.register("earth_wand", EarthWandItem::new);
	public static final DeferredItem<Item> FIRE_WAND = REGISTRY.register("fire_wand", FireWandItem::new);
	public static final DeferredItem<Item> ICE_WAND = REGISTRY.register("ice_wand", IceWandItem::new);
	public static final DeferredItem<Item> SPIRIT_TOME = REGISTRY.register("spirit_tome", SpiritTomeItem::new);
	public static final DeferredItem<Item> MANA_FLASK = REGISTRY.register("mana_flask", ManaFlaskItem::new);

	// Fighter weapons
	public static final DeferredItem<Item> ARROWBLADE = REGISTRY.register("arrowblade", ArrowbladeItem::new);
	public static final DeferredItem<Item> FLASH_BLADE = REGISTRY.register("flash_blade", FlashBladeItem::new);
	public static final DeferredItem<Item> VAMPIRE_BLADE = REGISTRY.register("vampire_blade", VampireBladeItem::new);
	public static final DeferredItem<Item> UNDEAD_AXE = REGISTRY.register("undead_axe", UndeadAxeItem::new);
	public static final DeferredItem<Item> HAMMER_OF_JUSTICE = REGISTRY.register("hammer_of_justice", HammerOfJusticeItem::new);

	// Ranger weapons and ammo
	public static final DeferredItem<Item> CROSSBLADE = REGISTRY.register("crossblade", CrossbladeItem::new);
	public static final DeferredItem<Item> REPEATER = REGISTRY.register("repeater", RepeaterItem::new);
	public static final DeferredItem<Item> CHAINBOW = REGISTRY.register("chainbow", ChainbowItem::new);
	public static final DeferredItem<Item> CROSSGLOW = REGISTRY.register("crossglow", CrossglowItem::new);
	/**
	 * BOOM_ARROW and ENDER_ARROW are registered only as items; ServermodModEntities registers no
	 * entity type under either name.
	 */
	public static final DeferredItem<Item> BOOM_ARROW = REGISTRY.register("boom_arrow", BoomArrowItem::new);
	public static final DeferredItem<Item> ENDER_ARROW = REGISTRY.register("ender_arrow", EnderArrowItem::new);

	// Accessories: bracelet slot
	public static final DeferredItem<Item> BAND_OF_SWIFTNESS = REGISTRY.register("band_of_swiftness", BandOfSwiftnessItem::new);
	public static final DeferredItem<Item> CHARM_BAND = REGISTRY.register("charm_band", CharmBandItem::new);
	public static final DeferredItem<Item> CLOUD_BAND = REGISTRY.register("cloud_band", CloudBandItem::new);
	public static final DeferredItem<Item> CRAB_BAND = REGISTRY.register("crab_band", CrabBandItem::new);
	public static final DeferredItem<Item> MOONSTONE_BAND = REGISTRY.register("moonstone_band", MoonstoneBandItem::new);
	public static final DeferredItem<Item> EARTHCASTERS_BAND = REGISTRY.register("earthcasters_band", EarthcastersBandItem::new);
	public static final DeferredItem<Item> HELLCASTERS_BAND = REGISTRY.register("hellcasters_band", HellcastersBandItem::new);
	public static final DeferredItem<Item> ICECASTERS_BAND = REGISTRY.register("icecasters_band", IcecastersBandItem::new);
	public static final DeferredItem<Item> LIGHTCASTERS_BAND = REGISTRY.register("lightcasters_band", LightcastersBandItem::new);
	public static final DeferredItem<Item> SHADOWCASTERS_BAND = REGISTRY.register("shadowcasters_band", ShadowcastersBandItem::new);
	public static final DeferredItem<Item> WINDCASTERS_BAND = REGISTRY.register("windcasters_band", WindcastersBandItem::new);

	// Accessories: amulet slot
	public static final DeferredItem<Item> FROGULET = REGISTRY.register("frogulet", FroguletItem::new);
	public static final DeferredItem<Item> LIFE_LOCKET = REGISTRY.register("life_locket", LifeLocketItem::new);
	public static final DeferredItem<Item> MANASTONE_AMULET = REGISTRY.register("manastone_amulet", ManastoneAmuletItem::new);
	public static final DeferredItem<Item> RUBY_AMULET = REGISTRY.register("ruby_amulet", RubyAmuletItem::new);
	public static final DeferredItem<Item> SWAMPULET = REGISTRY.register("swampulet", SwampuletItem::new);
	public static final DeferredItem<Item> TOPAZ_AMULET = REGISTRY.register("topaz_amulet", TopazAmuletItem::new);
	public static final DeferredItem<Item> PET_CHARM = REGISTRY.register("pet_charm", PetCharmItem::new);

	// Accessories: ring slot
	public static final DeferredItem<Item> LAVASTONE_RING = REGISTRY.register("lavastone_ring", LavastoneRingItem::new);
	public static final DeferredItem<Item> RING_OF_SHIELDING = REGISTRY.register("ring_of_shielding", RingOfShieldingItem::new);
	public static final DeferredItem<Item> RING_OF_SPELLPOWER = REGISTRY.register("ring_of_spellpower", RingOfSpellpowerItem::new);
	public static final DeferredItem<Item> RING_OF_STARPOWER = REGISTRY.register("ring_of_starpower", RingOfStarpowerItem::new);
	public static final DeferredItem<Item> SAPPHIRE_RING = REGISTRY.register("sapphire_ring", SapphireRingItem::new);
	public static final DeferredItem<Item> SLIME_RING = REGISTRY.register("slime_ring", SlimeRingItem::new);

	// Class boxes
	public static final DeferredItem<Item> BRONZE_MAGE_BOX = REGISTRY.register("bronze_mage_box", BronzeMageBoxItem::new);
	/**
	 * Twelve boxes: three tiers times four classes, with each tier registered as mage, fighter,
	 * ranger, then summoner.
	 */
	public static final DeferredItem<Item> BRONZE_FIGHTER_BOX = REGISTRY.register("bronze_fighter_box", BronzeFighterBoxItem::new);
	public static final DeferredItem<Item> BRONZE_RANGER_BOX = REGISTRY.register("bronze_ranger_box", BronzeRangerBoxItem::new);
	public static final DeferredItem<Item> BRONZE_SUMMONER_BOX = REGISTRY.register("bronze_summoner_box", BronzeSummonerBoxItem::new);
	public static final DeferredItem<Item> SILVER_MAGE_BOX = REGISTRY.register("silver_mage_box", SilverMageBoxItem::new);
	public static final DeferredItem<Item> SILVER_FIGHTER_BOX = REGISTRY.register("silver_fighter_box", SilverFighterBoxItem::new);
	public static final DeferredItem<Item> SILVER_RANGER_BOX = REGISTRY.register("silver_ranger_box", SilverRangerBoxItem::new);
	public static final DeferredItem<Item> SILVER_SUMMONER_BOX = REGISTRY.register("silver_summoner_box", SilverSummonerBoxItem::new);
	public static final DeferredItem<Item> GOLD_MAGE_BOX = REGISTRY.register("gold_mage_box", GoldMageBoxItem::new);
	public static final DeferredItem<Item> GOLD_FIGHTER_BOX = REGISTRY.register("gold_fighter_box", GoldFighterBoxItem::new);
	public static final DeferredItem<Item> GOLD_RANGER_BOX = REGISTRY.register("gold_ranger_box", GoldRangerBoxItem::new);
	public static final DeferredItem<Item> GOLD_SUMMONER_BOX = REGISTRY.register("gold_summoner_box", GoldSummonerBoxItem::new);

	// Skill books
	public static final DeferredItem<Item> DOUBLE_SPELL_SKILL_BOOK = REGISTRY.register("double_spell_skill_book", DoubleSpellSkillBookItem::new);
	public static final DeferredItem<Item> AUTO_SMELT_SKILL_BOOK = REGISTRY.register("auto_smelt_skill_book", AutoSmeltSkillBookItem::new);
	public static final DeferredItem<Item> DUAL_WIELD_SKILL_BOOK = REGISTRY.register("dual_wield_skill_book", DualWieldSkillBookItem::new);
	public static final DeferredItem<Item> DOUBLE_JUMP_SKILL_BOOK = REGISTRY.register("double_jump_skill_book", DoubleJumpSkillBookItem::new);
	public static final DeferredItem<Item> RICOCHET_SKILL_BOOK = REGISTRY.register("ricochet_skill_book", RicochetSkillBookItem::new);

	// Drinks and potions
	public static final DeferredItem<Item> BEER = REGISTRY.register("beer", BeerItem::new);
	public static final DeferredItem<Item> POTION_OF_IRONSKIN = REGISTRY.register("potion_of_ironskin", PotionOfIronskinItem::new);
	public static final DeferredItem<Item> SPLASH_POTION_OF_IRONSKIN = REGISTRY.register("splash_potion_of_ironskin", SplashPotionOfIronskinItem::new);

	// Summon tools
	public static final DeferredItem<Item> DRILL_REMOTE = REGISTRY.register("drill_remote", DrillRemoteItem::new);
	public static final DeferredItem<Item> BONE_TOY = REGISTRY.register("bone_toy", BoneToyItem::new);
	public static final DeferredItem<Item> GLOWING_GEAR = REGISTRY.register("glowing_gear", GlowingGearItem::new);

	// Music discs; each plays the jukebox song of the same name.
	public static final DeferredItem<Item> SHOP_MUSIC_DISC = REGISTRY.register("shop_music_disc", ShopMusicDiscItem::new);
	public static final DeferredItem<Item> BIGSHOT_MUSIC_DISC = REGISTRY.register("bigshot_music_disc", BigshotMusicDiscItem::new);
	public static final DeferredItem<Item> CHANCE_MUSIC_DISC = REGISTRY.register("chance_music_disc", ChanceMusicDiscItem::new);
	public static final DeferredItem<Item> CYBER_MUSIC_DISC = REGISTRY.register("cyber_music_disc", CyberMusicDiscItem::new);

	// Other items
	public static final DeferredItem<Item> ARDANIUMM = REGISTRY.registerItem("ardaniumm", ArdaniummItem::new, new Item.Properties());
	public static final DeferredItem<Item> DEVILSKNIFE_PROJECTILE_ITEM = REGISTRY.register("devilsknife_projectile_item", DevilsknifeProjectileItemItem::new);
	public static final DeferredItem<Item> INVIS = REGISTRY.register("invis", InvisItem::new);

	// Block items
	public static final DeferredItem<Item> ENDERBOX = block(ServermodModBlocks.ENDERBOX);
	public static final DeferredItem<Item> ROULETTE_TABLE = block(ServermodModBlocks.ROULETTE_TABLE);
	public static final DeferredItem<Item> VOID_BLOCK = block(ServermodModBlocks.VOID_BLOCK);
	public static final DeferredItem<Item> SPORE_SPREADER = block(ServermodModBlocks.SPORE_SPREADER);
	public static final DeferredItem<Item> SILVER_STAFF_BULB = block(ServermodModBlocks.SILVER_STAFF_BULB);
	public static final DeferredItem<Item> GOLD_STAFF_BULB = block(ServermodModBlocks.GOLD_STAFF_BULB);
	/**
	 * This is the block item servermod:ardanium, distinct from the ARDANIUMM item above, whose id
	 * has the extra m.
	 */
	public static final DeferredItem<Item> ARDANIUM = block(ServermodModBlocks.ARDANIUM);
	/**
	 * The colour block items follow the same white-to-black order as their blocks.
	 */
	public static final DeferredItem<Item> WHITE_BLOCK = block(ServermodModBlocks.WHITE_BLOCK);
	public static final DeferredItem<Item> ORANGE_BLOCK = block(ServermodModBlocks.ORANGE_BLOCK);
	public static final DeferredItem<Item> MAGENTA_BLOCK = block(ServermodModBlocks.MAGENTA_BLOCK);
	public static final DeferredItem<Item> LIGHT_BLUE_BLOCK = block(ServermodModBlocks.LIGHT_BLUE_BLOCK);
	public static final DeferredItem<Item> YELLOW_BLOCK = block(ServermodModBlocks.YELLOW_BLOCK);
	public static final DeferredItem<Item> LIME_BLOCK = block(ServermodModBlocks.LIME_BLOCK);
	public static final DeferredItem<Item> PINK_BLOCK = block(ServermodModBlocks.PINK_BLOCK);
	public static final DeferredItem<Item> GRAY_BLOCK = block(ServermodModBlocks.GRAY_BLOCK);
	public static final DeferredItem<Item> LIGHT_GRAY_BLOCK = block(ServermodModBlocks.LIGHT_GRAY_BLOCK);
	public static final DeferredItem<Item> CYAN_BLOCK = block(ServermodModBlocks.CYAN_BLOCK);
	public static final DeferredItem<Item> PURPLE_BLOCK = block(ServermodModBlocks.PURPLE_BLOCK);
	public static final DeferredItem<Item> BLUE_BLOCK = block(ServermodModBlocks.BLUE_BLOCK);
	public static final DeferredItem<Item> BROWN_BLOCK = block(ServermodModBlocks.BROWN_BLOCK);
	public static final DeferredItem<Item> GREEN_BLOCK = block(ServermodModBlocks.GREEN_BLOCK);
	public static final DeferredItem<Item> RED_BLOCK = block(ServermodModBlocks.RED_BLOCK);
	public static final DeferredItem<Item> BLACK_BLOCK = block(ServermodModBlocks.BLACK_BLOCK);

	/**
	 * The item name comes from the block's registry id, so block and item stay paired. block.get()
	 * sits inside the supplier because calling it during class init would fail before blocks are
	 * registered.
	 */
	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block) {
		// For example, block(ServermodModBlocks.ENDERBOX) reads the id servermod:enderbox and
		// registers the item under the path enderbox in this register's own namespace. When the
		// item event fires, it builds new BlockItem(enderbox block, default properties), which
		// stacks to 64 with common rarity. Only the path is reused, so a block from another
		// namespace would still get a servermod item id.
		return REGISTRY.register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}
