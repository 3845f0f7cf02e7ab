/*
 * Registers a HUD render callback and an end-of-client-tick callback when the client initializes;
 * both lambdas have empty bodies, so each frame and tick passes through them with no effect.
 */
package net.mcreator.servermod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class ClientInit implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        HudRenderCallback.EVENT.register((matrices, tickDelta) -> {
        });

        ClientTickEvents.END_CLIENT_TICK.register((client) -> {
        });
    }
}
