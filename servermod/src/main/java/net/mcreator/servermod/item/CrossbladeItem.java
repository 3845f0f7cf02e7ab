/*
 * A crossbow subclass that replaces the item name with a fixed literal and adds two tooltip lines.
 * All shooting and loading behaviour is inherited from the crossbow class.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

public class CrossbladeItem extends CrossbowItem {
	public CrossbladeItem() {
		// A single stack with 250 durability and uncommon rarity.
		super(new Item.Properties().stacksTo(1).durability(250).rarity(Rarity.UNCOMMON));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Crossblade");
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		// Calling super first keeps the crossbow's normal tooltip, such as any loaded projectile,
		// above the two custom lines.
		super.appendHoverText(stack, context, tooltip, flag);
		tooltip.add(Component.literal("A crossbow that can also strike with diamond-level power.").withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal("Melee hits and arrow shots both cost durability.").withStyle(ChatFormatting.AQUA));
	}
}
