/*
 * A stackable consumable. On use on the server it removes one from the held stack and gives the
 * player one item, picked uniformly from every registered item except air. The reward list is
 * built from the item registry on first use and cached in a static field for all later rolls. A
 * reward that does not fit in the inventory is dropped at the player.
 */
package net.mcreator.servermod.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public class ItemRollItem extends Item {
	/**
	 * Static cache shared by every roll; it stays null until the first reward is drawn.
	 */
	private static List<Item> allowedRandomRewards;

	public ItemRollItem() {
		super(new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.getItemInHand(hand);
		// Only the server consumes the item and gives the reward, so the client side of the same
		// use does not change the stack.
		if (!world.isClientSide()) {
			itemstack.shrink(1);
			giveMysteryReward(entity);
		}
		// Returns the stack as it is after shrinking; sidedSuccess reports SUCCESS on the client
		// and CONSUME on the server.
		return InteractionResultHolder.sidedSuccess(entity.getItemInHand(hand), world.isClientSide());
	}

	public static void giveMysteryReward(Player player) {
		ItemStack reward = createRandomReward(player.getRandom());
		if (reward.isEmpty()) {
			return;
		}

		// When the reward does not fully fit, add returns false and the stack keeps what is left
		// over, which is then dropped at the player.
		if (!player.getInventory().add(reward)) {
			player.drop(reward, false);
		}
	}

	private static ItemStack createRandomReward(RandomSource random) {
		List<Item> rewards = getAllowedRandomRewards();
		if (rewards.isEmpty()) {
			return ItemStack.EMPTY;
		}

		// nextInt(size) picks an index in 0..size-1, so every listed item has the same chance.
		return new ItemStack(rewards.get(random.nextInt(rewards.size())));
	}

	private static List<Item> getAllowedRandomRewards() {
		if (allowedRandomRewards != null) {
			return allowedRandomRewards;
		}

		List<Item> rewards = new ArrayList<>();
		// Reads the registry once and caches the result, so items must be registered before the
		// first roll to ever appear. Air is skipped because it makes an empty stack.
		for (Item item : BuiltInRegistries.ITEM) {
			if (item == Items.AIR) {
				continue;
			}

			rewards.add(item);
		}

		allowedRandomRewards = rewards;
		return allowedRandomRewards;
	}
}
