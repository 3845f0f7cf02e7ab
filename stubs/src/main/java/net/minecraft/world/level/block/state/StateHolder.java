// Stand-in for Minecraft's StateHolder: one combination of property values of an owner (a block); setValue hands back the owner's matching state.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
	protected final O owner;
	private final Map<Property<?>, Comparable<?>> values;
	private Map<Map<Property<?>, Comparable<?>>, S> table;

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
		this.owner = owner;
		this.values = Collections.unmodifiableMap(values);
	}

	void setTable(Map<Map<Property<?>, Comparable<?>>, S> table) {
		this.table = table;
	}

	public Collection<Property<?>> getProperties() {
		return values.keySet();
	}

	public Map<Property<?>, Comparable<?>> getValues() {
		return values;
	}

	public <T extends Comparable<T>> boolean hasProperty(Property<T> property) {
		return values.containsKey(property);
	}

	public <T extends Comparable<T>> T getValue(Property<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null)
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
		return property.getValueClass().cast(value);
	}

	public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
		return with(property, value);
	}

	/** The state with the property moved to its next value (wrapping round). */
	public <T extends Comparable<T>> S cycle(Property<T> property) {
		List<T> possible = property.getPossibleValues();
		int index = possible.indexOf(getValue(property));
		return setValue(property, possible.get((index + 1) % possible.size()));
	}

	@SuppressWarnings("unchecked")
	private S self() {
		return (S) this;
	}

	private <T extends Comparable<T>> S with(Property<T> property, T value) {
		if (value.equals(values.get(property)))
			return self();
		if (!property.getPossibleValues().contains(value))
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
		Map<Property<?>, Comparable<?>> wanted = new java.util.LinkedHashMap<>(values);
		wanted.put(property, value);
		S state = table.get(wanted);
		if (state == null)
			throw new IllegalStateException("No state of " + owner + " with " + wanted);
		return state;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public String toString() {
		StringBuilder builder = new StringBuilder(String.valueOf(owner));
		if (!values.isEmpty()) {
			builder.append('[');
			boolean first = true;
			for (Map.Entry<Property<?>, Comparable<?>> entry : values.entrySet()) {
				if (!first)
					builder.append(',');
				first = false;
				Property property = entry.getKey();
				builder.append(property.getName()).append('=').append(property.getName(entry.getValue()));
			}
			builder.append(']');
		}
		return builder.toString();
	}
}
