// Stand-in for Minecraft's BlockStateProperties: the shared vanilla block state properties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
	public static final BooleanProperty POWERED = BooleanProperty.create("powered");
	public static final BooleanProperty LIT = BooleanProperty.create("lit");
	public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");
	public static final IntegerProperty POWER = IntegerProperty.create("power", 0, 15);
	public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);
	public static final IntegerProperty AGE_15 = IntegerProperty.create("age", 0, 15);
	/**
	 * Minecraft orders facing north, east, south, west, up, down; here Direction.values() order.
	 */
	public static final DirectionProperty FACING = DirectionProperty.create("facing");

	private BlockStateProperties() {
	}
}
