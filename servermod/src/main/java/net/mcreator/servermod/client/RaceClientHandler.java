/*
 * Hides the vanilla air bubble bar when the race id set through setLocalRace equals the Aquian id
 * and the local player is in water, in a bubble column or in rain. The race starts at 0 until it
 * is set.
 */
package net.mcreator.servermod.client;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(Dist.CLIENT)
public class RaceClientHandler {
    private static final int AQUIAN = 1;

    private static int localRace = 0;

    public static void setLocalRace(int raceId) {
        localRace = raceId;
    }

    @SubscribeEvent
    public static void hideAquianAirBar(RenderGuiLayerEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (!event.getName().equals(VanillaGuiLayers.AIR_LEVEL) || mc.player == null) {
            return;
        }

        // Rain counts only when it is actually falling at the player's block position.
        boolean aquianCanBreathe = mc.player.isInWaterOrBubble() || (mc.level != null && mc.level.isRainingAt(mc.player.blockPosition()));
        if (localRace == AQUIAN && aquianCanBreathe) {
            event.setCanceled(true);
        }
    }
}
