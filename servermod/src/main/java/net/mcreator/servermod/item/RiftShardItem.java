/*
 * Item whose use hands the level, player and held stack to RiftShardRightclickedProcedure.execute;
 * everything else here is fixed display data: a name, a tooltip, stacks of 64 and epic rarity.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.mcreator.servermod.procedures.RiftShardRightclickedProcedure;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Right-click grants a random rift power; the procedure spends the shard.
 */
public class RiftShardItem extends Item {
	public RiftShardItem() {
		super(new Item.Properties().stacksTo(64).rarity(Rarity.EPIC));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// There is no side check here, so the procedure is reached on the client as well as the
		// server.
		RiftShardRightclickedProcedure.execute(level, player, stack);
		// The hand is read again rather than returning stack, so the result shows a shard the
		// procedure has spent or replaced.
		return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal("Use to receive a random power.").withStyle(ChatFormatting.LIGHT_PURPLE));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Rift Shard");
	}
}
