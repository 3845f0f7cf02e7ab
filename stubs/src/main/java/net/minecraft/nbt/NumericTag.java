// Stand-in for Minecraft's NumericTag and its byte, short, int, long, float and double kinds.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class NumericTag implements Tag {
	private final byte id;
	private final Number value;

	private NumericTag(byte id, Number value) {
		this.id = id;
		this.value = value;
	}

	public static NumericTag of(int id, Number value) {
		return new NumericTag((byte) id, value);
	}

	@Override
	public byte getId() {
		return id;
	}

	public byte getAsByte() {
		return value.byteValue();
	}

	public int getAsInt() {
		return value.intValue();
	}

	public long getAsLong() {
		return value.longValue();
	}

	public float getAsFloat() {
		return value.floatValue();
	}

	public double getAsDouble() {
		return value.doubleValue();
	}

	@Override
	public void write(DataOutput output) throws IOException {
		switch (id) {
			case TAG_BYTE -> output.writeByte(value.byteValue());
			case TAG_SHORT -> output.writeShort(value.shortValue());
			case TAG_INT -> output.writeInt(value.intValue());
			case TAG_LONG -> output.writeLong(value.longValue());
			case TAG_FLOAT -> output.writeFloat(value.floatValue());
			default -> output.writeDouble(value.doubleValue());
		}
	}

	@Override
	public Tag copy() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof NumericTag other && other.id == id && other.value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		// Prints the bare number; the host's numeric tags add a type suffix, such as 1b or 3L.
		return value.toString();
	}
}
