// Stand-in for Minecraft's AttributeSupplier: the attributes an entity type has, with their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;

public class AttributeSupplier {
	private final Map<Attribute, Holder<Attribute>> holders;
	private final Map<Attribute, Double> baseValues;

	private AttributeSupplier(Map<Attribute, Holder<Attribute>> holders, Map<Attribute, Double> baseValues) {
		this.holders = new LinkedHashMap<>(holders);
		this.baseValues = new LinkedHashMap<>(baseValues);
	}

	public static Builder builder() {
		return new Builder();
	}

	public double getBaseValue(Holder<Attribute> attribute) {
		Double value = baseValues.get(attribute.value());
		if (value == null)
			throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
		return value;
	}

	public double getValue(Holder<Attribute> attribute) {
		return getBaseValue(attribute);
	}

	/** A fresh instance of the attribute at its base value, or null when the type lacks it. */
	public AttributeInstance createInstance(Consumer<AttributeInstance> onDirty, Holder<Attribute> attribute) {
		Double value = baseValues.get(attribute.value());
		if (value == null)
			return null;
		// The base value is set before the change callback is attached, so making an instance
		// never reports a change for an instance its map does not hold yet.
		AttributeInstance[] made = new AttributeInstance[1];
		AttributeInstance instance = new AttributeInstance(attribute, changed -> {
			if (made[0] != null)
				onDirty.accept(changed);
		});
		instance.setBaseValue(value);
		made[0] = instance;
		return instance;
	}

	/** The attributes of the type, as the holders they were added with. */
	public Iterable<Holder<Attribute>> attributes() {
		return holders.values();
	}

	public static class Builder {
		private final Map<Attribute, Holder<Attribute>> holders = new LinkedHashMap<>();
		private final Map<Attribute, Double> baseValues = new LinkedHashMap<>();

		public Builder() {
		}

		public Builder(AttributeSupplier supplier) {
			holders.putAll(supplier.holders);
			baseValues.putAll(supplier.baseValues);
		}

		public Builder add(Holder<Attribute> attribute) {
			return add(attribute, attribute.value().getDefaultValue());
		}

		public Builder add(Holder<Attribute> attribute, double value) {
			holders.put(attribute.value(), attribute);
			baseValues.put(attribute.value(), value);
			return this;
		}

		public AttributeSupplier build() {
			return new AttributeSupplier(holders, baseValues);
		}
	}
}
