// Stand-in for Minecraft's Potions: the vanilla potions with their vanilla effects, registered as holders.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Only a subset of the vanilla potions is registered here; Minecraft also registers healing,
 * turtle master and the long and strong variants such as long_night_vision and strong_leaping.
 */
public final class Potions {
	public static final Holder<Potion> WATER = register("water", new Potion());
	public static final Holder<Potion> MUNDANE = register("mundane", new Potion());
	public static final Holder<Potion> AWKWARD = register("awkward", new Potion());
	public static final Holder<Potion> NIGHT_VISION = register("night_vision", new Potion(new MobEffectInstance(MobEffects.NIGHT_VISION, 3600)));
	public static final Holder<Potion> INVISIBILITY = register("invisibility", new Potion(new MobEffectInstance(MobEffects.INVISIBILITY, 3600)));
	public static final Holder<Potion> LEAPING = register("leaping", new Potion(new MobEffectInstance(MobEffects.JUMP, 3600)));
	public static final Holder<Potion> FIRE_RESISTANCE = register("fire_resistance", new Potion(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3600)));
	public static final Holder<Potion> SWIFTNESS = register("swiftness", new Potion(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 3600)));
	public static final Holder<Potion> SLOWNESS = register("slowness", new Potion(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 1800)));
	public static final Holder<Potion> WATER_BREATHING = register("water_breathing", new Potion(new MobEffectInstance(MobEffects.WATER_BREATHING, 3600)));
	public static final Holder<Potion> HARMING = register("harming", new Potion(new MobEffectInstance(MobEffects.HARM, 1)));
	public static final Holder<Potion> STRONG_HARMING = register("strong_harming", new Potion("harming", new MobEffectInstance(MobEffects.HARM, 1, 1)));
	public static final Holder<Potion> POISON = register("poison", new Potion(new MobEffectInstance(MobEffects.POISON, 900)));
	public static final Holder<Potion> STRONG_POISON = register("strong_poison", new Potion("poison", new MobEffectInstance(MobEffects.POISON, 432, 1)));
	public static final Holder<Potion> REGENERATION = register("regeneration", new Potion(new MobEffectInstance(MobEffects.REGENERATION, 900)));
	public static final Holder<Potion> STRENGTH = register("strength", new Potion(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 3600)));
	public static final Holder<Potion> WEAKNESS = register("weakness", new Potion(new MobEffectInstance(MobEffects.WEAKNESS, 1800)));
	public static final Holder<Potion> LUCK = register("luck", new Potion(new MobEffectInstance(MobEffects.LUCK, 6000)));
	public static final Holder<Potion> SLOW_FALLING = register("slow_falling", new Potion(new MobEffectInstance(MobEffects.SLOW_FALLING, 1800)));

	private Potions() {
	}

	private static Holder<Potion> register(String name, Potion potion) {
		return Registry.registerForHolder(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace(name), potion);
	}
}
