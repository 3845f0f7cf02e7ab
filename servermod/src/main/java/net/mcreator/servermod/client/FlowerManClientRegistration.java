/*
 * On the client mod bus, registers the renderers for five flower-themed entity types and the layer
 * definition that ModelJaorange is baked from. The two handlers listen to separate events, so
 * neither depends on the other running first.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.client.model.ModelJaorange;
import net.mcreator.servermod.client.renderer.FlowerAfterimageRenderer;
import net.mcreator.servermod.client.renderer.FlowerOrangeProjectileRenderer;
import net.mcreator.servermod.client.renderer.FlowerRingProjectileRenderer;
import net.mcreator.servermod.client.renderer.FlowerSethRenderer;
import net.mcreator.servermod.client.renderer.FlowerSwordProjectileRenderer;
import net.mcreator.servermod.init.ServermodModEntities;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FlowerManClientRegistration {
    private FlowerManClientRegistration() {
    }

    /**
     * Lowest priority makes this handler run after higher-priority listeners of the same event, so
     * its registrations for these five entity types come last.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ServermodModEntities.FLOWER_AFTERIMAGE.get(),
                FlowerAfterimageRenderer::new);
        event.registerEntityRenderer(ServermodModEntities.FLOWER_SETH.get(), FlowerSethRenderer::new);
        event.registerEntityRenderer(ServermodModEntities.FLOWER_SWORD_PROJECTILE.get(),
                FlowerSwordProjectileRenderer::new);
        event.registerEntityRenderer(ServermodModEntities.FLOWER_RING_PROJECTILE.get(),
                FlowerRingProjectileRenderer::new);
        event.registerEntityRenderer(ServermodModEntities.FLOWER_ORANGE_PROJECTILE.get(),
                FlowerOrangeProjectileRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Pairs ModelJaorange.LAYER_LOCATION with createBodyLayer so the game can bake that layer
        // when it builds entity renderers; baking a layer location that has no registered
        // definition fails.
        event.registerLayerDefinition(ModelJaorange.LAYER_LOCATION, ModelJaorange::createBodyLayer);
    }
}
