/*
 * Registers, on the client-side mod event bus, the renderer used for each of four projectile
 * entity types when the renderer registration event fires. The fire wand fireball and the ice wand
 * projectile are drawn as flat thrown-item sprites, while the hydra staff and hell skull
 * projectiles each use their own renderer class.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.client.renderer.HellSkullProjectileRenderer;
import net.mcreator.servermod.client.renderer.HydraStaffProjectileRenderer;
import net.mcreator.servermod.init.ServermodModEntities;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class MagicProjectileRendererRegistry {
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The 0.5F argument is the sprite scale, and true draws it at full brightness whatever the
        // surrounding light; the ice wand line below uses the same settings.
        event.registerEntityRenderer(ServermodModEntities.FIRE_WAND_FIREBALL.get(), context -> new ThrownItemRenderer(context, 0.5F, true));
        event.registerEntityRenderer(ServermodModEntities.ICE_WAND_PROJECTILE.get(), context -> new ThrownItemRenderer(context, 0.5F, true));
        event.registerEntityRenderer(ServermodModEntities.HYDRA_STAFF_PROJECTILE.get(), HydraStaffProjectileRenderer::new);
        event.registerEntityRenderer(ServermodModEntities.HELL_SKULL_PROJECTILE.get(), HellSkullProjectileRenderer::new);
    }
}
