// Stand-in for Minecraft's ChargedProjectiles: the ammo loaded in a crossbow.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class ChargedProjectiles {
	public static final ChargedProjectiles EMPTY = new ChargedProjectiles(List.of());
	private final List<ItemStack> items;

	private ChargedProjectiles(List<ItemStack> items) {
		this.items = items;
	}

	public static ChargedProjectiles of(ItemStack stack) {
		return new ChargedProjectiles(List.of(stack.copy()));
	}

	public static ChargedProjectiles of(List<ItemStack> stacks) {
		List<ItemStack> copies = new ArrayList<>();
		for (ItemStack stack : stacks)
			copies.add(stack.copy());
		return new ChargedProjectiles(List.copyOf(copies));
	}

	/** Copies of the loaded stacks. */
	public List<ItemStack> getItems() {
		List<ItemStack> copies = new ArrayList<>();
		for (ItemStack stack : items)
			copies.add(stack.copy());
		return copies;
	}

	public boolean contains(net.minecraft.world.item.Item item) {
		for (ItemStack stack : items) {
			if (stack.is(item))
				return true;
		}
		return false;
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ChargedProjectiles other && ItemStack.listMatches(items, other.items);
	}

	@Override
	public int hashCode() {
		// Hashes by stack count alone, unlike Minecraft, which hashes each stack's item, count and
		// components; stacks that are equal still give equal hashes.
		return items.size();
	}
}
