/*
 * An iron-tier sword whose ability is triggered from outside through tryChargedSwing. That method
 * attempts a dash and starts a 136-tick item cooldown only when the dash succeeds.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.FighterWeaponSystem;
import net.mcreator.servermod.power.MoveCooldowns;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class FlashBladeItem extends CustomAbilitySwordItem {
	/**
	 * 136 ticks is 6.8 seconds at 20 ticks per second.
	 */
	private static final int ABILITY_COOLDOWN_TICKS = 136;

	public FlashBladeItem() {
		super("Flash Blade", "Charged swings dash forward and leave a damaging slice trail.", 2.5F, -2.0F);
	}

	@Override
	public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		super.postHurtEnemy(stack, target, attacker);
	}

	public static void tryChargedSwing(ServerPlayer player, ItemStack stack) {
		// This ignores stacks of other items and does nothing while this item's cooldown is still
		// running.
		if (!(stack.getItem() instanceof FlashBladeItem item) || MoveCooldowns.itemActive(player, item)) {
			return;
		}
		// A failed dash starts no cooldown, so the player can try again right away.
		if (FighterWeaponSystem.performFlashDash(player)) {
			MoveCooldowns.startItem(player, item, ABILITY_COOLDOWN_TICKS);
		}
	}
}
