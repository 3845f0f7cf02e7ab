// Stand-in for Minecraft's CollisionContext: who is asking for a block's shape (an entity or nobody).
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.FluidState;

public interface CollisionContext {
	static CollisionContext empty() {
		return EntityCollisionContext.EMPTY;
	}

	static CollisionContext of(Entity entity) {
		return new EntityCollisionContext(entity);
	}

	boolean isDescending();

	/** Whether the asker's feet are above the top of the shape placed at the position. */
	boolean isAbove(VoxelShape shape, BlockPos pos, boolean canAscend);

	boolean isHoldingItem(Item item);

	boolean canStandOnFluid(FluidState fluidAbove, FluidState fluid);
}
