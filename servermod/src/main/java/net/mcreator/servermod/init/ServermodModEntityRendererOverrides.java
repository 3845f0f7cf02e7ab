/*
 * Binds each of the mod's entity types to the renderer that draws it on the client. The single
 * handler runs when the client fires the renderer registration event. Each call pairs a type taken
 * from ServermodModEntities with a factory. The game invokes those factories later, when it builds
 * its renderers, not during this method. Most types get their own renderer class, while two use
 * the stock thrown-item renderer.
 */
package net.mcreator.servermod.init;

import net.mcreator.servermod.client.renderer.BronzeStaffProjectileRenderer;
import net.mcreator.servermod.client.renderer.CosmicBlackHoleRenderer;
import net.mcreator.servermod.client.renderer.CosmicMeteorRenderer;
import net.mcreator.servermod.client.renderer.CosmicUfoRenderer;
import net.mcreator.servermod.client.renderer.CreepyRenderer;
import net.mcreator.servermod.client.renderer.DevilsknifeProjectileRenderer;
import net.mcreator.servermod.client.renderer.DimensionalRenderer;
import net.mcreator.servermod.client.renderer.DistortionCubeRenderer;
import net.mcreator.servermod.client.renderer.DrillingRenderer;
import net.mcreator.servermod.client.renderer.EarthStaffProjectileRenderer;
import net.mcreator.servermod.client.renderer.GoldStaffProjectileRenderer;
import net.mcreator.servermod.client.renderer.GravityMeteorBlockRenderer;
import net.mcreator.servermod.client.renderer.MirageCloneRenderer;
import net.mcreator.servermod.client.renderer.ShadowBoltRenderer;
import net.mcreator.servermod.client.renderer.ShadowEntityRenderer;
import net.mcreator.servermod.client.renderer.SilverStaffProjectileRenderer;
import net.mcreator.servermod.client.renderer.SpadeProjectileRenderer;
import net.mcreator.servermod.client.renderer.SpamtonRenderer;
import net.mcreator.servermod.client.renderer.SpiritFlameRenderer;
import net.mcreator.servermod.client.renderer.StarpowerProjectileRenderer;
import net.mcreator.servermod.client.renderer.TelekinesisBoulderRenderer;
import net.mcreator.servermod.client.renderer.VoidBallRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Dist.CLIENT keeps this class from being registered as a subscriber on a dedicated server, where
 * the client renderer classes it imports do not exist. The MOD bus is where the renderer
 * registration event is posted.
 */
@EventBusSubscriber(value = { Dist.CLIENT }, bus = EventBusSubscriber.Bus.MOD)
public class ServermodModEntityRendererOverrides {
	/**
	 * Runs at the lowest priority so these renderers replace any registered earlier for the same entity types.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each get() resolves a deferred holder, so it depends on the entity types having been
		// registered before this event fires, which the loading order provides.
		event.registerEntityRenderer(ServermodModEntities.DEVILSKNIFE_PROJECTILE.get(), DevilsknifeProjectileRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.SPADE_PROJECTILE.get(), SpadeProjectileRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.STARPOWER_PROJECTILE.get(), StarpowerProjectileRenderer::new);
		// The three-argument constructor draws the entity's item as a flat sprite at scale 2,
		// twice the default size, and at full brightness, so it stays lit in dark places.
		event.registerEntityRenderer(ServermodModEntities.FLAME_BULLET_FIREBALL.get(), context -> new ThrownItemRenderer<>(context, 2f, true));
		event.registerEntityRenderer(ServermodModEntities.TELEKINESIS_BOULDER.get(), TelekinesisBoulderRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.SHADOW_BOLT.get(), ShadowBoltRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.SHADOW.get(), ShadowEntityRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.MIRAGE_CLONE.get(), MirageCloneRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.VOID_BALL.get(), VoidBallRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.COSMIC_METEOR.get(), CosmicMeteorRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.COSMIC_UFO.get(), CosmicUfoRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.COSMIC_BLACK_HOLE.get(), CosmicBlackHoleRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.GRAVITY_METEOR_BLOCK.get(), GravityMeteorBlockRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.DISTORTION_CUBE.get(), DistortionCubeRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.SPAMTON.get(), SpamtonRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.CREEPY.get(), CreepyRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.DIMENSIONAL.get(), DimensionalRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.DRILLING.get(), DrillingRenderer::new);
		// The plain constructor reference uses the default scale of 1 and normal world lighting.
		// ThrownItemRenderer only accepts entities that supply the item it draws, so this entity
		// type must provide one.
		event.registerEntityRenderer(ServermodModEntities.ICE_STAFF_PROJECTILE.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.EARTH_STAFF_PROJECTILE.get(), EarthStaffProjectileRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.BRONZE_STAFF_PROJECTILE.get(), BronzeStaffProjectileRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.SILVER_STAFF_PROJECTILE.get(), SilverStaffProjectileRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.GOLD_STAFF_PROJECTILE.get(), GoldStaffProjectileRenderer::new);
		event.registerEntityRenderer(ServermodModEntities.SPIRIT_FLAME.get(), SpiritFlameRenderer::new);
	}
}
