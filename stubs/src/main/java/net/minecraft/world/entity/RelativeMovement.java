// Stand-in for Minecraft's RelativeMovement: which parts of a teleport are relative to where the entity is.
package net.minecraft.world.entity;

import java.util.EnumSet;
import java.util.Set;

public enum RelativeMovement {
	X, Y, Z, Y_ROT, X_ROT;

	public static final Set<RelativeMovement> ALL = Set.copyOf(EnumSet.allOf(RelativeMovement.class));
	public static final Set<RelativeMovement> ROTATION = Set.copyOf(EnumSet.of(X_ROT, Y_ROT));
}
