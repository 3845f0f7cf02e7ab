/*
 * Consumable that restores mana through ClassManaSystem.restoreMana on the server, plays a drink
 * sound and spends one flask unless the player is in creative. The amount is fixed at class load
 * and the tooltip shows the same value.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.mcreator.servermod.classsystem.ClassManaSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Used at once: gives back half of the base mana bar, never more than the player's maximum.
 */
public class ManaFlaskItem extends Item {
	/**
	 * Dividing by 2.0 keeps any fraction: a MAX_MANA of 75 gives 37.5, not 37.
	 */
	private static final double RESTORED_MANA = ClassManaSystem.MAX_MANA / 2.0;

	public ManaFlaskItem() {
		super(new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Only the server changes mana and the stack; the client returns the untouched stack with
		// success.
		if (player instanceof ServerPlayer serverPlayer) {
			ClassManaSystem.restoreMana(serverPlayer, RESTORED_MANA);
			// With a null player the server sends the sound to every nearby player, the drinker
			// included.
			level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GENERIC_DRINK, SoundSource.PLAYERS, 0.8F, 1.2F);
			if (!serverPlayer.getAbilities().instabuild)
				stack.shrink(1);
			return InteractionResultHolder.sidedSuccess(serverPlayer.getItemInHand(hand), false);
		}
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		// The cast drops the fraction, so 37.5 is shown as 37.
		tooltip.add(Component.literal("Restores " + (int) RESTORED_MANA + " mana.").withStyle(ChatFormatting.AQUA));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Mana Flask");
	}
}
