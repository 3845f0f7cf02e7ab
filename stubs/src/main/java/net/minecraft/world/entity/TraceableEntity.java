// Stand-in for Minecraft's TraceableEntity: an entity that knows who made it (fangs, primed TNT...).
package net.minecraft.world.entity;

public interface TraceableEntity {
	Entity getOwner();
}
