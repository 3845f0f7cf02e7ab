// Stand-in for Minecraft's Enchantment: an enchantment as the host builds it from data/<ns>/enchantment/<name>.json (description and definition).
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Enchantment(Component description, EnchantmentDefinition definition, List<String> exclusiveSet) {
	public static final int MAX_LEVEL = 255;

	public Enchantment(Component description, EnchantmentDefinition definition) {
		this(description, definition, List.of());
	}

	/** An enchantment for any item, with a level range of 1..maxLevel. */
	public Enchantment(Component description, int maxLevel, int weight, int anvilCost) {
		this(description, new EnchantmentDefinition(Optional.empty(), Optional.empty(), weight, maxLevel, new Cost(1, 10),
				new Cost(51, 10), anvilCost, List.of("any")), List.of());
	}

	public static EnchantmentDefinition definition(TagKey<Item> supportedItems, int weight, int maxLevel, Cost minCost,
			Cost maxCost, int anvilCost, String... slots) {
		return new EnchantmentDefinition(Optional.ofNullable(supportedItems), Optional.empty(), weight, maxLevel, minCost, maxCost, anvilCost, List.of(slots));
	}

	public static Cost constantCost(int base) {
		return new Cost(base, 0);
	}

	public static Cost dynamicCost(int base, int perLevelAboveFirst) {
		return new Cost(base, perLevelAboveFirst);
	}

	public int getMinLevel() {
		return 1;
	}

	public int getMaxLevel() {
		return definition.maxLevel();
	}

	public int getWeight() {
		return definition.weight();
	}

	public int getAnvilCost() {
		return definition.anvilCost();
	}

	public int getMinCost(int level) {
		return definition.minCost().calculate(level);
	}

	public int getMaxCost(int level) {
		return definition.maxCost().calculate(level);
	}

	/** Whether items of the stack's kind may carry it (no supported-items tag means any item). */
	public boolean isSupportedItem(ItemStack stack) {
		return definition.supportedItems().map(stack::is).orElse(true);
	}

	public boolean isPrimaryItem(ItemStack stack) {
		return isSupportedItem(stack) && definition.primaryItems().map(stack::is).orElse(true);
	}

	public boolean canEnchant(ItemStack stack) {
		return isSupportedItem(stack);
	}

	/** Two enchantments go together unless they are the same or one lists the other as exclusive. */
	public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
		if (first.equals(second) || first.value() == second.value())
			return false;
		String firstId = first.unwrapKey().map(key -> key.location().toString()).orElse("");
		String secondId = second.unwrapKey().map(key -> key.location().toString()).orElse("");
		return !first.value().exclusiveSet().contains(secondId) && !second.value().exclusiveSet().contains(firstId);
	}

	/** The name shown on items: the description plus the level in roman numerals (when the max level is above 1). */
	public static Component getFullname(Holder<Enchantment> enchantment, int level) {
		MutableComponent name = enchantment.value().description().copy();
		if (level != 1 || enchantment.value().getMaxLevel() != 1)
			name.append(" ").append(Component.translatable("enchantment.level." + level));
		return name.withStyle(ChatFormatting.GRAY);
	}

	public record EnchantmentDefinition(Optional<TagKey<Item>> supportedItems, Optional<TagKey<Item>> primaryItems,
			int weight, int maxLevel, Cost minCost, Cost maxCost, int anvilCost, List<String> slots) {
	}

	/** A cost by level: base at level 1, plus perLevelAboveFirst for each level above. */
	public record Cost(int base, int perLevelAboveFirst) {
		public int calculate(int level) {
			return base + perLevelAboveFirst * (level - 1);
		}
	}
}
