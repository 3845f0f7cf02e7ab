package net.mcreator.servermod.init;

import net.mcreator.servermod.client.renderer.BobRenderer;
import net.mcreator.servermod.client.renderer.EyeLaserRenderer;
import net.mcreator.servermod.client.renderer.HealingBotRenderer;
import net.mcreator.servermod.client.renderer.SporeProjectileRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Client-only subscriber, so the renderer classes never load on a dedicated server. It registers
 * the renderers of the entity types that no other class registers:
 * ServermodModEntityRendererOverrides, MagicProjectileRendererRegistry,
 * FlowerManClientRegistration, ShellshotClientRegistration and UndeadMinionClientRegistration
 * cover the rest.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ServermodModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The entity types are already registered when this event fires.
		event.registerEntityRenderer(ServermodModEntities.BOB.get(), BobRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.EYE_LASER.get(), EyeLaserRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.HEALING_BOT.get(), HealingBotRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.SPORE_PROJECTILE.get(), SporeProjectileRenderer::new);
	}
}
