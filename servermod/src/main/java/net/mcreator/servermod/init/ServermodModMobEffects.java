/*
 * Queues two mob effects, frozen and infected, on a deferred register in the servermod namespace.
 * Their holders resolve only after REGISTRY has been attached to the mod event bus.
 */
package net.mcreator.servermod.init;

import net.mcreator.servermod.potion.FrozenMobEffect;
import net.mcreator.servermod.potion.InfectedMobEffect;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ServermodModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(Registries.MOB_EFFECT, "servermod");
	/**
	 * Calling get() on a holder before registration completes throws.
	 */
	public static final DeferredHolder<MobEffect, MobEffect> FROZEN = REGISTRY.register("frozen", FrozenMobEffect::new);
	public static final DeferredHolder<MobEffect, MobEffect> INFECTED = REGISTRY.register("infected", InfectedMobEffect::new);
}
