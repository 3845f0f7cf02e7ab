/*
 * Crossbow that holds one per slot, with 465 durability and rare rarity; loading and shooting come
 * from CrossbowItem unchanged, and the class supplies only a fixed name and a tooltip.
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

/**
 * A crossbow. Its arrows light up what they hit and steer toward glowing targets
 * (RangerWeaponSystem).
 */
public class CrossglowItem extends CrossbowItem {
	public CrossglowItem() {
		super(new Item.Properties().stacksTo(1).durability(465).rarity(Rarity.RARE));
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		// 10 seconds is 200 ticks at 20 ticks per second; like the homing, it is only stated here
		// and not read by this class.
		tooltip.add(Component.literal("Hit enemies glow for 10 seconds. Arrows home in on glowing enemies.").withStyle(ChatFormatting.GRAY));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Crossglow");
	}
}
