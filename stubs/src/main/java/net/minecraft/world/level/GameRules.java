// Stand-in for Minecraft's GameRules: the world's rules (boolean and integer), with their vanilla defaults.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRules {
	/**
	 * Only these seven rules exist in this stub; Minecraft registers many more, and each GameRules
	 * here holds just these.
	 */
	private static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
	public static final Key<BooleanValue> RULE_KEEPINVENTORY = bool("keepInventory", false);
	public static final Key<BooleanValue> RULE_DAYLIGHT = bool("doDaylightCycle", true);
	public static final Key<BooleanValue> RULE_WEATHER_CYCLE = bool("doWeatherCycle", true);
	public static final Key<BooleanValue> RULE_BLOCK_EXPLOSION_DROP_DECAY = bool("blockExplosionDropDecay", true);
	public static final Key<BooleanValue> RULE_MOB_EXPLOSION_DROP_DECAY = bool("mobExplosionDropDecay", true);
	public static final Key<BooleanValue> RULE_TNT_EXPLOSION_DROP_DECAY = bool("tntExplosionDropDecay", false);
	public static final Key<IntegerValue> RULE_RANDOMTICKING = integer("randomTickSpeed", 3);

	private final Map<Key<?>, Value<?>> rules = new LinkedHashMap<>();

	public GameRules() {
		for (Key<?> key : KEYS.values())
			rules.put(key, key.create());
	}

	private static Key<BooleanValue> bool(String id, boolean value) {
		Key<BooleanValue> key = new Key<>(id, () -> new BooleanValue(value));
		KEYS.put(id, key);
		return key;
	}

	private static Key<IntegerValue> integer(String id, int value) {
		Key<IntegerValue> key = new Key<>(id, () -> new IntegerValue(value));
		KEYS.put(id, key);
		return key;
	}

	public static Map<String, Key<?>> keys() {
		return java.util.Collections.unmodifiableMap(KEYS);
	}

	@SuppressWarnings("unchecked")
	public <T extends Value<T>> T getRule(Key<T> key) {
		return (T) rules.get(key);
	}

	public boolean getBoolean(Key<BooleanValue> key) {
		return getRule(key).get();
	}

	public int getInt(Key<IntegerValue> key) {
		return getRule(key).get();
	}

	public static final class Key<T extends Value<T>> {
		private final String id;
		private final java.util.function.Supplier<T> factory;

		Key(String id, java.util.function.Supplier<T> factory) {
			this.id = id;
			this.factory = factory;
		}

		public String getId() {
			return id;
		}

		T create() {
			return factory.get();
		}

		@Override
		public String toString() {
			return id;
		}
	}

	public abstract static class Value<T extends Value<T>> {
		public abstract String serialize();
	}

	public static class BooleanValue extends Value<BooleanValue> {
		private boolean value;

		BooleanValue(boolean value) {
			this.value = value;
		}

		public boolean get() {
			return value;
		}

		/**
		 * The server is ignored here, as in IntegerValue.set; Minecraft's set passes it to the
		 * rule's change callback.
		 */
		public void set(boolean value, net.minecraft.server.MinecraftServer server) {
			this.value = value;
		}

		@Override
		public String serialize() {
			return Boolean.toString(value);
		}
	}

	public static class IntegerValue extends Value<IntegerValue> {
		private int value;

		IntegerValue(int value) {
			this.value = value;
		}

		public int get() {
			return value;
		}

		public void set(int value, net.minecraft.server.MinecraftServer server) {
			this.value = value;
		}

		@Override
		public String serialize() {
			return Integer.toString(value);
		}
	}
}
