/*
 * Lets the local player make mid-air jumps by watching the jump key each client tick and sending a
 * DoubleJumpMessage to the server on a qualifying press; the client only counts presses and does
 * not move the player. The three static fields carry state between ticks: last tick's key state,
 * extra jumps spent since leaving the ground, and whether the key has been released since then.
 * Touching ground, entering water or flying refills the allowance from availableExtraJumps, and an
 * open screen or a shifter profile turns the feature off.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.DoubleJumpMessage;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.race.ShifterMovement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(value = Dist.CLIENT)
public final class DoubleJumpClientHandler {
    private static boolean wasJumpDown;
    private static int extraJumpsUsed;
    /**
     * Requiring a release after takeoff stops the key still held from the ground jump from
     * counting as a mid-air press.
     */
    private static boolean releasedJumpAfterLeavingGround;

    private DoubleJumpClientHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        if (player == null) {
            wasJumpDown = false;
            extraJumpsUsed = 0;
            releasedJumpAfterLeavingGround = false;
            return;
        }

        boolean isJumpDown = mc.options.keyJump.isDown();
        int maxExtraJumps = availableExtraJumps(player);
        boolean canUseDoubleJump = mc.screen == null && ShifterMovement.profile(player) == null
                && maxExtraJumps > 0;

        if (canUseDoubleJump) {
            // Only allow extra jumps while actively airborne (not grounded, not in water, no flight).
            if (player.onGround() || player.isInWater() || player.getAbilities().flying) {
                extraJumpsUsed = 0;
                releasedJumpAfterLeavingGround = false;
            } else {
                if (!isJumpDown) {
                    releasedJumpAfterLeavingGround = true;
                } else if (isJumpDown
                        && !wasJumpDown
                        && extraJumpsUsed < maxExtraJumps
                        && releasedJumpAfterLeavingGround) {
                    extraJumpsUsed++;
                    releasedJumpAfterLeavingGround = false;
                    PacketDistributor.sendToServer(new DoubleJumpMessage());
                }
            }
        }

        // Recorded even when double jump is unavailable, so a key already held when it becomes
        // available is not read as a fresh press.
        wasJumpDown = isJumpDown;
    }

    /**
     * Gives at most 2: one if any of the first three skill slots holds 4, counted once even if
     * several do, and one for a cloud band in the bracelet slot.
     */
    private static int availableExtraJumps(LocalPlayer player) {
        int jumps = 0;
        for (int slot = 0; slot < 3; slot++) {
            if (SkillBookClientData.getSkill(slot) == 4) {
                jumps++;
                break;
            }
        }

        var vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
        if (vars.AccessoryBraceletSlot.is(ServermodModItems.CLOUD_BAND.get())) {
            jumps++;
        }

        return jumps;
    }
}
