// Stand-in for Minecraft's Potion: a named potion kind and the effects it gives.
package net.minecraft.world.item.alchemy;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
	private final String name;
	private final List<MobEffectInstance> effects;

	public Potion(MobEffectInstance... effects) {
		this(null, effects);
	}

	public Potion(String name, MobEffectInstance... effects) {
		this.name = name;
		this.effects = List.of(effects);
	}

	/** The translation key of a potion: the prefix plus the potion's base name (or its id). */
	public static String getName(Optional<Holder<Potion>> potion, String prefix) {
		if (potion.isPresent()) {
			Holder<Potion> holder = potion.get();
			if (holder.value().name != null)
				return prefix + holder.value().name;
			Optional<String> path = holder.unwrapKey().map(key -> key.location().getPath());
			if (path.isPresent())
				return prefix + path.get();
		}
		return prefix + "empty";
	}

	public List<MobEffectInstance> getEffects() {
		return effects;
	}
}
