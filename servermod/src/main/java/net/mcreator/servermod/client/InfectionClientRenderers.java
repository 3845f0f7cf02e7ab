/*
 * On the client mod bus, attaches block-entity renderers to the infected block and colour copy
 * block entity types, so block entities of those types are drawn by InfectedBlockRenderer and
 * ColorCopyBlockRenderer.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.client.renderer.ColorCopyBlockRenderer;
import net.mcreator.servermod.client.renderer.InfectedBlockRenderer;
import net.mcreator.servermod.infection.InfectionBlockEntities;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class InfectionClientRenderers {

    @SubscribeEvent
    public static void registerInfectionRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each factory receives the renderer context when the game builds its block-entity
        // renderers.
        event.registerBlockEntityRenderer(
                InfectionBlockEntities.INFECTED_BLOCK.get(), InfectedBlockRenderer::new);
        event.registerBlockEntityRenderer(
                InfectionBlockEntities.COLOR_COPY_BLOCK.get(), ColorCopyBlockRenderer::new);
    }
}
