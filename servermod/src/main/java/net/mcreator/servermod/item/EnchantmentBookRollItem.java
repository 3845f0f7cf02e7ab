/*
 * A consumable that, when used on the server, takes one from the stack and gives an enchanted book
 * with one enchantment chosen uniformly from the registry at a uniformly random level. The book
 * goes into the inventory, or is dropped if it does not fit.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class EnchantmentBookRollItem extends Item {
	public EnchantmentBookRollItem() {
		super(new Item.Properties().stacksTo(64).rarity(Rarity.RARE));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (!level.isClientSide()) {
			// This shrinks the stack with no instabuild check, so creative players also use up the
			// item.
			stack.shrink(1);
			ItemStack reward = createRandomEnchantedBook(player);
			if (!reward.isEmpty() && !player.getInventory().add(reward)) {
				player.drop(reward, false);
			}
		}
		// The returned stack is the hand stack after shrinking, which may be empty.
		return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
	}

	private static ItemStack createRandomEnchantedBook(Player player) {
		List<Holder.Reference<Enchantment>> enchantments = player.registryAccess()
				.lookupOrThrow(Registries.ENCHANTMENT)
				.listElements()
				.toList();
		// An empty registry gives an empty stack, which the caller skips, so the roll is still
		// used up with no reward.
		if (enchantments.isEmpty()) {
			return ItemStack.EMPTY;
		}
		RandomSource random = player.getRandom();
		Holder<Enchantment> enchantment = enchantments.get(random.nextInt(enchantments.size()));
		int maxLevel = Math.max(1, enchantment.value().getMaxLevel());
		// The level ranges from 1 to maxLevel inclusive: a max of 3 gives 1 + nextInt(3), so 1, 2
		// or 3. Math.max keeps the bound above zero, since nextInt(0) throws.
		int level = 1 + random.nextInt(maxLevel);
		ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
		book.enchant(enchantment, level);
		return book;
	}
}
