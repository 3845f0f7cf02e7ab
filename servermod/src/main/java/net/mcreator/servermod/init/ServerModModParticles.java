/*
 * Registers the client-side factory for the lazer particle type by linking the type from
 * ServerModModParticleTypes to LazerParticle's provider during particle-provider registration.
 */
package net.mcreator.servermod.init;

import net.mcreator.servermod.client.particle.LazerParticle;
import net.minecraft.core.particles.ParticleType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * Listens on the mod bus and only on the client, where particles are rendered.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ServerModModParticles {
	/**
	 * LAZER.get() needs particle types to be registered already, which is the case by the time
	 * this event fires.
	 */
	@SubscribeEvent
	public static void registerParticles(RegisterParticleProvidersEvent event) {
		// This registers a sprite-set provider, so lazer textures come from its particle
		// definition.
		event.registerSpriteSet((ParticleType) ServerModModParticleTypes.LAZER.get(), LazerParticle::provider);
	}
}
