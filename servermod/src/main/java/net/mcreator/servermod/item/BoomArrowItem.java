/*
 * Arrow ammo that adds only a fixed name and a red tooltip to ArrowItem; the arrow it fires is
 * whatever ArrowItem creates.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Arrow ammo. An arrow shot from it explodes where it lands (RangerWeaponSystem).
 */
public class BoomArrowItem extends ArrowItem {
	public BoomArrowItem() {
		// Plain default properties: the default stack size of 64, no durability and common rarity.
		super(new Item.Properties());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal("Explodes on impact.").withStyle(ChatFormatting.RED));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Boom Arrow");
	}
}
