/*
 * Base class for iron-tier swords that show a fixed name and a single grey description line, with
 * bonus damage and attack speed set by each subclass. It also gives subclasses two static helpers
 * that read and write integer counters in a stack's custom data, so per-stack state travels with
 * the stack.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;

public abstract class CustomAbilitySwordItem extends SwordItem {
	private final String displayName;
	private final String description;

	protected CustomAbilitySwordItem(String displayName, String description, float attackDamageBonus, float attackSpeedModifier) {
		// Durability is taken from the iron tier, and the attributes are iron sword attributes
		// with the given damage bonus and speed modifier.
		super(Tiers.IRON, new Item.Properties()
				.durability(Tiers.IRON.getUses())
				.rarity(Rarity.UNCOMMON)
				.attributes(SwordItem.createAttributes(Tiers.IRON, attackDamageBonus, attackSpeedModifier)));
		this.displayName = displayName;
		this.description = description;
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal(description).withStyle(ChatFormatting.GRAY));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal(displayName);
	}

	protected static int getCustomCounter(ItemStack stack, String key) {
		// This reads from a copy of the tag, so it never changes the stack; a missing key or
		// absent custom data reads as 0.
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt(key);
	}

	protected static void setCustomCounter(ItemStack stack, String key, int value) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			// Zero or negative values remove the key, so getCustomCounter treats 0 and absent the
			// same way.
			if (value <= 0) {
				tag.remove(key);
			} else {
				tag.putInt(key, value);
			}
		});
	}
}
