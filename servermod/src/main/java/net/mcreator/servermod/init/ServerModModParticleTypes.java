/*
 * Registers a single particle type, lazer, under server_mod.
 */
package net.mcreator.servermod.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ServerModModParticleTypes {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(Registries.PARTICLE_TYPE, "server_mod");
	/**
	 * SimpleParticleType carries no extra data, and false means it does not override the client's
	 * particle limiter, so normal particle limits apply.
	 */
	public static final DeferredHolder<ParticleType<?>, SimpleParticleType> LAZER = REGISTRY.register("lazer", () -> new SimpleParticleType(false));
}
