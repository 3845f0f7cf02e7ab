// Stand-in for Minecraft's EntityCollisionContext: the collision context of an entity (its feet height, sneaking, held item).
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.FluidState;

public class EntityCollisionContext implements CollisionContext {
	static final CollisionContext EMPTY = new EntityCollisionContext(null) {
		@Override
		public boolean isAbove(VoxelShape shape, BlockPos pos, boolean canAscend) {
			return canAscend;
		}
	};
	private final Entity entity;

	protected EntityCollisionContext(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	@Override
	public boolean isDescending() {
		return entity != null && entity.isDescending();
	}

	@Override
	public boolean isAbove(VoxelShape shape, BlockPos pos, boolean canAscend) {
		if (entity == null)
			return canAscend;
		// An empty shape counts here as a top at the block's base, so this is false for a feet
		// height below pos.getY(); in Minecraft an empty shape's max Y is negative infinity, so
		// the check is always true.
		double top = pos.getY() + (shape.isEmpty() ? 0.0 : shape.max(Direction.Axis.Y));
		return entity.getY() > top - 1.0E-5;
	}

	@Override
	public boolean isHoldingItem(Item item) {
		return entity instanceof LivingEntity living && living.getMainHandItem().is(item);
	}

	@Override
	public boolean canStandOnFluid(FluidState fluidAbove, FluidState fluid) {
		return entity instanceof LivingEntity living && living.canStandOnFluid(fluid) && !fluidAbove.getType().isSame(fluid.getType());
	}
}
