package net.mcreator.servermod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;

/**
 * An iron axe. Hostile mobs killed by a direct hit with it in the main hand rise as undead minions
 * (UndeadAxeSystem).
 */
public class UndeadAxeItem extends AxeItem {
	public UndeadAxeItem() {
		super(Tiers.IRON, new Item.Properties().rarity(Rarity.RARE).attributes(DiggerItem.createAttributes(Tiers.IRON, 6.0F, -3.1F)));
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal("Hostile mobs you kill with it rise as your undead minions.").withStyle(ChatFormatting.DARK_GREEN));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Undead Axe");
	}
}
