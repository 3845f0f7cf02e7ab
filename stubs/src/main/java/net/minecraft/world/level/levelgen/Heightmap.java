// Stand-in for Minecraft's Heightmap: the kinds of "highest block" a level can be asked for.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
	private Heightmap() {
	}

	public enum Types {
		WORLD_SURFACE_WG,
		WORLD_SURFACE,
		OCEAN_FLOOR_WG,
		OCEAN_FLOOR,
		MOTION_BLOCKING,
		MOTION_BLOCKING_NO_LEAVES;

		/** Whether a block state counts as the top for this kind. */
		public boolean isOpaque(BlockState state) {
			return switch (this) {
				case WORLD_SURFACE_WG, WORLD_SURFACE -> !state.isAir();
				case OCEAN_FLOOR_WG, OCEAN_FLOOR -> state.blocksMotion();
				case MOTION_BLOCKING -> state.blocksMotion() || !state.getFluidState().isEmpty();
				case MOTION_BLOCKING_NO_LEAVES -> (state.blocksMotion() || !state.getFluidState().isEmpty()) && !state.is(net.minecraft.tags.BlockTags.LEAVES);
			};
		}
	}
}
