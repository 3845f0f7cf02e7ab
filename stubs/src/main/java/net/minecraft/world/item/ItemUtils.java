// Stand-in for Minecraft's ItemUtils: helpers for items that are used over time.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ItemUtils {
	private ItemUtils() {
	}

	/** Starts using the held item at once and reports a consume. */
	public static InteractionResultHolder<ItemStack> startUsingInstantly(Level level, Player player, InteractionHand hand) {
		player.startUsingItem(hand);
		return InteractionResultHolder.consume(player.getItemInHand(hand));
	}

	/** Swaps one of the used stack for the result (creative players keep the stack and get the result if they lack it). */
	public static ItemStack createFilledResult(ItemStack emptyStack, Player player, ItemStack filledStack, boolean preventDuplicates) {
		boolean creative = player.hasInfiniteMaterials();
		if (preventDuplicates && creative) {
			if (!player.getInventory().contains(filledStack))
				player.getInventory().add(filledStack);
			return emptyStack;
		}
		emptyStack.consume(1, player);
		if (emptyStack.isEmpty())
			return filledStack;
		if (!player.getInventory().add(filledStack))
			player.drop(filledStack, false);
		return emptyStack;
	}

	public static ItemStack createFilledResult(ItemStack emptyStack, Player player, ItemStack filledStack) {
		return createFilledResult(emptyStack, player, filledStack, true);
	}
}
