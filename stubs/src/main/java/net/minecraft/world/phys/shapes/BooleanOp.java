// Stand-in for Minecraft's BooleanOp: how two shapes combine (only AND, the overlap, is asked here).
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
	BooleanOp AND = (a, b) -> a && b;
	BooleanOp OR = (a, b) -> a || b;

	boolean apply(boolean a, boolean b);
}
