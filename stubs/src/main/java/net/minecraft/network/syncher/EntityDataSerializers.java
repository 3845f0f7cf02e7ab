// Stand-in for Minecraft's EntityDataSerializers: the kinds of synched values.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

public final class EntityDataSerializers {
	/**
	 * These serializers only copy values; the host's also encode them for the network.
	 */
	public static final EntityDataSerializer<Byte> BYTE = EntityDataSerializer.simple();
	public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.simple();
	public static final EntityDataSerializer<Float> FLOAT = EntityDataSerializer.simple();
	public static final EntityDataSerializer<Boolean> BOOLEAN = EntityDataSerializer.simple();
	public static final EntityDataSerializer<String> STRING = EntityDataSerializer.simple();
	public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = EntityDataSerializer.simple();
	public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = EntityDataSerializer.copying(CompoundTag::copy);

	private EntityDataSerializers() {
	}
}
