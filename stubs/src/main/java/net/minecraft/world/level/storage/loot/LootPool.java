// Stand-in for Minecraft's LootPool: a named set of weighted entries, rolled a number of times when its conditions pass.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
	private final String name;
	private final List<LootPoolEntryContainer> entries;
	private final List<LootItemCondition> conditions;
	private final List<LootItemFunction> functions;
	private NumberProvider rolls;
	private NumberProvider bonusRolls;

	LootPool(String name, List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, List<LootItemFunction> functions, NumberProvider rolls, NumberProvider bonusRolls) {
		this.name = name;
		this.entries = List.copyOf(entries);
		this.conditions = List.copyOf(conditions);
		this.functions = List.copyOf(functions);
		this.rolls = rolls;
		this.bonusRolls = bonusRolls;
	}

	public static Builder lootPool() {
		return new Builder();
	}

	public String getName() {
		return name;
	}

	/**
	 * There is no frozen check here, whereas NeoForge's LootPool throws when the rolls of a frozen
	 * pool are set.
	 */
	public void setRolls(NumberProvider rolls) {
		this.rolls = rolls;
	}

	/** If the pool's conditions pass: rolls (plus bonus rolls times luck) picks of one entry by weight. */
	public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
		for (LootItemCondition condition : conditions)
			if (!condition.test(context))
				return;
		Consumer<ItemStack> withFunctions = stack -> {
			ItemStack result = stack;
			for (LootItemFunction function : functions)
				result = function.apply(result, context);
			if (!result.isEmpty())
				output.accept(result);
		};
		int count = rolls.getInt(context) + (int) Math.floor(bonusRolls.getFloat(context) * context.getLuck());
		for (int i = 0; i < count; i++)
			addRandomItem(withFunctions, context);
	}

	private void addRandomItem(Consumer<ItemStack> output, LootContext context) {
		List<LootPoolEntryContainer> candidates = new ArrayList<>();
		int totalWeight = 0;
		for (LootPoolEntryContainer entry : entries) {
			if (!entry.canRun(context))
				continue;
			int weight = entry.getWeight(context.getLuck());
			if (weight > 0) {
				candidates.add(entry);
				totalWeight += weight;
			}
		}
		if (candidates.isEmpty())
			return;
		if (candidates.size() == 1) {
			candidates.get(0).createItemStack(output, context);
			return;
		}
		int pick = context.getRandom().nextInt(totalWeight);
		for (LootPoolEntryContainer entry : candidates) {
			pick -= entry.getWeight(context.getLuck());
			if (pick < 0) {
				entry.createItemStack(output, context);
				return;
			}
		}
	}

	public static class Builder {
		private final List<LootPoolEntryContainer> entries = new ArrayList<>();
		private final List<LootItemCondition> conditions = new ArrayList<>();
		private final List<LootItemFunction> functions = new ArrayList<>();
		private NumberProvider rolls = ConstantValue.exactly(1.0F);
		/**
		 * The builder has no setBonusRolls, unlike Minecraft's, so built pools always get zero
		 * bonus rolls and luck never adds rolls.
		 */
		private NumberProvider bonusRolls = ConstantValue.exactly(0.0F);
		private String name;

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder setRolls(NumberProvider rolls) {
			this.rolls = rolls;
			return this;
		}

		public Builder add(LootPoolEntryContainer.Builder<?> entry) {
			entries.add(entry.build());
			return this;
		}

		public Builder when(LootItemCondition.Builder condition) {
			conditions.add(condition.build());
			return this;
		}

		public Builder apply(LootItemFunction.Builder function) {
			functions.add(function.build());
			return this;
		}

		public LootPool build() {
			return new LootPool(name, entries, conditions, functions, rolls, bonusRolls);
		}
	}
}
