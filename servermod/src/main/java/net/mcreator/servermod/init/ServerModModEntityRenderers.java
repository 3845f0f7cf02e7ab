/*
 * On the client only, has the WEB and LEAF entities drawn by ThrownItemRenderer, which shows each
 * one as a flat item sprite.
 */
package net.mcreator.servermod.init;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ServerModModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The raw EntityType cast drops the type argument, so the generic bound of
		// registerEntityRenderer is not checked at compile time.
		event.registerEntityRenderer((EntityType) ServermodModEntities.WEB.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer((EntityType) ServermodModEntities.LEAF.get(), ThrownItemRenderer::new);
	}
}
