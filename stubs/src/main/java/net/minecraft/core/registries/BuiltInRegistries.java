// Stand-in for Minecraft's BuiltInRegistries: every registry, made on first use and filled by RegisterEvent (and the vanilla entries the stand-in knows).
package net.minecraft.core.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
	private static final Map<ResourceKey<?>, MappedRegistry<?>> REGISTRIES = new LinkedHashMap<>();

	public static final MappedRegistry<Block> BLOCK = registryOrThrow(Registries.BLOCK);
	public static final MappedRegistry<Item> ITEM = registryOrThrow(Registries.ITEM);
	public static final MappedRegistry<Fluid> FLUID = registryOrThrow(Registries.FLUID);
	public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = registryOrThrow(Registries.ENTITY_TYPE);
	public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registryOrThrow(Registries.BLOCK_ENTITY_TYPE);
	public static final MappedRegistry<MobEffect> MOB_EFFECT = registryOrThrow(Registries.MOB_EFFECT);
	public static final MappedRegistry<SoundEvent> SOUND_EVENT = registryOrThrow(Registries.SOUND_EVENT);
	public static final MappedRegistry<MenuType<?>> MENU = registryOrThrow(Registries.MENU);
	public static final MappedRegistry<CreativeModeTab> CREATIVE_MODE_TAB = registryOrThrow(Registries.CREATIVE_MODE_TAB);
	public static final MappedRegistry<ParticleType<?>> PARTICLE_TYPE = registryOrThrow(Registries.PARTICLE_TYPE);
	public static final MappedRegistry<Potion> POTION = registryOrThrow(Registries.POTION);
	public static final MappedRegistry<Attribute> ATTRIBUTE = registryOrThrow(Registries.ATTRIBUTE);

	static {
		// The vanilla blocks and fluids are in their registries before anything looks them up by id.
		net.minecraft.world.level.block.Blocks.bootstrap();
		net.minecraft.world.level.material.Fluids.bootstrap();
	}

	private BuiltInRegistries() {
	}

	/** The registry for the key, made empty on first use. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> MappedRegistry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
		// Unlike Minecraft's registryOrThrow, which throws for a key it has no registry for, this
		// never throws: an unknown key gets a new empty registry, kept for later calls.
		MappedRegistry<T> registry;
		synchronized (REGISTRIES) {
			registry = (MappedRegistry<T>) REGISTRIES.get(key);
			if (registry != null)
				return registry;
			registry = new MappedRegistry<>((ResourceKey) key);
			REGISTRIES.put(key, registry);
		}
		return registry;
	}

	public static Collection<MappedRegistry<?>> all() {
		synchronized (REGISTRIES) {
			return java.util.List.copyOf(REGISTRIES.values());
		}
	}
}
