/*
 * Turns the local player's controls into remote input for a puppet while setActive(true) is in
 * force. During that time the player's own movement is zeroed and attack and use key actions are
 * cancelled. A PuppetInputMessage is sent to the server on each client tick and on each left or
 * right mouse press or release. It carries the movement axes, jump and sneak, the player's view
 * angles, and the held state of both mouse buttons. When the camera entity is not the player, it
 * is turned to match the player's look each time input is sent.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.network.PuppetInputMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(Dist.CLIENT)
public class PuppetControlClientInput {
    /**
     * active gates every handler. The two button flags persist between events, so each packet
     * reports whether the attack or use button is still held.
     */
    private static boolean active;
    private static boolean attackDown;
    private static boolean useDown;

    /**
     * Turning control off clears both button flags, so a later session does not start with a
     * button reported as held.
     */
    public static void setActive(boolean activeNow) {
        active = activeNow;
        if (!active) {
            attackDown = false;
            useDown = false;
        }
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Only the local player's own movement input is blanked; input for other entities is left
        // alone.
        if (!active || minecraft.player == null || event.getEntity() != minecraft.player) {
            return;
        }
        Input input = event.getInput();
        // Zeroing the impulses and key booleans stops the local player from walking or jumping
        // while the same keys steer the puppet.
        input.forwardImpulse = 0.0f;
        input.leftImpulse = 0.0f;
        input.up = false;
        input.down = false;
        input.left = false;
        input.right = false;
        input.jumping = false;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (!active) {
            return;
        }
        sendKeyboardInput();
    }

    @SubscribeEvent
    public static void onMouseButtonPre(InputEvent.MouseButton.Pre event) {
        // Only button 0 (left) and button 1 (right) are handled; any other button passes through
        // untouched.
        if (!active || event.getButton() != 0 && event.getButton() != 1) {
            return;
        }
        // With a screen open the click belongs to the screen. A release still clears the held flag.
        if (Minecraft.getInstance().screen != null) {
            if (event.getAction() == 0 && event.getButton() == 0) {
                attackDown = false;
            } else if (event.getAction() == 0) {
                useDown = false;
            }
            return;
        }
        // Action 1 is a press and 0 a release. Any other action leaves the flags unchanged.
        if (event.getButton() == 0) {
            if (event.getAction() == 1) {
                attackDown = true;
            } else if (event.getAction() == 0) {
                attackDown = false;
            }
        } else if (event.getAction() == 1) {
            useDown = true;
        } else if (event.getAction() == 0) {
            useDown = false;
        }
        // The click is consumed so the local player never acts on it. A packet goes out at once,
        // so the press or release is not held back until the next tick.
        event.setCanceled(true);
        sendKeyboardInput();
    }

    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (!active) {
            return;
        }
        if (event.isAttack() || event.isUseItem()) {
            // Cancelling with no hand swing suppresses both the local attack or use action and its
            // arm animation.
            event.setSwingHand(false);
            event.setCanceled(true);
        }
    }

    private static void sendKeyboardInput() {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }
        // Each axis is the sum of opposing keys, so forward and back held together give 0. Left
        // adds +1 strafe and right adds -1. With a screen open, both axes stay 0.
        float forward = 0.0f;
        float strafe = 0.0f;
        if (minecraft.screen == null) {
            if (minecraft.options.keyUp.isDown()) {
                forward += 1.0f;
            }
            if (minecraft.options.keyDown.isDown()) {
                forward -= 1.0f;
            }
            if (minecraft.options.keyLeft.isDown()) {
                strafe += 1.0f;
            }
            if (minecraft.options.keyRight.isDown()) {
                strafe -= 1.0f;
            }
        }
        // Jump and sneak likewise read as false whenever a screen is open.
        boolean jumping = minecraft.screen == null && minecraft.options.keyJump.isDown();
        boolean sneaking = minecraft.screen == null && minecraft.options.keyShift.isDown();
        Entity cameraEntity = minecraft.getCameraEntity();
        float yaw = minecraft.player.getYRot();
        float pitch = minecraft.player.getXRot();
        // Keep the controlled camera entity facing where the local player looks.
        if (cameraEntity != null && cameraEntity != minecraft.player) {
            cameraEntity.setYRot(yaw);
            cameraEntity.setXRot(pitch);
            if (cameraEntity instanceof LivingEntity livingCamera) {
                livingCamera.yHeadRot = yaw;
                livingCamera.yBodyRot = yaw;
            }
        }
        // A packet goes out on every tick even when nothing has changed, so the server always
        // holds the latest state.
        sendInput(forward, strafe, jumping, sneaking, yaw, pitch, attackDown, useDown);
    }

    private static void sendInput(float forward, float strafe, boolean jumping, boolean sneaking, float yaw, float pitch, boolean attacking, boolean using) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }
        PacketDistributor.sendToServer(new PuppetInputMessage(forward, strafe, jumping, sneaking, yaw, pitch, attacking, using));
    }
}
