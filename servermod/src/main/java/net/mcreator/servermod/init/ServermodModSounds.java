/*
 * Declares five sound events in the servermod namespace on a deferred register. Each registry name
 * matches the location passed to its event, and the game looks up the sound files under that key
 * in the mod's sounds.json.
 */
package net.mcreator.servermod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ServermodModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "servermod");
	/**
	 * A variable-range event is heard farther at higher volume. The range is 16 blocks up to
	 * volume 1 and 16 times the volume above that, so volume 2 reaches 32 blocks.
	 */
	public static final DeferredHolder<SoundEvent, SoundEvent> SPAMTON = REGISTRY.register("spamton", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("servermod", "spamton")));
	public static final DeferredHolder<SoundEvent, SoundEvent> SHOP = REGISTRY.register("shop", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("servermod", "shop")));
	public static final DeferredHolder<SoundEvent, SoundEvent> BIGSHOT = REGISTRY.register("bigshot", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("servermod", "bigshot")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CHANCE = REGISTRY.register("chance", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("servermod", "chance")));
	public static final DeferredHolder<SoundEvent, SoundEvent> CYBER = REGISTRY.register("cyber", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("servermod", "cyber")));
}
