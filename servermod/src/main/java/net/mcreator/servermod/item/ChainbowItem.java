/*
 * Bow with 384 durability and rare rarity; drawing and firing come from BowItem unchanged, and the
 * class supplies only a fixed name and a tooltip.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

/**
 * A bow. Arrows it fires jump on to the next target (RangerWeaponSystem).
 */
public class ChainbowItem extends BowItem {
	public ChainbowItem() {
		super(new Item.Properties().durability(384).rarity(Rarity.RARE));
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		// The 10 blocks and 5 jumps are text only, and nothing in this class reads or enforces
		// them.
		tooltip.add(Component.literal("Arrows that hit jump to the nearest enemy within 10 blocks, up to 5 times.").withStyle(ChatFormatting.GRAY));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Chainbow");
	}
}
