// Stand-in for Minecraft's ListTag: a list of tags of one kind.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Accepts tags of mixed kinds, unlike Minecraft's ListTag, which refuses an element whose type
 * differs from the list's.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
	@Override
	public byte getId() {
		return TAG_LIST;
	}

	public int getElementType() {
		return isEmpty() ? TAG_END : get(0).getId();
	}

	public CompoundTag getCompound(int index) {
		return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	public String getString(int index) {
		return index >= 0 && index < size() && get(index) instanceof StringTag tag ? tag.getAsString() : "";
	}

	@Override
	public void write(DataOutput output) throws IOException {
		output.writeByte(getElementType());
		output.writeInt(size());
		for (Tag tag : this)
			tag.write(output);
	}

	static ListTag read(DataInput input) throws IOException {
		byte type = input.readByte();
		int size = input.readInt();
		ListTag list = new ListTag();
		for (int i = 0; i < size; i++)
			list.add(Tag.read(type, input));
		return list;
	}

	@Override
	public ListTag copy() {
		ListTag copy = new ListTag();
		for (Tag tag : this)
			copy.add(tag.copy());
		return copy;
	}
}
