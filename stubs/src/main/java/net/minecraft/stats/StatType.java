// Stand-in for Minecraft's StatType: a kind of statistic (items used, custom...), handing out one Stat per value.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

public class StatType<T> {
	private final String name;
	private final Map<T, Stat<T>> stats = new IdentityHashMap<>();

	public StatType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public synchronized Stat<T> get(T value) {
		return stats.computeIfAbsent(value, v -> new Stat<>(this, v));
	}

	public synchronized boolean contains(T value) {
		return stats.containsKey(value);
	}
}
