// Stand-in for NeoForge's NeoForgeMod: NeoForge's own registry entries (the creative flight attribute, the poison damage type).
package net.neoforged.neoforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class NeoForgeMod {
	public static final String MOD_ID = "neoforge";
	private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, MOD_ID);

	/** A player may fly as in creative mode while this is above zero; every player has it. */
	public static final DeferredHolder<Attribute, Attribute> CREATIVE_FLIGHT = ATTRIBUTES.register("creative_flight", () -> new BooleanAttribute("neoforge.creative_flight", false).setSyncable(true));

	/** The damage type of the poison effect's ticks (read from data/neoforge/damage_type/poison.json). */
	public static final ResourceKey<DamageType> POISON_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath(MOD_ID, "poison"));

	/** The loader builds NeoForge first, with the same mod bus as the other mods. */
	public NeoForgeMod(IEventBus modEventBus) {
		ATTRIBUTES.register(modEventBus);
	}
}
