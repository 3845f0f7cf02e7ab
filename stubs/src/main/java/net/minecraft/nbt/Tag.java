// Stand-in for Minecraft's Tag: one value of the NBT format, written in its binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
	int TAG_END = 0;
	int TAG_BYTE = 1;
	int TAG_SHORT = 2;
	int TAG_INT = 3;
	int TAG_LONG = 4;
	int TAG_FLOAT = 5;
	int TAG_DOUBLE = 6;
	int TAG_STRING = 8;
	int TAG_LIST = 9;
	int TAG_COMPOUND = 10;
	int TAG_INT_ARRAY = 11;
	int TAG_LONG_ARRAY = 12;
	int TAG_ANY_NUMERIC = 99;

	byte getId();

	void write(DataOutput output) throws IOException;

	Tag copy();

	default String getAsString() {
		return toString();
	}

	static Tag read(byte id, DataInput input) throws IOException {
		switch (id) {
			case TAG_BYTE: return NumericTag.of(TAG_BYTE, input.readByte());
			case TAG_SHORT: return NumericTag.of(TAG_SHORT, input.readShort());
			case TAG_INT: return NumericTag.of(TAG_INT, input.readInt());
			case TAG_LONG: return NumericTag.of(TAG_LONG, input.readLong());
			case TAG_FLOAT: return NumericTag.of(TAG_FLOAT, input.readFloat());
			case TAG_DOUBLE: return NumericTag.of(TAG_DOUBLE, input.readDouble());
			case TAG_STRING: return StringTag.valueOf(input.readUTF());
			case TAG_LIST: return ListTag.read(input);
			case TAG_COMPOUND: return CompoundTag.read(input);
			case TAG_INT_ARRAY: {
				int[] values = new int[input.readInt()];
				for (int i = 0; i < values.length; i++)
					values[i] = input.readInt();
				return new IntArrayTag(values);
			}
			case TAG_LONG_ARRAY: {
				long[] values = new long[input.readInt()];
				for (int i = 0; i < values.length; i++)
					values[i] = input.readLong();
				return new LongArrayTag(values);
			}
			// Ids 0 and 7 (end and byte array) land here; the host reads both, and it limits the
			// size and depth of what it reads.
			default: throw new IOException("Unknown NBT tag id " + id);
		}
	}
}
