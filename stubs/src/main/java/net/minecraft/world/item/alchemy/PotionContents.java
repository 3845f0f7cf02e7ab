// Stand-in for Minecraft's PotionContents: the potion (and extra effects) a potion stack or tipped arrow carries.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * getAllEffects returns new copies in a new list, so changing a returned effect never alters the
 * potion; Minecraft returns the potion's and custom effect instances themselves.
 */
public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {
	public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());

	public PotionContents(Holder<Potion> potion) {
		this(Optional.of(potion), Optional.empty(), List.of());
	}

	public static ItemStack createItemStack(Item item, Holder<Potion> potion) {
		ItemStack stack = new ItemStack(item);
		stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
		return stack;
	}

	public boolean is(Holder<Potion> potion) {
		if (this.potion.isEmpty())
			return false;
		Holder<Potion> own = this.potion.get();
		if (own == potion || own.value() == potion.value())
			return true;
		return own.unwrapKey().isPresent() && own.unwrapKey().equals(potion.unwrapKey());
	}

	/** Fresh copies of the potion's effects followed by the custom ones. */
	public Iterable<MobEffectInstance> getAllEffects() {
		List<MobEffectInstance> all = new ArrayList<>();
		potion.ifPresent(holder -> {
			for (MobEffectInstance effect : holder.value().getEffects())
				all.add(new MobEffectInstance(effect));
		});
		for (MobEffectInstance effect : customEffects)
			all.add(new MobEffectInstance(effect));
		return all;
	}
}
