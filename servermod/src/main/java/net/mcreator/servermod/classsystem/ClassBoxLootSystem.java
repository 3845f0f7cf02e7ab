/*
 * Adds bonus pools to chest loot tables that can drop class boxes, and rolls what a class box
 * gives a player. When a chest table loads, nine single-item pools are added, one per bronze,
 * silver and gold mage, fighter and ranger box. roll picks a LootEntry list for the class and
 * tier, tests each entry on its own against its chance, and builds stacks through each entry's
 * StackFactory. The factory receives the player, the player's random source and a count. Tables
 * are built as new lists on each call, and no mutable state is shared between calls.
 */
package net.mcreator.servermod.classsystem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;

@EventBusSubscriber
public final class ClassBoxLootSystem {
	/**
	 * Each value is the chance that one pool adds its box to one chest. The three pools of a tier
	 * roll independently, so a chest can gain more than one box. At least one bronze box appears
	 * with chance 1 - 0.98^3 ≈ 5.9%.
	 */
	private static final float BRONZE_BOX_CHEST_CHANCE = 0.020F;
	private static final float SILVER_BOX_CHEST_CHANCE = 0.010F;
	private static final float GOLD_BOX_CHEST_CHANCE = 0.005F;

	private ClassBoxLootSystem() {
	}

	@SubscribeEvent
	public static void onLootTableLoad(LootTableLoadEvent event) {
		ResourceLocation tableId = event.getName();
		// Only the path is tested, not the namespace, so chest tables of any namespace match.
		if (!tableId.getPath().startsWith("chests/"))
			return;

		// Each call adds its own pool, so the nine boxes roll separately rather than competing for
		// one slot.
		addChestBoxPool(event, "bronze_mage_box", ServermodModItems.BRONZE_MAGE_BOX::get, BRONZE_BOX_CHEST_CHANCE);
		addChestBoxPool(event, "bronze_fighter_box", ServermodModItems.BRONZE_FIGHTER_BOX::get, BRONZE_BOX_CHEST_CHANCE);
		addChestBoxPool(event, "bronze_ranger_box", ServermodModItems.BRONZE_RANGER_BOX::get, BRONZE_BOX_CHEST_CHANCE);
		addChestBoxPool(event, "silver_mage_box", ServermodModItems.SILVER_MAGE_BOX::get, SILVER_BOX_CHEST_CHANCE);
		addChestBoxPool(event, "silver_fighter_box", ServermodModItems.SILVER_FIGHTER_BOX::get, SILVER_BOX_CHEST_CHANCE);
		addChestBoxPool(event, "silver_ranger_box", ServermodModItems.SILVER_RANGER_BOX::get, SILVER_BOX_CHEST_CHANCE);
		addChestBoxPool(event, "gold_mage_box", ServermodModItems.GOLD_MAGE_BOX::get, GOLD_BOX_CHEST_CHANCE);
		addChestBoxPool(event, "gold_fighter_box", ServermodModItems.GOLD_FIGHTER_BOX::get, GOLD_BOX_CHEST_CHANCE);
		addChestBoxPool(event, "gold_ranger_box", ServermodModItems.GOLD_RANGER_BOX::get, GOLD_BOX_CHEST_CHANCE);
	}

	/**
	 * The box name makes each pool name distinct. The supplier is resolved when the table loads,
	 * not when this class is initialised.
	 */
	private static void addChestBoxPool(LootTableLoadEvent event, String boxName, Supplier<? extends ItemLike> item, float chance) {
		event.getTable().addPool(LootPool.lootPool()
				.name("servermod_" + boxName + "_chest_bonus")
				.setRolls(ConstantValue.exactly(1.0F))
				.when(LootItemRandomChanceCondition.randomChance(chance))
				.add(LootItem.lootTableItem(item.get().asItem()).apply(SetItemCountFunction.setCount(ConstantValue.exactly(1.0F))))
				.build());
	}

	/**
	 * Every constant needs a matching case in table(). SUMMONER has a loot table but no chest pool
	 * in onLootTableLoad.
	 */
	public static enum BoxClass {
		MAGE("Mage"),
		FIGHTER("Fighter"),
		RANGER("Ranger"),
		SUMMONER("Summoner");

		private final String displayName;

		BoxClass(String displayName) {
			this.displayName = displayName;
		}

		public String displayName() {
			return displayName;
		}
	}

	/**
	 * The tier selects which branch of a class table is used and pairs a label with a vanilla
	 * Rarity.
	 */
	public static enum BoxTier {
		BRONZE("Bronze", Rarity.COMMON),
		SILVER("Silver", Rarity.UNCOMMON),
		GOLD("Gold", Rarity.RARE);

		private final String displayName;
		private final Rarity rarity;

		BoxTier(String displayName, Rarity rarity) {
			this.displayName = displayName;
			this.rarity = rarity;
		}

		public String displayName() {
			return displayName;
		}

		public Rarity rarity() {
			return rarity;
		}
	}

	/**
	 * Entry chances are independent probabilities, not weights. For example, bronze ranger rolls
	 * nothing with chance 0.6·0.7·0.7·0.6·0.85 ≈ 15%, and then the fallback below runs. The
	 * returned list can hold several stacks, one per successful entry.
	 */
	public static List<ItemStack> roll(ServerPlayer player, BoxClass boxClass, BoxTier tier) {
		RandomSource random = player.getRandom();
		List<LootEntry> table = table(boxClass, tier);
		List<ItemStack> rewards = new ArrayList<>();

		for (LootEntry entry : table) {
			// nextDouble is in [0, 1), so a chance of 0.30 passes 30% of the time. A chance of 1.0
			// always passes and 0 never does.
			if (random.nextDouble() < entry.chance()) {
				ItemStack reward = entry.create(player, random);
				// Empty stacks, such as a book whose enchantment is not registered, are dropped
				// and do not count as a reward.
				if (!reward.isEmpty())
					rewards.add(reward);
			}
		}

		// Nothing rolled: pick random entries until one yields a reward
		if (rewards.isEmpty() && !table.isEmpty()) {
			// The fallback draws uniformly with replacement and ignores chances, stopping at the
			// first non-empty stack or after table.size() draws. If every draw gives an empty
			// stack, the result stays empty.
			for (int attempts = 0; attempts < table.size() && rewards.isEmpty(); attempts++) {
				ItemStack reward = table.get(random.nextInt(table.size())).create(player, random);
				if (!reward.isEmpty())
					rewards.add(reward);
			}
		}

		return rewards;
	}

	/**
	 * This is a switch expression over an enum with no default, so adding a BoxClass constant
	 * without a case here fails to compile.
	 */
	private static List<LootEntry> table(BoxClass boxClass, BoxTier tier) {
		return switch (boxClass) {
			case MAGE -> mageTable(tier);
			case FIGHTER -> fighterTable(tier);
			case RANGER -> rangerTable(tier);
			case SUMMONER -> summonerTable(tier);
		};
	}

	/**
	 * Order within a list only affects the order in which random values are drawn and stacks are
	 * added. The chances need not sum to 1.
	 */
	private static List<LootEntry> mageTable(BoxTier tier) {
		return switch (tier) {
			case BRONZE -> List.of(
					entry(ServermodModItems.SAPPHIRE_RING::get, 1, 1, 0.60),
					entry(ServermodModItems.EARTH_STAFF::get, 1, 1, 0.30),
					entry(ServermodModItems.MANA_FLASK::get, 3, 3, 0.50),
					entry(ServermodModItems.KROMER::get, 10, 10, 0.40),
					entry(ServermodModItems.EARTH_WAND::get, 1, 1, 0.20),
					entry(ServermodModItems.MANASTONE_AMULET::get, 1, 1, 0.20),
					entry(ServermodModItems.BRONZE_STAFF::get, 1, 1, 0.10),
					bookEntry(ServermodStatEnchantments.MAX_MANA, 1, 0.23),
					bookEntry(ServermodStatEnchantments.MANA_REGENERATION, 1, 0.30),
					bookEntry(ServermodStatEnchantments.MANA_REGENERATION, 2, 0.15));
			case SILVER -> List.of(
					entry(ServermodModItems.MANA_FLASK::get, 8, 8, 0.50),
					entry(ServermodModItems.EARTH_STAFF::get, 1, 1, 0.40),
					bookEntry(ServermodStatEnchantments.MANA_REGENERATION, 2, 0.40),
					bookEntry(ServermodStatEnchantments.MAX_MANA, 2, 0.30),
					entry(ServermodModItems.HYDRA_STAFF::get, 1, 1, 0.15),
					entry(ServermodModItems.HELLCASTERS_BAND::get, 1, 1, 0.10),
					entry(ServermodModItems.ICECASTERS_BAND::get, 1, 1, 0.10),
					entry(ServermodModItems.EARTHCASTERS_BAND::get, 1, 1, 0.10),
					entry(ServermodModItems.RING_OF_STARPOWER::get, 1, 1, 0.10),
					entry(ServermodModItems.RING_OF_SPELLPOWER::get, 1, 1, 0.04),
					entry(ServermodModItems.SILVER_STAFF::get, 1, 1, 0.10));
			// Gold tables can return lower-tier boxes of the same class as rewards.
			case GOLD -> List.of(
					entry(ServermodModItems.KROMER::get, 20, 20, 0.30),
					entry(ServermodModItems.HELL_STAFF::get, 1, 1, 0.15),
					entry(ServermodModItems.MANA_FLASK::get, 20, 20, 0.20),
					entry(ServermodModItems.SPIRIT_TOME::get, 1, 1, 0.10),
					entry(ServermodModItems.GOLD_STAFF::get, 1, 1, 0.08),
					entry(ServermodModItems.SILVER_MAGE_BOX::get, 1, 1, 0.30),
					entry(ServermodModItems.BRONZE_MAGE_BOX::get, 1, 1, 0.40),
					entry(ServermodModItems.DOUBLE_SPELL_SKILL_BOOK::get, 1, 1, 0.01),
					entry(ServermodModItems.RING_OF_SPELLPOWER::get, 1, 1, 0.30));
		};
	}

	/**
	 * Vanilla items are wrapped in lambdas so they fit the same Supplier parameter as registered
	 * items.
	 */
	private static List<LootEntry> fighterTable(BoxTier tier) {
		return switch (tier) {
			case BRONZE -> List.of(
					entry(ServermodModItems.KROMER::get, 5, 5, 0.45),
					entry(() -> Items.IRON_SWORD, 1, 1, 0.50),
					entry(ServermodModItems.TOPAZ_AMULET::get, 1, 1, 0.30),
					entry(ServermodModItems.ARROWBLADE::get, 1, 1, 0.50),
					strengthPotionEntry(0.30),
					entry(ServermodModItems.FLASH_BLADE::get, 1, 1, 0.20),
					entry(ServermodModItems.POTION_OF_IRONSKIN::get, 1, 1, 0.20));
			case SILVER -> List.of(
					entry(ServermodModItems.KROMER::get, 15, 15, 0.40),
					entry(() -> Items.DIAMOND_SWORD, 1, 1, 0.48),
					strengthPotionEntry(0.50),
					entry(ServermodModItems.POTION_OF_IRONSKIN::get, 1, 1, 0.40),
					entry(ServermodModItems.VAMPIRE_BLADE::get, 1, 1, 0.30),
					entry(ServermodModItems.RUBY_AMULET::get, 1, 1, 0.60),
					entry(() -> Items.DIAMOND_HELMET, 1, 1, 0.40),
					entry(() -> Items.DIAMOND_CHESTPLATE, 1, 1, 0.40),
					entry(() -> Items.DIAMOND_LEGGINGS, 1, 1, 0.40),
					entry(() -> Items.DIAMOND_BOOTS, 1, 1, 0.40),
					entry(ServermodModItems.UNDEAD_AXE::get, 1, 1, 0.10));
			// Netherite armor yields one random piece. At 0.05 for the entry, a specific piece
			// appears with chance 0.05 / 4 = 1.25%.
			case GOLD -> List.of(
					entry(ServermodModItems.KROMER::get, 25, 25, 0.40),
					entry(() -> Items.DIAMOND_SWORD, 1, 1, 0.50),
					entry(ServermodModItems.SILVER_FIGHTER_BOX::get, 1, 1, 0.20),
					entry(ServermodModItems.BRONZE_FIGHTER_BOX::get, 1, 1, 0.40),
					bookEntry(ServermodStatEnchantments.ATTACK_SPEED, 3, 0.20),
					randomNetheriteArmorEntry(0.05),
					entry(ServermodModItems.UNDEAD_AXE::get, 1, 1, 0.25));
		};
	}

	private static List<LootEntry> rangerTable(BoxTier tier) {
		return switch (tier) {
			case BRONZE -> List.of(
					entry(ServermodModItems.KROMER::get, 6, 6, 0.40),
					entry(() -> Items.ARROW, 20, 20, 0.30),
					entry(() -> Items.CROSSBOW, 1, 1, 0.30),
					entry(() -> Items.BOW, 1, 1, 0.40),
					entry(ServermodModItems.CROSSBLADE::get, 1, 1, 0.15));
			case SILVER -> List.of(
					entry(ServermodModItems.KROMER::get, 15, 15, 0.40),
					entry(() -> Items.ARROW, 64, 64, 0.38),
					entry(ServermodModItems.CROSSBLADE::get, 1, 1, 0.20),
					entry(ServermodModItems.REPEATER::get, 1, 1, 0.15),
					entry(ServermodModItems.BOOM_ARROW::get, 15, 15, 0.35));
			case GOLD -> List.of(
					entry(ServermodModItems.KROMER::get, 30, 30, 0.30),
					entry(ServermodModItems.BOOM_ARROW::get, 20, 20, 0.30),
					entry(ServermodModItems.ENDER_ARROW::get, 10, 10, 0.38),
					entry(ServermodModItems.CHAINBOW::get, 1, 1, 0.18),
					entry(ServermodModItems.CROSSGLOW::get, 1, 1, 0.20),
					randomTippedArrowEntry(0.40));
		};
	}

	/**
	 * Drawn from the summon items: the Bone Toy's wolf, the Glowing Gear's healing bot and the
	 * Drill Remote's drill, with the Pet Charm that allows one more summon.
	 */
	private static List<LootEntry> summonerTable(BoxTier tier) {
		return switch (tier) {
			case BRONZE -> List.of(
					entry(ServermodModItems.KROMER::get, 5, 5, 0.45),
					entry(ServermodModItems.BONE_TOY::get, 1, 1, 0.40),
					entry(ServermodModItems.GLOWING_GEAR::get, 1, 1, 0.15),
					entry(ServermodModItems.PET_CHARM::get, 1, 1, 0.10));
			case SILVER -> List.of(
					entry(ServermodModItems.KROMER::get, 15, 15, 0.40),
					entry(ServermodModItems.BONE_TOY::get, 1, 1, 0.30),
					entry(ServermodModItems.GLOWING_GEAR::get, 1, 1, 0.35),
					entry(ServermodModItems.PET_CHARM::get, 1, 1, 0.25),
					entry(ServermodModItems.DRILL_REMOTE::get, 1, 1, 0.10));
			case GOLD -> List.of(
					entry(ServermodModItems.KROMER::get, 25, 25, 0.40),
					entry(ServermodModItems.DRILL_REMOTE::get, 1, 1, 0.30),
					entry(ServermodModItems.GLOWING_GEAR::get, 1, 1, 0.30),
					entry(ServermodModItems.PET_CHARM::get, 1, 1, 0.40),
					entry(ServermodModItems.SILVER_SUMMONER_BOX::get, 1, 1, 0.20),
					entry(ServermodModItems.BRONZE_SUMMONER_BOX::get, 1, 1, 0.40));
		};
	}

	/**
	 * The supplier runs on each create call, and the count comes from LootEntry.create.
	 */
	private static LootEntry entry(Supplier<? extends ItemLike> item, int minCount, int maxCount, double chance) {
		return new LootEntry((player, random, count) -> new ItemStack(item.get().asItem(), count), minCount, maxCount, chance);
	}

	/**
	 * The enchantment is resolved through the player's registry access on each roll. If the key
	 * has no entry, EMPTY is returned and roll discards it. Both count arguments are fixed at 1,
	 * and the count value is not used by the book.
	 */
	private static LootEntry bookEntry(ResourceKey<Enchantment> enchantmentKey, int level, double chance) {
		return new LootEntry((player, random, count) -> {
			Holder<Enchantment> enchantment = player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(enchantmentKey).orElse(null);
			if (enchantment == null)
				return ItemStack.EMPTY;
			return EnchantedBookItem.createForEnchantment(new EnchantmentInstance(enchantment, level));
		}, 1, 1, chance);
	}

	private static LootEntry strengthPotionEntry(double chance) {
		return new LootEntry((player, random, count) -> {
			// The stack count is set afterwards because createItemStack builds a single stack.
			ItemStack stack = PotionContents.createItemStack(Items.POTION, Potions.STRENGTH);
			stack.setCount(count);
			return stack;
		}, 1, 1, chance);
	}

	private static LootEntry randomTippedArrowEntry(double chance) {
		return new LootEntry((player, random, count) -> {
			// The ten potions are chosen uniformly, so each has a 10% chance, and every result is
			// a stack of 5 arrows.
			List<Holder<Potion>> potions = List.of(
					Potions.POISON,
					Potions.STRONG_POISON,
					Potions.SLOWNESS,
					Potions.WEAKNESS,
					Potions.HARMING,
					Potions.STRONG_HARMING,
					Potions.LEAPING,
					Potions.SWIFTNESS,
					Potions.REGENERATION,
					Potions.SLOW_FALLING);
			ItemStack stack = PotionContents.createItemStack(Items.TIPPED_ARROW, potions.get(random.nextInt(potions.size())));
			stack.setCount(count);
			return stack;
		}, 5, 5, chance);
	}

	private static LootEntry randomNetheriteArmorEntry(double chance) {
		return new LootEntry((player, random, count) -> {
			ItemLike[] armorPieces = new ItemLike[] {
					Items.NETHERITE_HELMET,
					Items.NETHERITE_CHESTPLATE,
					Items.NETHERITE_LEGGINGS,
					Items.NETHERITE_BOOTS
			};
			// Each of the four pieces has a 25% chance.
			return new ItemStack(armorPieces[random.nextInt(armorPieces.length)].asItem(), count);
		}, 1, 1, chance);
	}

	/**
	 * minCount and maxCount bound the count inclusively. With min 2 and max 5, the count is 2 +
	 * nextInt(4), giving 2 to 5. maxCount must not be below minCount. Every shown entry uses equal
	 * bounds, so it takes the first branch, which draws no random value.
	 */
	private static record LootEntry(StackFactory factory, int minCount, int maxCount, double chance) {
		private ItemStack create(ServerPlayer player, RandomSource random) {
			int count = minCount == maxCount ? minCount : minCount + random.nextInt(maxCount - minCount + 1);
			return factory.create(player, random, count);
		}
	}

	/**
	 * The factory receives the player for registry lookups, the random source for choices inside
	 * the factory, and the count already resolved by LootEntry.
	 */
	@FunctionalInterface
	private interface StackFactory {
		ItemStack create(ServerPlayer player, RandomSource random, int count);
	}
}
