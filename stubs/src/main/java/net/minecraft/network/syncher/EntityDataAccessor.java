// Stand-in for Minecraft's EntityDataAccessor: the key of one synched value (its id in the class and its serializer).
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
	public int getId() {
		return id;
	}
}
