// Stand-in for DataFixerUpper's MapCodec: a codec of a value kept as fields of a map; the stand-in's only kind is the unit codec, which always yields the same built value.
package com.mojang.serialization;

import java.util.function.Supplier;

public class MapCodec<A> {
	private final Supplier<A> unit;

	private MapCodec(Supplier<A> unit) {
		this.unit = unit;
	}

	public static <A> MapCodec<A> unit(A value) {
		return new MapCodec<>(() -> value);
	}

	public static <A> MapCodec<A> unit(Supplier<A> value) {
		return new MapCodec<>(value);
	}

	/** Reads a value: the unit codec builds its value whatever the input holds. */
	public A decode() {
		return unit.get();
	}
}
