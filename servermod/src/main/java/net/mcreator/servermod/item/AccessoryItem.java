/*
 * Plain item bound to one accessory slot. The constructor's slot is what accessorySlot reports,
 * and AccessorySlotHandler checks it before letting the stack be equipped. It stacks to one and
 * lists the slot name and description in its tooltip.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.mcreator.servermod.classsystem.ServermodStatEnchantments;
import net.mcreator.servermod.inventory.AccessoryEquipment;
import net.mcreator.servermod.inventory.AccessorySlotType;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;

public class AccessoryItem extends Item implements AccessoryEquipment {
	private final AccessorySlotType slot;
	private final String displayName;
	private final String description;

	public AccessoryItem(AccessorySlotType slot, String displayName, String description) {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
		this.slot = slot;
		this.displayName = displayName;
		this.description = description;
	}

	@Override
	public AccessorySlotType accessorySlot() {
		return this.slot;
	}

	@Override
	public boolean isEnchantable(ItemStack stack) {
		// Only single-item stacks can be enchanted.
		return stack.getCount() == 1;
	}

	@Override
	public int getEnchantmentValue(ItemStack stack) {
		// Every accessory has a fixed enchantability of 15.
		return 15;
	}

	@Override
	public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
		// Only enchantments accepted by ServermodStatEnchantments.isStatEnchantment may be
		// applied; all others are refused.
		return ServermodStatEnchantments.isStatEnchantment(enchantment);
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal("Slot: " + this.slot.displayName()).withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal(this.description).withStyle(ChatFormatting.AQUA));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal(this.displayName);
	}
}
