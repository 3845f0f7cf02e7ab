// Stand-in for Minecraft's SynchedEntityData: an entity's synched values, by accessor, with their dirty flags.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
	private static final Map<Class<?>, Integer> ID_COUNTERS = new HashMap<>();
	private final SyncedDataHolder entity;
	private final Map<Integer, DataItem<?>> items;
	private boolean dirty;

	private SynchedEntityData(SyncedDataHolder entity, Map<Integer, DataItem<?>> items) {
		this.entity = entity;
		this.items = items;
	}

	/**
	 * Gives the next id for the class: ids run on from the ids the superclasses took, so a subclass
	 * never reuses one of its parents'.
	 */
	public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
		int id;
		if (ID_COUNTERS.containsKey(clazz)) {
			id = ID_COUNTERS.get(clazz) + 1;
		} else {
			int parentCount = 0;
			for (Class<?> parent = clazz.getSuperclass(); parent != null; parent = parent.getSuperclass()) {
				if (ID_COUNTERS.containsKey(parent)) {
					parentCount = ID_COUNTERS.get(parent) + 1;
					break;
				}
			}
			id = parentCount;
		}
		// No upper bound is checked; the host throws once an id passes 254.
		ID_COUNTERS.put(clazz, id);
		return serializer.createAccessor(id);
	}

	@SuppressWarnings("unchecked")
	private <T> DataItem<T> getItem(EntityDataAccessor<T> accessor) {
		DataItem<T> item = (DataItem<T>) items.get(accessor.id());
		if (item == null)
			throw new IllegalArgumentException("Data value id " + accessor.id() + " is not defined for " + entity.getClass().getName());
		return item;
	}

	public boolean hasItem(EntityDataAccessor<?> accessor) {
		return items.containsKey(accessor.id());
	}

	public <T> T get(EntityDataAccessor<T> accessor) {
		return getItem(accessor).value;
	}

	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		set(accessor, value, false);
	}

	public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
		DataItem<T> item = getItem(accessor);
		if (force || !Objects.equals(value, item.value)) {
			item.value = accessor.serializer().copy(value);
			item.dirty = true;
			dirty = true;
			entity.onSyncedDataUpdated(accessor);
		}
	}

	public boolean isDirty() {
		// Nothing here clears the flag; in the host, packDirty resets it once the changes are
		// packed.
		return dirty;
	}

	private static final class DataItem<T> {
		private T value;
		private boolean dirty;

		private DataItem(T value) {
			this.value = value;
		}
	}

	public static class Builder {
		private final SyncedDataHolder entity;
		private final Map<Integer, DataItem<?>> items = new LinkedHashMap<>();

		public Builder(SyncedDataHolder entity) {
			this.entity = entity;
		}

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			if (items.containsKey(accessor.id()))
				throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + " in " + entity.getClass().getName());
			items.put(accessor.id(), new DataItem<>(accessor.serializer().copy(value)));
			return this;
		}

		public SynchedEntityData build() {
			// Gaps among the defined ids are accepted; the host's build throws for any id below
			// the highest that was left undefined.
			return new SynchedEntityData(entity, items);
		}
	}
}
