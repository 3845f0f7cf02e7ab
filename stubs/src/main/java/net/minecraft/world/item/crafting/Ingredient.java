// Stand-in for Minecraft's Ingredient: a test for the stacks a recipe or repair accepts (listed items or an item tag).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
	public static final Ingredient EMPTY = new Ingredient(List.of(), null);
	private final List<Item> items;
	private final TagKey<Item> tag;

	private Ingredient(List<Item> items, TagKey<Item> tag) {
		this.items = items;
		this.tag = tag;
	}

	public static Ingredient of() {
		return EMPTY;
	}

	public static Ingredient of(ItemLike... items) {
		List<Item> list = new ArrayList<>();
		for (ItemLike item : items)
			list.add(item.asItem());
		return list.isEmpty() ? EMPTY : new Ingredient(List.copyOf(list), null);
	}

	public static Ingredient of(ItemStack... stacks) {
		return of(Arrays.stream(stacks).filter(stack -> !stack.isEmpty()).map(ItemStack::getItem).toArray(ItemLike[]::new));
	}

	public static Ingredient of(TagKey<Item> tag) {
		return new Ingredient(List.of(), tag);
	}

	@Override
	public boolean test(ItemStack stack) {
		// A null stack matches here when the ingredient is empty; Minecraft's Ingredient gives
		// false for null.
		if (stack == null || stack.isEmpty())
			return isEmpty();
		if (tag != null)
			return stack.is(tag);
		return items.contains(stack.getItem());
	}

	/** One stack of every item the ingredient takes. */
	public ItemStack[] getItems() {
		List<ItemStack> stacks = new ArrayList<>();
		if (tag != null) {
			for (String id : tag.memberIds()) {
				Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
				if (item != null)
					stacks.add(new ItemStack(item));
			}
		}
		for (Item item : items)
			stacks.add(new ItemStack(item));
		return stacks.toArray(ItemStack[]::new);
	}

	public boolean isEmpty() {
		return tag == null && items.isEmpty();
	}
}
