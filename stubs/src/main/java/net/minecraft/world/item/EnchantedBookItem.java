// Stand-in for Minecraft's EnchantedBookItem: a book that stores enchantments.
package net.minecraft.world.item;

import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
	public EnchantedBookItem(Properties properties) {
		super(properties);
	}

	@Override
	public boolean isEnchantable(ItemStack stack) {
		return false;
	}

	@Override
	public boolean isFoil(ItemStack stack) {
		return true;
	}

	/** A book holding the one enchantment at its level. */
	public static ItemStack createForEnchantment(EnchantmentInstance instance) {
		ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
		book.enchant(instance.enchantment, instance.level);
		return book;
	}
}
