/*
 * Client-only hook on the mod event bus. When entity renderers are registered, it binds the
 * ELEMENTALMASTER entity type to ElementalmasterRenderer, whose constructor reference builds the
 * renderer from the supplied context.
 */
package net.mcreator.servermod.init;

import net.mcreator.servermod.client.renderer.ElementalmasterRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ServermodModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// get() needs the entity type to exist already, and renderer registration runs after the
		// registries are filled.
		event.registerEntityRenderer(ServermodModEntities.ELEMENTALMASTER.get(), ElementalmasterRenderer::new);
	}
}
