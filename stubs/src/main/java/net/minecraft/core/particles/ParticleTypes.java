// Stand-in for Minecraft's ParticleTypes: the vanilla particle kinds, registered under their minecraft ids.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers only a subset of the vanilla particle kinds when the class loads, each under its
 * minecraft id; Minecraft's class defines many more.
 */
public final class ParticleTypes {
	public static final SimpleParticleType CLOUD = register("cloud", new SimpleParticleType(false));
	public static final SimpleParticleType CRIT = register("crit", new SimpleParticleType(false));
	public static final SimpleParticleType DRAGON_BREATH = register("dragon_breath", new SimpleParticleType(false));
	public static final SimpleParticleType ELDER_GUARDIAN = register("elder_guardian", new SimpleParticleType(true));
	public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark", new SimpleParticleType(false));
	public static final SimpleParticleType ENCHANTED_HIT = register("enchanted_hit", new SimpleParticleType(false));
	public static final SimpleParticleType END_ROD = register("end_rod", new SimpleParticleType(false));
	public static final SimpleParticleType EXPLOSION = register("explosion", new SimpleParticleType(false));
	public static final SimpleParticleType FLAME = register("flame", new SimpleParticleType(false));
	public static final SimpleParticleType FLASH = register("flash", new SimpleParticleType(false));
	public static final SimpleParticleType GLOW_SQUID_INK = register("glow_squid_ink", new SimpleParticleType(false));
	public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager", new SimpleParticleType(false));
	public static final SimpleParticleType LAVA = register("lava", new SimpleParticleType(false));
	public static final SimpleParticleType POOF = register("poof", new SimpleParticleType(false));
	public static final SimpleParticleType PORTAL = register("portal", new SimpleParticleType(false));
	public static final SimpleParticleType RAIN = register("rain", new SimpleParticleType(false));
	public static final SimpleParticleType REVERSE_PORTAL = register("reverse_portal", new SimpleParticleType(false));
	public static final SimpleParticleType SMOKE = register("smoke", new SimpleParticleType(false));
	public static final SimpleParticleType SONIC_BOOM = register("sonic_boom", new SimpleParticleType(true));
	public static final SimpleParticleType SOUL = register("soul", new SimpleParticleType(false));
	public static final SimpleParticleType SOUL_FIRE_FLAME = register("soul_fire_flame", new SimpleParticleType(false));
	public static final SimpleParticleType SPIT = register("spit", new SimpleParticleType(false));
	public static final SimpleParticleType SQUID_INK = register("squid_ink", new SimpleParticleType(false));
	public static final SimpleParticleType SWEEP_ATTACK = register("sweep_attack", new SimpleParticleType(false));
	public static final SimpleParticleType WITCH = register("witch", new SimpleParticleType(false));
	/**
	 * Unlike Minecraft, where the dust and block kinds carry a codec and a stream codec for their
	 * options, these two are bare types with neither.
	 */
	public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>(false));
	public static final ParticleType<BlockParticleOption> BLOCK = register("block", new ParticleType<>(false));

	private ParticleTypes() {
	}

	private static <T extends ParticleType<?>> T register(String name, T type) {
		return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), type);
	}
}
