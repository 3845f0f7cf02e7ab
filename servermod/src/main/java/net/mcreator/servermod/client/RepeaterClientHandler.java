/*
 * Sends a RepeaterFireMessage to the server when the attack key is triggered while a RepeaterItem
 * is in the main hand, no screen is open and the crosshair targets nothing. Attacks that hit a
 * block or entity, or that another handler has already cancelled, are left alone. A second trigger
 * within the same game tick is dropped.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.item.RepeaterItem;
import net.mcreator.servermod.network.RepeaterFireMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "servermod", value = Dist.CLIENT)
public final class RepeaterClientHandler {
    /**
     * Starting at Long.MIN_VALUE means the stored time can never match a real game time, so the
     * first trigger always sends.
     */
    private static long lastPacketGameTime = Long.MIN_VALUE;

    private RepeaterClientHandler() {
    }

    @SubscribeEvent
    public static void onAttackKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (event.isCanceled() || !event.isAttack()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.screen != null) {
            return;
        }

        ItemStack heldStack = player.getMainHandItem();
        if (!(heldStack.getItem() instanceof RepeaterItem)) {
            return;
        }

        // Only a MISS result fires; when the crosshair is on a block or entity, the normal attack
        // goes ahead instead.
        if (minecraft.hitResult == null || minecraft.hitResult.getType() != HitResult.Type.MISS) {
            return;
        }

        // Send at most one fire packet per game tick.
        long gameTime = player.level().getGameTime();
        if (lastPacketGameTime == gameTime) {
            return;
        }

        lastPacketGameTime = gameTime;
        PacketDistributor.sendToServer(new RepeaterFireMessage());
    }
}
