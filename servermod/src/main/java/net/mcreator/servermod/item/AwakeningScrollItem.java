/*
 * Scroll item whose use passes the level, player and hand to AwakeningPowerProcedure.useScroll,
 * which chooses between showing the quest and awakening the power. The class itself adds only
 * fixed display data: a name, a gold tooltip, stacks of 16 and epic rarity.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.mcreator.servermod.procedures.AwakeningPowerProcedure;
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
 * Use shows the awakening quest of the current power, or awakens it once the quest is done; the
 * procedure spends the scroll.
 */
public class AwakeningScrollItem extends Item {
	public AwakeningScrollItem() {
		super(new Item.Properties().stacksTo(16).rarity(Rarity.EPIC));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		AwakeningPowerProcedure.useScroll(level, player, hand);
		// The procedure runs on client and server alike with no side check here. The stack is read
		// from the hand again because the procedure may have spent the scroll; sidedSuccess
		// reports success on the client and consume on the server.
		return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal("Use to see your power's quest. Awakens it once every challenge is met.").withStyle(ChatFormatting.GOLD));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Awakening Scroll");
	}
}
