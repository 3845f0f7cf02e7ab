// Stand-in for Minecraft's Enchantment: an enchantment as the host builds it from data/<ns>/enchantment/<name>.json (description and definition).
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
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

	public int getMaxLevel() {
		return definition.maxLevel();
	}

	public int getWeight() {
		return definition.weight();
	}

	/** Whether items of the stack's kind may carry it (no supported-items tag means any item). */
	public boolean isSupportedItem(ItemStack stack) {
		return definition.supportedItems().map(stack::is).orElse(true);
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
