// Stand-in for Minecraft's LootItem: a pool entry that makes one stack of an item, then applies its functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootItem extends LootPoolEntryContainer {
	private final Item item;
	private final List<LootItemFunction> functions;

	LootItem(Item item, int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
		super(conditions, weight, quality);
		this.item = item;
		this.functions = List.copyOf(functions);
	}

	public static Builder lootTableItem(ItemLike item) {
		return new Builder(item.asItem());
	}

	public Item getItem() {
		return item;
	}

	@Override
	public void createItemStack(Consumer<ItemStack> output, LootContext context) {
		ItemStack stack = new ItemStack(item);
		for (LootItemFunction function : functions)
			stack = function.apply(stack, context);
		if (!stack.isEmpty())
			output.accept(stack);
	}

	public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
		private final Item item;
		private final List<LootItemFunction> functions = new ArrayList<>();
		/**
		 * There is no setWeight or setQuality, unlike Minecraft's builder, so every built item has
		 * weight 1 and quality 0.
		 */
		private int weight = 1;
		private int quality;

		Builder(Item item) {
			this.item = item;
		}

		@Override
		protected Builder getThis() {
			return this;
		}

		public Builder apply(LootItemFunction.Builder function) {
			functions.add(function.build());
			return this;
		}

		@Override
		public LootItem build() {
			return new LootItem(item, weight, quality, conditions, functions);
		}
	}
}
