/*
 * Keeps a set of player UUIDs whose rendering is fully suppressed on this client; setHidden adds
 * and removes them. A listed player's model is not drawn, and when the local player is listed, the
 * first-person hand and arm are not drawn either. The set is emptied on any client tick with no
 * level loaded.
 */
package net.mcreator.servermod.client;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

@EventBusSubscriber(Dist.CLIENT)
public class PuppetFullInvisibilityClient {
    /**
     * A concurrent key set. Adding a UUID that is already present, or removing one that is absent,
     * has no effect.
     */
    private static final Set<UUID> HIDDEN_PLAYERS = ConcurrentHashMap.newKeySet();

    public static void setHidden(UUID playerId, boolean hidden) {
        if (hidden) {
            HIDDEN_PLAYERS.add(playerId);
        } else {
            HIDDEN_PLAYERS.remove(playerId);
        }
    }

    private static boolean isHidden(Player player) {
        return player != null && HIDDEN_PLAYERS.contains(player.getUUID());
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (Minecraft.getInstance().level == null) {
            // Leaving a world clears every entry, so players hidden in one session do not stay
            // hidden in the next.
            HIDDEN_PLAYERS.clear();
        }
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (isHidden(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // Hand rendering is the local first-person view, so this checks the local player rather
        // than an entity from the event.
        if (isHidden(Minecraft.getInstance().player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderArm(RenderArmEvent event) {
        if (isHidden(event.getPlayer())) {
            event.setCanceled(true);
        }
    }
}
