/*
 * Throwable Ironskin potion. Use plays the throw sound, spawns a ThrownPotion on the server
 * carrying a one-item copy of the held stack, and shrinks the stack unless the player is in
 * creative. The tooltip reads the duration through PotionOfIronskinItem.duration, so a stack with
 * no recorded effect shows the base duration.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Thrown like a splash potion: where it breaks, entities nearby get its Ironskin (Resistance) for
 * the duration the stack carries.
 */
public class SplashPotionOfIronskinItem extends Item {
	public SplashPotionOfIronskinItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// With a null player the server sends the sound to every nearby player, the thrower
		// included.
		level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SPLASH_POTION_THROW, SoundSource.PLAYERS, 0.5F, 0.8F);
		if (!level.isClientSide()) {
			// The thrown copy carries the stack's potion contents, which the splash applies.
			ThrownPotion thrown = new ThrownPotion(level, player);
			// copyWithCount(1) gives the entity its own one-item stack, so shrinking the held
			// stack below does not change what was thrown.
			thrown.setItem(stack.copyWithCount(1));
			// A pitch offset of -20 lifts the throw above the aim line, and speed 0.5 with
			// inaccuracy 1.0 gives a short, slightly scattered arc.
			thrown.shootFromRotation(player, player.getXRot(), player.getYRot(), -20.0F, 0.5F, 1.0F);
			level.addFreshEntity(thrown);
		}
		// Unlike the spawn above, this runs on both sides, so client and server remove the same
		// potion.
		if (!player.getAbilities().instabuild)
			stack.shrink(1);
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		// A stack recorded with 9600 ticks, for example, shows "Ironskin: Resistance (8:00)".
		tooltip.add(Component.literal("Ironskin: Resistance (" + PotionOfIronskinItem.formatDuration(PotionOfIronskinItem.duration(stack)) + ")").withStyle(ChatFormatting.BLUE));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Splash Potion of Ironskin");
	}
}
