// Stand-in for Minecraft's LootPoolEntryContainer: one entry of a pool, with its conditions, weight and what it makes.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
	protected final List<LootItemCondition> conditions;
	protected final int weight;
	protected final int quality;

	protected LootPoolEntryContainer(List<LootItemCondition> conditions, int weight, int quality) {
		this.conditions = List.copyOf(conditions);
		this.weight = weight;
		this.quality = quality;
	}

	public boolean canRun(LootContext context) {
		for (LootItemCondition condition : conditions)
			if (!condition.test(context))
				return false;
		return true;
	}

	/** The weight with luck: weight + quality * luck, never below zero. */
	public int getWeight(float luck) {
		return Math.max((int) Math.floor(weight + quality * luck), 0);
	}

	public abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

	public abstract static class Builder<T extends Builder<T>> {
		protected final List<LootItemCondition> conditions = new ArrayList<>();

		protected abstract T getThis();

		public T when(LootItemCondition.Builder condition) {
			conditions.add(condition.build());
			return getThis();
		}

		public abstract LootPoolEntryContainer build();
	}
}
