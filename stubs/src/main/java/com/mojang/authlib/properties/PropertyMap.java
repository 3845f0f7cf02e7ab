// Stand-in for authlib's PropertyMap: a game profile's properties, several per name, in insertion order.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PropertyMap {
	private final Map<String, List<Property>> properties = new LinkedHashMap<>();

	public boolean put(String name, Property property) {
		return properties.computeIfAbsent(name, key -> new ArrayList<>()).add(property);
	}

	/** The properties of that name; empty when there are none. */
	public Collection<Property> get(String name) {
		return List.copyOf(properties.getOrDefault(name, List.of()));
	}

	public Collection<Property> removeAll(String name) {
		List<Property> removed = properties.remove(name);
		return removed == null ? List.of() : removed;
	}

	public boolean containsKey(String name) {
		return properties.containsKey(name);
	}

	public Set<String> keySet() {
		return properties.keySet();
	}

	public Collection<Property> values() {
		List<Property> all = new ArrayList<>();
		properties.values().forEach(all::addAll);
		return all;
	}

	public boolean isEmpty() {
		return properties.isEmpty();
	}

	public void clear() {
		properties.clear();
	}
}
