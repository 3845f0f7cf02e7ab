/*
 * Freezes the local player while the server keeps sending locked JusticeLockMessages: update
 * records the player, hotbar slot, yaw, pitch and a 40-tick deadline, and enforce pins the player
 * there with no gravity or motion. While active(), the handlers block everything else: keys are
 * released and queued clicks drained each tick, movement input is zeroed, interaction and
 * scrolling are cancelled, turning gets zero sensitivity, and container screens are refused. The
 * lock ends on an unlocked message, when game time passes the deadline, or when the client's
 * player object changes.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.network.JusticeLockMessage;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CalculatePlayerTurnEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(value = Dist.CLIENT)
public final class JusticeInputLock {
    private static LocalPlayer lockedPlayer;
    private static boolean previousGravity;
    private static int slot;
    private static float yaw;
    private static float pitch;
    private static long expires;

    private JusticeInputLock() {}

    public static boolean active() {
        // Compares object identity, so a new LocalPlayer after a respawn turns the lock off even
        // before clear runs.
        return lockedPlayer != null && lockedPlayer == Minecraft.getInstance().player;
    }

    public static void update(JusticeLockMessage message) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (message.locked() && player != null) {
            // previousGravity is taken only when a different player is locked; a refresh for the
            // same player would otherwise save the true that enforce set, and clear could never
            // restore the real value.
            if (lockedPlayer != player) {
                clear();
                lockedPlayer = player;
                previousGravity = player.isNoGravity();
            }
            slot = message.slot();
            yaw = message.yaw();
            pitch = message.pitch();
            // Each locked message pushes the deadline 40 ticks ahead: a message at game time 1000
            // keeps the lock through 1040, and tick clears it at 1041 unless another message
            // arrives.
            expires = player.level().getGameTime() + 40L;
            enforce();
        } else {
            clear();
        }
    }

    private static void clear() {
        if (lockedPlayer != null) {
            // Restores gravity on the player that was locked, even if the client has since
            // switched to a new player object.
            lockedPlayer.setNoGravity(previousGravity);
        }
        lockedPlayer = null;
    }

    private static void enforce() {
        if (!active()) {
            return;
        }
        lockedPlayer.setNoGravity(true);
        lockedPlayer.setDeltaMovement(Vec3.ZERO);
        lockedPlayer.setSprinting(false);
        lockedPlayer.getInventory().selected = slot;
        lockedPlayer.setYRot(yaw);
        lockedPlayer.setXRot(pitch);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void tick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (!active() || mc.level == null || mc.level.getGameTime() > expires) {
            clear();
            return;
        }
        // Runs at highest priority at the start of the tick, so keys are released and queued
        // clicks drained before other tick handling reads them.
        for (KeyMapping key : mc.options.keyMappings) {
            key.setDown(false);
            while (key.consumeClick()) {
                // Consume pending presses without allowing them through.
            }
        }
        enforce();
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void movement(MovementInputUpdateEvent event) {
        if (!active()) {
            return;
        }
        Input input = event.getInput();
        input.forwardImpulse = 0.0F;
        input.leftImpulse = 0.0F;
        input.up = false;
        input.down = false;
        input.left = false;
        input.right = false;
        input.jumping = false;
        input.shiftKeyDown = false;
        enforce();
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void interaction(InputEvent.InteractionKeyMappingTriggered event) {
        if (active()) {
            event.setCanceled(true);
            event.setSwingHand(false);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void scroll(InputEvent.MouseScrollingEvent event) {
        if (active()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void turn(CalculatePlayerTurnEvent event) {
        if (active()) {
            event.setMouseSensitivity(0.0D);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void screen(ScreenEvent.Opening event) {
        // Only container screens are refused; other screens can still open.
        if (active() && event.getNewScreen() instanceof AbstractContainerScreen<?>) {
            event.setCanceled(true);
        }
    }
}
