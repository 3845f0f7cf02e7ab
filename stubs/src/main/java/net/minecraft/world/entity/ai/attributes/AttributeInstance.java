// Stand-in for Minecraft's AttributeInstance: one attribute of one entity, its base value and its modifiers, summed by the host's rules.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
	private final Holder<Attribute> attribute;
	private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
	private final Map<ResourceLocation, AttributeModifier> permanentModifiers = new LinkedHashMap<>();
	private final Consumer<AttributeInstance> onDirty;
	private double baseValue;

	public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
		this.attribute = attribute;
		this.onDirty = onDirty;
		this.baseValue = attribute.value().getDefaultValue();
	}

	public Holder<Attribute> getAttribute() {
		return attribute;
	}

	public double getBaseValue() {
		return baseValue;
	}

	public void setBaseValue(double baseValue) {
		if (baseValue != this.baseValue) {
			this.baseValue = baseValue;
			onDirty.accept(this);
		}
	}

	public Set<AttributeModifier> getModifiers() {
		return Set.copyOf(modifiers.values());
	}

	public AttributeModifier getModifier(ResourceLocation id) {
		return modifiers.get(id);
	}

	public boolean hasModifier(ResourceLocation id) {
		return modifiers.containsKey(id);
	}

	private void addModifier(AttributeModifier modifier) {
		if (modifiers.putIfAbsent(modifier.id(), modifier) != null)
			throw new IllegalArgumentException("Modifier is already applied on this attribute!");
		onDirty.accept(this);
	}

	public void addOrUpdateTransientModifier(AttributeModifier modifier) {
		AttributeModifier old = modifiers.put(modifier.id(), modifier);
		if (old != modifier)
			onDirty.accept(this);
	}

	public void addTransientModifier(AttributeModifier modifier) {
		addModifier(modifier);
	}

	public void addPermanentModifier(AttributeModifier modifier) {
		addModifier(modifier);
		permanentModifiers.put(modifier.id(), modifier);
	}

	public void removeModifier(AttributeModifier modifier) {
		removeModifier(modifier.id());
	}

	public boolean removeModifier(ResourceLocation id) {
		permanentModifiers.remove(id);
		if (modifiers.remove(id) != null) {
			onDirty.accept(this);
			return true;
		}
		return false;
	}

	/**
	 * The host's sum: ADD_VALUE modifiers are added to the base; each ADD_MULTIPLIED_BASE adds that
	 * sum times its amount; each ADD_MULTIPLIED_TOTAL then multiplies by 1 + amount; the attribute
	 * clamps the result.
	 */
	public double getValue() {
		double base = baseValue;
		for (AttributeModifier modifier : modifiers.values())
			if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE)
				base += modifier.amount();
		double value = base;
		for (AttributeModifier modifier : modifiers.values())
			if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE)
				value += base * modifier.amount();
		for (AttributeModifier modifier : modifiers.values())
			if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
				value *= 1.0 + modifier.amount();
		return attribute.value().sanitizeValue(value);
	}

	/** Copies the base value and the permanent modifiers (what a respawned player keeps). */
	public void replaceFrom(AttributeInstance other) {
		// Minecraft's replaceFrom copies all of the other instance's modifiers, transient ones
		// included; this stub keeps only the permanent ones and drops every transient modifier.
		baseValue = other.baseValue;
		modifiers.clear();
		permanentModifiers.clear();
		for (AttributeModifier modifier : other.permanentModifiers.values()) {
			modifiers.put(modifier.id(), modifier);
			permanentModifiers.put(modifier.id(), modifier);
		}
		onDirty.accept(this);
	}

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		// Minecraft's instance also writes its attribute's id into this tag; here
		// AttributeMap.save adds it, so an instance saved alone carries no id.
		tag.putDouble("base", baseValue);
		if (!permanentModifiers.isEmpty()) {
			ListTag list = new ListTag();
			for (AttributeModifier modifier : permanentModifiers.values())
				list.add(modifier.save());
			tag.put("modifiers", list);
		}
		return tag;
	}

	public void load(CompoundTag tag) {
		baseValue = tag.getDouble("base");
		// Minecraft's load adds the saved modifiers to those already held; this stub first removes
		// the current permanent ones.
		for (ResourceLocation id : new ArrayList<>(permanentModifiers.keySet()))
			modifiers.remove(id);
		permanentModifiers.clear();
		ListTag list = tag.getList("modifiers", Tag.TAG_COMPOUND);
		for (int i = 0; i < list.size(); i++) {
			AttributeModifier modifier = AttributeModifier.load(list.getCompound(i));
			modifiers.put(modifier.id(), modifier);
			permanentModifiers.put(modifier.id(), modifier);
		}
		onDirty.accept(this);
	}
}
