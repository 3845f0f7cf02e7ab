// Stand-in for Minecraft's EnchantmentHelper: reads enchantment levels off stacks and does the plain vanilla effects the project relies on (Unbreaking, Fire Aspect).
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
	private EnchantmentHelper() {
	}

	public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
		return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
	}

	/** Books keep their enchantments as stored enchantments; everything else as enchantments. */
	public static DataComponentType<ItemEnchantments> getComponentType(ItemStack stack) {
		return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
	}

	public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> updater) {
		DataComponentType<ItemEnchantments> type = getComponentType(stack);
		ItemEnchantments current = stack.getOrDefault(type, ItemEnchantments.EMPTY);
		ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(current);
		updater.accept(mutable);
		ItemEnchantments result = mutable.toImmutable();
		stack.set(type, result);
		return result;
	}

	/**
	 * The durability points a hit really costs: with Unbreaking at level L each point is spared with
	 * chance L/(L+1) (armour: 60% of that).
	 */
	public static int processDurabilityChange(ServerLevel level, ItemStack stack, int damage) {
		int unbreaking = levelByKey(stack, Enchantments.UNBREAKING);
		if (unbreaking <= 0)
			return damage;
		boolean armor = stack.getItem() instanceof ArmorItem;
		int taken = 0;
		for (int i = 0; i < damage; i++) {
			boolean spared = armor
					? level.getRandom().nextFloat() < 0.6F * unbreaking / (unbreaking + 1.0F)
					: level.getRandom().nextInt(unbreaking + 1) > 0;
			if (!spared)
				taken++;
		}
		return taken;
	}

	/** After a hit: the attacking weapon's Fire Aspect sets the target on fire for 4 seconds per level. */
	public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {
		ItemStack weapon = source.getWeaponItem();
		if (weapon == null || weapon.isEmpty())
			return;
		int fireAspect = levelByKey(weapon, Enchantments.FIRE_ASPECT);
		if (fireAspect > 0)
			target.igniteForSeconds(4.0F * fireAspect);
	}

	private static int levelByKey(ItemStack stack, net.minecraft.resources.ResourceKey<Enchantment> key) {
		for (var entry : stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) {
			if (entry.getKey().is(key))
				return entry.getValue();
		}
		return 0;
	}
}
