/*
 * Reads the four stat enchantments by resolving their keys through the player's registry access.
 * It then sums their levels over the armor slots and every accessory slot stored in
 * PlayerVariables. A registry or enchantment that can't be found counts as level 0 instead of
 * failing.
 */
package net.mcreator.servermod.classsystem;

import net.mcreator.servermod.inventory.AccessorySlotType;
import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Recognizes the custom Max Mana / Mana Regeneration / Attack Speed / Ranged Damage stats granted by enchanted
 * armor &amp; accessories and converts total levels into a bonus amount. Each level is worth
 * {@code BONUS_PER_LEVEL} (0.1 — 100 levels adds 10 points).
 */
public final class ServermodStatEnchantments {

	/**
	 * Keys in the servermod namespace; each one is matched by registry key, not by object
	 * identity.
	 */
	public static final ResourceKey<Enchantment> MAX_MANA = key("max_mana");
	public static final ResourceKey<Enchantment> MANA_REGENERATION = key("mana_regeneration");
	public static final ResourceKey<Enchantment> ATTACK_SPEED = key("attack_speed");
	public static final ResourceKey<Enchantment> RANGED_DAMAGE = key("ranged_damage");

	public static final double BONUS_PER_LEVEL = 0.1;

	private ServermodStatEnchantments() {
	}

	/**
	 * Null-safe; true only for the four keys above.
	 */
	public static boolean isStatEnchantment(Holder<Enchantment> enchantment) {
		return enchantment != null && (enchantment.is(MAX_MANA) || enchantment.is(MANA_REGENERATION) || enchantment.is(ATTACK_SPEED) || enchantment.is(RANGED_DAMAGE));
	}

	/** Total bonus in stat points for the given custom-stat enchantment, summed across armor and accessory slots. */
	public static double equippedBonus(Player player, ResourceKey<Enchantment> key) {
		return equippedLevel(player, key) * BONUS_PER_LEVEL;
	}

	/**
	 * For example, a level-3 helmet plus a level-2 accessory totals 5, which equippedBonus turns
	 * into 0.5.
	 */
	public static int equippedLevel(Player player, ResourceKey<Enchantment> key) {
		Holder<Enchantment> enchant = holder(player, key);
		if (enchant == null)
			return 0;
		int total = 0;
		for (ItemStack stack : player.getArmorSlots()) {
			total += level(enchant, stack);
		}
		ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		// Accessory stacks come from the player's stored variables, not from the vanilla
		// inventory.
		for (AccessorySlotType slot : AccessorySlotType.values()) {
			total += level(enchant, slot.get(vars));
		}
		return total;
	}

	private static int level(Holder<Enchantment> enchant, ItemStack stack) {
		// Empty slots count as 0 without an enchantment lookup.
		return stack.isEmpty() ? 0 : EnchantmentHelper.getItemEnchantmentLevel(enchant, stack);
	}

	private static Holder<Enchantment> holder(Player player, ResourceKey<Enchantment> key) {
		try {
			// A failed lookup caught as IllegalStateException and an absent key both give null,
			// which equippedLevel turns into 0.
			HolderLookup.RegistryLookup<Enchantment> lookup = player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
			return lookup.get(key).orElse(null);
		} catch (IllegalStateException ignored) {
			return null;
		}
	}

	private static ResourceKey<Enchantment> key(String path) {
		return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("servermod", path));
	}
}
