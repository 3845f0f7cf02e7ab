/*
 * A stackable reward box bound to one class and one tier. Using it on the server consumes one box,
 * unless the player is in creative build mode, and gives the player every item the loot system
 * rolls for that class and tier. Items that do not fit in the inventory are dropped into the
 * world. The name is built once from the tier and class display names and is reused for the item
 * name and the opening message.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ClassBoxItem extends Item {
	private final ClassBoxLootSystem.BoxClass boxClass;
	private final ClassBoxLootSystem.BoxTier tier;
	private final String displayName;

	public ClassBoxItem(ClassBoxLootSystem.BoxClass boxClass, ClassBoxLootSystem.BoxTier tier) {
		super(new Item.Properties().stacksTo(64).rarity(tier.rarity()));
		this.boxClass = boxClass;
		this.tier = tier;
		// For example, a tier display name of "Iron" and a class display name of "Mage" would give
		// "Iron Mage Box".
		this.displayName = tier.displayName() + " " + boxClass.displayName() + " Box";
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (player instanceof ServerPlayer serverPlayer) {
			// Players with instabuild keep the box, so they can open it any number of times.
			if (!serverPlayer.getAbilities().instabuild) {
				stack.shrink(1);
			}
			for (ItemStack reward : ClassBoxLootSystem.roll(serverPlayer, boxClass, tier)) {
				// Inventory add returns false when the reward cannot be fully stored, and whatever
				// is left in the stack is dropped instead.
				if (!serverPlayer.getInventory().add(reward)) {
					serverPlayer.drop(reward, false);
				}
			}
			serverPlayer.displayClientMessage(Component.literal("Opened " + displayName + ".").withStyle(ChatFormatting.GRAY), true);
			// The hand stack is read again because shrink may have emptied it; passing false gives
			// the server-side consume result.
			return InteractionResultHolder.sidedSuccess(serverPlayer.getItemInHand(hand), false);
		}
		// On the client, or for a non-server player, nothing is rolled, and the result type
		// follows level.isClientSide().
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal(boxClass.displayName() + " class reward box.").withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal("Rolls every reward chance separately. Always gives at least one item.").withStyle(ChatFormatting.AQUA));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal(displayName);
	}
}
