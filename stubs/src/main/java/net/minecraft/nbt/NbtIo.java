// Stand-in for Minecraft's NbtIo: a compound written to or read from a gzip file.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
	private NbtIo() {
	}

	public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
		Files.createDirectories(path.getParent());
		try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(path)))) {
			out.writeByte(Tag.TAG_COMPOUND);
			out.writeUTF("");
			tag.write(out);
		}
	}

	public static CompoundTag readCompressed(Path path) throws IOException {
		try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(path)))) {
			byte id = in.readByte();
			in.readUTF();
			// A root tag that is not a compound throws ClassCastException here; the host throws an
			// IOException instead.
			return (CompoundTag) Tag.read(id, in);
		}
	}
}
