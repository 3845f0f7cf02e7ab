/*
 * Single-stack epic item whose use on the server is handed whole to SpiritTomeSystem.use, which
 * decides between summoning a flame and launching them. This class keeps no state, and nothing
 * here shrinks the stack, so use does not spend the tome.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.mcreator.servermod.classsystem.SpiritTomeSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Each use calls up one orbiting spirit flame; with four out, a use launches them all.
 */
public class SpiritTomeItem extends Item {
	public SpiritTomeItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// The client makes no call, so no flame logic runs there; both sides still return success
		// on the same stack.
		if (player instanceof ServerPlayer serverPlayer)
			SpiritTomeSystem.use(serverPlayer);
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		// The limit of 4 appears in both tooltip lines as text only; this class does not enforce
		// it.
		tooltip.add(Component.literal("Summons a spirit flame that orbits you, up to 4.").withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal("Use with 4 flames to launch them where you look.").withStyle(ChatFormatting.AQUA));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Spirit Tome");
	}
}
