/*
 * Tells the server when the player starts a fully charged swing with an arrowblade or flash blade.
 * A raw left-mouse press and the attack key mapping both lead to sendIfChargedBladeSwing, which
 * checks the held item, charge and game tick before sending BladeAbilitySwingMessage.
 */
package net.mcreator.servermod.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.mcreator.servermod.item.ArrowbladeItem;
import net.mcreator.servermod.item.FlashBladeItem;
import net.mcreator.servermod.network.BladeAbilitySwingMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "servermod", value = Dist.CLIENT)
public final class BladeAbilityClientHandler {
	// Prevents the mouse-button event and interaction-key event from both sending it on the same tick.
	private static long lastPacketGameTime = Long.MIN_VALUE;

	private BladeAbilityClientHandler() {
	}

	@SubscribeEvent
	public static void onMouseButtonPre(InputEvent.MouseButton.Pre event) {
		if (event.getButton() == InputConstants.MOUSE_BUTTON_LEFT
				&& event.getAction() == InputConstants.PRESS)
			sendIfChargedBladeSwing();
	}

	@SubscribeEvent
	public static void onAttackKey(InputEvent.InteractionKeyMappingTriggered event) {
		// Attacks another handler has already cancelled do not send.
		if (!event.isCanceled() && event.isAttack())
			sendIfChargedBladeSwing();
	}

	private static void sendIfChargedBladeSwing() {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		// No packet while any screen is open, so clicks inside menus never count.
		if (player == null || minecraft.screen != null)
			return;
		ItemStack stack = player.getMainHandItem();
		if (!(stack.getItem() instanceof ArrowbladeItem) && !(stack.getItem() instanceof FlashBladeItem))
			return;
		// Needs the attack cooldown at least 95% recovered; partial tick 0 reads the current
		// value.
		if (player.getAttackStrengthScale(0.0F) < 0.95F)
			return;
		// Starting from Long.MIN_VALUE means the first swing is never mistaken for a duplicate.
		long gameTime = player.level().getGameTime();
		if (lastPacketGameTime == gameTime)
			return;
		lastPacketGameTime = gameTime;
		PacketDistributor.sendToServer(new BladeAbilitySwingMessage());
	}
}
