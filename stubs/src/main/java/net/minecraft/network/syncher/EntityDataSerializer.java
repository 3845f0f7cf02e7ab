// Stand-in for Minecraft's EntityDataSerializer: how a synched value is copied when it is set.
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;

public interface EntityDataSerializer<T> {
	T copy(T value);

	default EntityDataAccessor<T> createAccessor(int id) {
		return new EntityDataAccessor<>(id, this);
	}

	static <T> EntityDataSerializer<T> simple() {
		return value -> value;
	}

	static <T> EntityDataSerializer<T> copying(UnaryOperator<T> copier) {
		return value -> value == null ? null : copier.apply(value);
	}
}
