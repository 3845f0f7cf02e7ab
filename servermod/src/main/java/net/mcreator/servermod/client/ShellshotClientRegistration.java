/*
 * Registers, on the client-side mod event bus, the renderers for the shellshot projectile and
 * justice star entity types when the renderer registration event fires. Each entity type is paired
 * with its own renderer constructor.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.client.renderer.JusticeStarRenderer;
import net.mcreator.servermod.client.renderer.ShellshotProjectileRenderer;
import net.mcreator.servermod.init.ServermodModEntities;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "servermod", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ShellshotClientRegistration {
    /**
     * The private constructor blocks instantiation; the class only carries the static event
     * handler.
     */
    private ShellshotClientRegistration() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ServermodModEntities.SHELLSHOT_PROJECTILE.get(), ShellshotProjectileRenderer::new);
        event.registerEntityRenderer(ServermodModEntities.JUSTICE_STAR.get(), JusticeStarRenderer::new);
    }
}
