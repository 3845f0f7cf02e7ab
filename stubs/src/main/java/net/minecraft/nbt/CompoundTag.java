// Stand-in for Minecraft's CompoundTag: named tags. A missing or mistyped key reads as 0, false or empty.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
	/**
	 * Keys keep insertion order here, so getAllKeys, write and toString list them as added;
	 * Minecraft keeps them in a HashMap whose order is not set.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	@Override
	public byte getId() {
		return TAG_COMPOUND;
	}

	public Set<String> getAllKeys() {
		return tags.keySet();
	}

	public int size() {
		return tags.size();
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	public Tag put(String key, Tag value) {
		return tags.put(key, value);
	}

	public Tag get(String key) {
		return tags.get(key);
	}

	public void remove(String key) {
		tags.remove(key);
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public boolean contains(String key, int type) {
		Tag tag = tags.get(key);
		return tag != null && (tag.getId() == type || type == TAG_ANY_NUMERIC && tag instanceof NumericTag);
	}

	public void putByte(String key, byte value) {
		tags.put(key, NumericTag.of(TAG_BYTE, value));
	}

	public void putShort(String key, short value) {
		tags.put(key, NumericTag.of(TAG_SHORT, value));
	}

	public void putInt(String key, int value) {
		tags.put(key, NumericTag.of(TAG_INT, value));
	}

	public void putLong(String key, long value) {
		tags.put(key, NumericTag.of(TAG_LONG, value));
	}

	public void putFloat(String key, float value) {
		tags.put(key, NumericTag.of(TAG_FLOAT, value));
	}

	public void putDouble(String key, double value) {
		tags.put(key, NumericTag.of(TAG_DOUBLE, value));
	}

	public void putBoolean(String key, boolean value) {
		putByte(key, (byte) (value ? 1 : 0));
	}

	public void putString(String key, String value) {
		tags.put(key, StringTag.valueOf(value));
	}

	public void putUUID(String key, UUID value) {
		long most = value.getMostSignificantBits();
		long least = value.getLeastSignificantBits();
		tags.put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
	}

	public void putLongArray(String key, long[] value) {
		tags.put(key, new LongArrayTag(value));
	}

	private NumericTag numeric(String key) {
		return tags.get(key) instanceof NumericTag tag ? tag : null;
	}

	public byte getByte(String key) {
		NumericTag tag = numeric(key);
		return tag == null ? 0 : tag.getAsByte();
	}

	public short getShort(String key) {
		NumericTag tag = numeric(key);
		return tag == null ? 0 : (short) tag.getAsInt();
	}

	public int getInt(String key) {
		NumericTag tag = numeric(key);
		return tag == null ? 0 : tag.getAsInt();
	}

	public long getLong(String key) {
		NumericTag tag = numeric(key);
		return tag == null ? 0 : tag.getAsLong();
	}

	public float getFloat(String key) {
		NumericTag tag = numeric(key);
		return tag == null ? 0 : tag.getAsFloat();
	}

	public double getDouble(String key) {
		NumericTag tag = numeric(key);
		return tag == null ? 0 : tag.getAsDouble();
	}

	public boolean getBoolean(String key) {
		return getByte(key) != 0;
	}

	public String getString(String key) {
		return tags.get(key) instanceof StringTag tag ? tag.getAsString() : "";
	}

	public boolean hasUUID(String key) {
		return tags.get(key) instanceof IntArrayTag tag && tag.getAsIntArray().length == 4;
	}

	public UUID getUUID(String key) {
		if (!hasUUID(key))
			throw new IllegalArgumentException("Expected UUID-Tag to be of length 4");
		int[] v = ((IntArrayTag) tags.get(key)).getAsIntArray();
		return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
	}

	public long[] getLongArray(String key) {
		return tags.get(key) instanceof LongArrayTag tag ? tag.getAsLongArray() : new long[0];
	}

	public CompoundTag getCompound(String key) {
		return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	public ListTag getList(String key, int type) {
		return tags.get(key) instanceof ListTag tag && (tag.isEmpty() || tag.getElementType() == type) ? tag : new ListTag();
	}

	public CompoundTag merge(CompoundTag other) {
		for (Map.Entry<String, Tag> entry : other.tags.entrySet()) {
			if (entry.getValue() instanceof CompoundTag child && tags.get(entry.getKey()) instanceof CompoundTag own)
				own.merge(child);
			else
				tags.put(entry.getKey(), entry.getValue().copy());
		}
		return this;
	}

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, value) -> copy.tags.put(key, value.copy()));
		return copy;
	}

	@Override
	public void write(DataOutput output) throws IOException {
		for (Map.Entry<String, Tag> entry : tags.entrySet()) {
			output.writeByte(entry.getValue().getId());
			output.writeUTF(entry.getKey());
			entry.getValue().write(output);
		}
		output.writeByte(TAG_END);
	}

	static CompoundTag read(DataInput input) throws IOException {
		CompoundTag tag = new CompoundTag();
		byte id;
		// Unlike Minecraft, reading does no size or nesting-depth accounting, so no limit applies
		// to how much or how deep this reads.
		while ((id = input.readByte()) != TAG_END) {
			String key = input.readUTF();
			tag.tags.put(key, Tag.read(id, input));
		}
		return tag;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag other && other.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		// Prints the map form {key=value}, not the SNBT text Minecraft gives, so the output cannot
		// be parsed back as SNBT.
		return tags.toString();
	}
}
