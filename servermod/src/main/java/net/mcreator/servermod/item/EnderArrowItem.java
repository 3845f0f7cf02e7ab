/*
 * Arrow ammo that adds only a fixed name and a dark purple tooltip to ArrowItem; the fired arrow
 * is the one ArrowItem creates.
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
 * Arrow ammo. Where an arrow shot from it lands, the shooter follows (RangerWeaponSystem).
 */
public class EnderArrowItem extends ArrowItem {
	public EnderArrowItem() {
		super(new Item.Properties());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		// Two outcomes are named, behind a hit target or at the landing spot, and neither is
		// decided in this class.
		tooltip.add(Component.literal("Teleports you behind the target it hits, or to where it lands.").withStyle(ChatFormatting.DARK_PURPLE));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Ender Arrow");
	}
}
