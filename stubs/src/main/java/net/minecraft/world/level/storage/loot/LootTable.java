// Stand-in for Minecraft's LootTable: pools rolled together into the stacks a chest, block or mob yields; pools can be added (NeoForge).
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public class LootTable {
	public static final LootTable EMPTY = new LootTable(List.of(), List.of(), true);
	private final List<LootPool> pools;
	private final List<LootItemFunction> functions;
	private final boolean frozen;

	LootTable(List<LootPool> pools, List<LootItemFunction> functions, boolean frozen) {
		this.pools = new ArrayList<>(pools);
		this.functions = List.copyOf(functions);
		this.frozen = frozen;
	}

	public static Builder lootTable() {
		return new Builder();
	}

	/** NeoForge: adds a pool; pool names must be unique in a table. */
	public void addPool(LootPool pool) {
		if (frozen)
			throw new IllegalStateException("Attempted to modify the empty loot table");
		if (pool.getName() != null)
			for (LootPool existing : pools)
				if (pool.getName().equals(existing.getName()))
					throw new IllegalStateException("Attempted to add a duplicate pool to loot table: " + pool.getName());
		pools.add(pool);
	}

	public LootPool getPool(String name) {
		for (LootPool pool : pools)
			if (name.equals(pool.getName()))
				return pool;
		return null;
	}

	public int getPoolCount() {
		return pools.size();
	}

	public List<ItemStack> getRandomItems(LootParams params) {
		return getRandomItems(params, params.getLevel().getRandom());
	}

	public List<ItemStack> getRandomItems(LootParams params, long seed) {
		return getRandomItems(params, RandomSource.create(seed));
	}

	public List<ItemStack> getRandomItems(LootParams params, RandomSource random) {
		List<ItemStack> items = new ArrayList<>();
		getRandomItems(new LootContext(params, random), items::add);
		return items;
	}

	/**
	 * Stacks reach output as the functions leave them, whereas Minecraft's table first splits
	 * stacks larger than the maximum stack size.
	 */
	public void getRandomItems(LootContext context, Consumer<ItemStack> output) {
		for (LootPool pool : List.copyOf(pools))
			pool.addRandomItems(stack -> {
				ItemStack result = stack;
				for (LootItemFunction function : functions)
					result = function.apply(result, context);
				if (!result.isEmpty())
					output.accept(result);
			}, context);
	}

	/**
	 * Unlike Minecraft's builder this one has no withPool, so a built table starts with no pools
	 * and gets them only through addPool.
	 */
	public static class Builder {
		private final List<LootPool> pools = new ArrayList<>();
		private final List<LootItemFunction> functions = new ArrayList<>();

		public Builder apply(LootItemFunction.Builder function) {
			functions.add(function.build());
			return this;
		}

		public LootTable build() {
			return new LootTable(pools, functions, false);
		}
	}
}
