/*
 * Registers, on the client's mod event bus, the renderer for the undead minion entity type. The
 * constructor reference builds each renderer from the context that the registration event
 * supplies.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.client.renderer.UndeadMinionRenderer;
import net.mcreator.servermod.init.ServermodModEntities;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(
    bus = EventBusSubscriber.Bus.MOD,
    value = Dist.CLIENT)
public final class UndeadMinionClientRegistration {

  /**
   * Only the static event handler is used, so the class is never instantiated.
   */
  private UndeadMinionClientRegistration() {}

  @SubscribeEvent
  public static void registerRenderer(EntityRenderersEvent.RegisterRenderers event) {
    event.registerEntityRenderer(
        ServermodModEntities.UNDEAD_MINION.get(), UndeadMinionRenderer::new);
  }
}
