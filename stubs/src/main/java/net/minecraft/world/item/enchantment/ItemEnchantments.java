// Stand-in for Minecraft's ItemEnchantments: the enchantments on a stack with their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class ItemEnchantments {
	/**
	 * Entries keep insertion order through LinkedHashMap; Minecraft keeps them in a hash map,
	 * whose order is unrelated to when each entry was added.
	 */
	public static final ItemEnchantments EMPTY = new ItemEnchantments(new LinkedHashMap<>(), true);
	private final Map<Holder<Enchantment>, Integer> enchantments;
	final boolean showInTooltip;

	/**
	 * Levels are stored unchecked; Minecraft's constructor throws IllegalArgumentException for a
	 * level below 0 or above 255.
	 */
	ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments, boolean showInTooltip) {
		this.enchantments = enchantments;
		this.showInTooltip = showInTooltip;
	}

	/** Whether two holders name the same enchantment (same object, same key or same value). */
	static boolean same(Holder<Enchantment> a, Holder<Enchantment> b) {
		if (a == b || a.equals(b) || a.value() == b.value())
			return true;
		Optional<ResourceKey<Enchantment>> keyA = a.unwrapKey();
		return keyA.isPresent() && keyA.equals(b.unwrapKey());
	}

	public int getLevel(Holder<Enchantment> enchantment) {
		for (Map.Entry<Holder<Enchantment>, Integer> entry : enchantments.entrySet()) {
			if (same(entry.getKey(), enchantment))
				return entry.getValue();
		}
		return 0;
	}

	public Set<Holder<Enchantment>> keySet() {
		return java.util.Collections.unmodifiableSet(enchantments.keySet());
	}

	public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() {
		return java.util.Collections.unmodifiableMap(enchantments).entrySet();
	}

	public int size() {
		return enchantments.size();
	}

	public boolean isEmpty() {
		return enchantments.isEmpty();
	}

	public Tag save() {
		CompoundTag levels = new CompoundTag();
		for (Map.Entry<Holder<Enchantment>, Integer> entry : enchantments.entrySet())
			entry.getKey().unwrapKey().ifPresent(key -> levels.putInt(key.location().toString(), entry.getValue()));
		CompoundTag tag = new CompoundTag();
		tag.put("levels", levels);
		tag.putBoolean("show_in_tooltip", showInTooltip);
		return tag;
	}

	/** Reads saved levels back, dropping enchantments the registry no longer has. */
	public static ItemEnchantments load(Tag saved, HolderLookup.Provider provider) {
		CompoundTag tag = (CompoundTag) saved;
		CompoundTag levels = tag.getCompound("levels");
		Mutable mutable = new Mutable(EMPTY);
		for (String id : levels.getAllKeys()) {
			ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id));
			provider.lookupOrThrow(Registries.ENCHANTMENT).get(key).ifPresent(holder -> mutable.set(holder, levels.getInt(id)));
		}
		mutable.showInTooltip = !tag.contains("show_in_tooltip") || tag.getBoolean("show_in_tooltip");
		return mutable.toImmutable();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ItemEnchantments other) || other.size() != size() || other.showInTooltip != showInTooltip)
			return false;
		for (Map.Entry<Holder<Enchantment>, Integer> entry : enchantments.entrySet()) {
			if (other.getLevel(entry.getKey()) != entry.getValue())
				return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		for (Integer level : enchantments.values())
			hash += level;
		return hash * 31 + size();
	}

	@Override
	public String toString() {
		return "ItemEnchantments{" + enchantments + "}";
	}

	/** A changeable copy used to build new enchantment sets. */
	public static class Mutable {
		private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();
		private boolean showInTooltip;

		public Mutable(ItemEnchantments from) {
			this.enchantments.putAll(from.enchantments);
			this.showInTooltip = from.showInTooltip;
		}

		private Holder<Enchantment> existing(Holder<Enchantment> enchantment) {
			for (Holder<Enchantment> holder : enchantments.keySet()) {
				if (same(holder, enchantment))
					return holder;
			}
			return null;
		}

		/** Sets the level (0 or less removes it); levels are capped at 255. */
		public void set(Holder<Enchantment> enchantment, int level) {
			Holder<Enchantment> key = existing(enchantment);
			if (key != null)
				enchantments.remove(key);
			if (level > 0)
				enchantments.put(key != null ? key : enchantment, Math.min(level, Enchantment.MAX_LEVEL));
		}

		/** Raises the level to at least the given one. */
		public void upgrade(Holder<Enchantment> enchantment, int level) {
			if (level > 0 && level > getLevel(enchantment))
				set(enchantment, level);
		}

		public void removeIf(java.util.function.Predicate<Holder<Enchantment>> predicate) {
			enchantments.keySet().removeIf(predicate);
		}

		public int getLevel(Holder<Enchantment> enchantment) {
			Holder<Enchantment> key = existing(enchantment);
			return key == null ? 0 : enchantments.get(key);
		}

		public Set<Holder<Enchantment>> keySet() {
			return enchantments.keySet();
		}

		public ItemEnchantments toImmutable() {
			return enchantments.isEmpty() && showInTooltip ? EMPTY : new ItemEnchantments(new LinkedHashMap<>(enchantments), showInTooltip);
		}
	}
}
