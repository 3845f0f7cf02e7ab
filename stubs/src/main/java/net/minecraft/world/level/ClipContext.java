// Stand-in for Minecraft's ClipContext: a ray cast's segment and which block and fluid shapes stop it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
	private final Vec3 from;
	private final Vec3 to;
	private final Block block;
	private final Fluid fluid;
	private final CollisionContext collisionContext;

	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
		this(from, to, block, fluid, entity == null ? CollisionContext.empty() : CollisionContext.of(entity));
	}

	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext collisionContext) {
		this.from = from;
		this.to = to;
		this.block = block;
		this.fluid = fluid;
		this.collisionContext = collisionContext;
	}

	public Vec3 getFrom() {
		return from;
	}

	public Vec3 getTo() {
		return to;
	}

	public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
		return block.get(state, level, pos, collisionContext);
	}

	public VoxelShape getFluidShape(FluidState state, BlockGetter level, BlockPos pos) {
		if (!fluid.canPick(state))
			return Shapes.empty();
		// Minecraft takes the fluid's own shape, which fills the whole cell when the same fluid
		// lies above; this stub always builds a box of the fluid's own height.
		return Shapes.box(0.0, 0.0, 0.0, 1.0, Math.max(0.0625, state.getOwnHeight()), 1.0);
	}

	public enum Block {
		COLLIDER((state, level, pos, context) -> state.getCollisionShape(level, pos, context)),
		OUTLINE((state, level, pos, context) -> state.getShape(level, pos, context)),
		VISUAL((state, level, pos, context) -> state.getVisualShape(level, pos, context)),
		FALLDAMAGE_RESETTING((state, level, pos, context) -> state.is(net.minecraft.tags.BlockTags.FALL_DAMAGE_RESETTING) ? Shapes.block() : Shapes.empty());

		private final ShapeGetter shapeGetter;

		Block(ShapeGetter shapeGetter) {
			this.shapeGetter = shapeGetter;
		}

		public VoxelShape get(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
			return shapeGetter.get(state, level, pos, context);
		}
	}

	public enum Fluid {
		NONE,
		SOURCE_ONLY,
		ANY,
		WATER;

		public boolean canPick(FluidState state) {
			return switch (this) {
				case NONE -> false;
				case SOURCE_ONLY -> state.isSource();
				case ANY -> !state.isEmpty();
				case WATER -> state.is(net.minecraft.tags.FluidTags.WATER);
			};
		}
	}

	public interface ShapeGetter {
		VoxelShape get(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context);
	}
}
