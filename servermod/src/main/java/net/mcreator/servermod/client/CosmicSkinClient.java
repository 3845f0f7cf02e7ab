/*
 * Keeps a client-side set of player IDs that CosmicSkinSyncMessage turns on or off, and answers
 * skin lookups from it: skinFor returns one shared slim skin for IDs in the set and null for all
 * others. Repeated enables for the same ID leave one entry. The set is emptied when the client
 * logs out, so IDs from one server session don't carry into the next.
 */
package net.mcreator.servermod.client;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.servermod.network.CosmicSkinSyncMessage;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@EventBusSubscriber(value = Dist.CLIENT)
public final class CosmicSkinClient {
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entities/alex.png");
    /**
     * Every listed player gets this same object, which has no texture URL, cape or elytra texture.
     */
    private static final PlayerSkin SKIN = new PlayerSkin(TEXTURE, null, null, null, PlayerSkin.Model.SLIM, true);
    private static final Set<UUID> COSMIC_PLAYERS = new HashSet<>();

    private CosmicSkinClient() {}

    public static void update(CosmicSkinSyncMessage message) {
        if (message.enabled()) {
            COSMIC_PLAYERS.add(message.playerId());
        } else {
            COSMIC_PLAYERS.remove(message.playerId());
        }
    }

    @Nullable
    public static PlayerSkin skinFor(UUID playerId) {
        return COSMIC_PLAYERS.contains(playerId) ? SKIN : null;
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        COSMIC_PLAYERS.clear();
    }
}
