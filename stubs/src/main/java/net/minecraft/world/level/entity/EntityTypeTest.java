// Stand-in for Minecraft's EntityTypeTest: picks entities of a class (or type) out of a search.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
	T tryCast(B entity);
}
