// Stand-in for Minecraft's AttributeMap: an entity's attribute instances, made from its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
	private final AttributeSupplier supplier;
	/** By attribute value, so a DeferredHolder and a registry holder of one attribute meet. */
	private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
	private Runnable onChange = () -> {
	};

	public AttributeMap(AttributeSupplier supplier) {
		this.supplier = supplier;
	}

	/** What runs when any instance changes (the living entity resizes with its scale). */
	public void setOnChange(Runnable onChange) {
		this.onChange = onChange;
	}

	public AttributeInstance getInstance(Holder<Attribute> attribute) {
		AttributeInstance instance = attributes.get(attribute.value());
		if (instance == null) {
			// Changes only run onChange; Minecraft instead queues the instance to update and, when
			// it is syncable, to sync.
			instance = supplier.createInstance(changed -> onChange.run(), attribute);
			if (instance != null)
				attributes.put(attribute.value(), instance);
		}
		return instance;
	}

	public boolean hasModifier(Holder<Attribute> attribute, ResourceLocation id) {
		AttributeInstance instance = attributes.get(attribute.value());
		// Without an instance this stub answers false; Minecraft asks the type's supplier instead.
		return instance != null && instance.getModifier(id) != null;
	}

	public double getValue(Holder<Attribute> attribute) {
		AttributeInstance instance = getInstance(attribute);
		if (instance == null)
			throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
		return instance.getValue();
	}

	public double getBaseValue(Holder<Attribute> attribute) {
		AttributeInstance instance = getInstance(attribute);
		if (instance == null)
			throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
		return instance.getBaseValue();
	}

	public Collection<AttributeInstance> getInstances() {
		// Minecraft lists only the instances already made; this first makes one for every
		// attribute of the type, so the copy methods below cover all of them.
		for (Holder<Attribute> attribute : supplier.attributes())
			getInstance(attribute);
		return List.copyOf(attributes.values());
	}

	/** Copies only the base values from another map (what every respawned player keeps). */
	public void assignBaseValues(AttributeMap other) {
		for (AttributeInstance instance : other.getInstances()) {
			AttributeInstance mine = getInstance(instance.getAttribute());
			if (mine != null)
				mine.setBaseValue(instance.getBaseValue());
		}
	}

	/** Copies base values and permanent modifiers from another map (a respawned player's). */
	public void assignAllValues(AttributeMap other) {
		for (AttributeInstance instance : other.getInstances()) {
			AttributeInstance mine = getInstance(instance.getAttribute());
			if (mine != null)
				mine.replaceFrom(instance);
		}
	}

	public ListTag save() {
		ListTag list = new ListTag();
		for (AttributeInstance instance : attributes.values()) {
			ResourceLocation id = BuiltInRegistries.ATTRIBUTE.getKey(instance.getAttribute().value());
			if (id == null)
				continue;
			CompoundTag tag = instance.save();
			tag.putString("id", id.toString());
			list.add(tag);
		}
		return list;
	}

	public void load(ListTag list) {
		for (int i = 0; i < list.size(); i++) {
			CompoundTag tag = list.getCompound(i);
			Attribute attribute = BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.parse(tag.getString("id")));
			if (attribute == null)
				continue;
			for (Holder<Attribute> holder : supplier.attributes()) {
				if (holder.value() == attribute) {
					getInstance(holder).load(tag);
					break;
				}
			}
		}
	}
}
