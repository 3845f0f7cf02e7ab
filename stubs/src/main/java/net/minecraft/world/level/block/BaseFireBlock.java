// Stand-in for Minecraft's BaseFireBlock: fire; it burns entities inside it, and picks normal or soul fire for a place.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BaseFireBlock extends Block {
	private static final VoxelShape DOWN_AABB = Block.box(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);
	private final float fireDamage;

	public BaseFireBlock(BlockBehaviour.Properties properties, float fireDamage) {
		super(properties);
		this.fireDamage = fireDamage;
	}

	/** Soul fire over soul sand or soul soil, else normal fire. */
	public static BlockState getState(BlockGetter level, BlockPos pos) {
		BlockState below = level.getBlockState(pos.below());
		if (below.is(Blocks.SOUL_SAND) || below.is(Blocks.SOUL_SOIL))
			return Blocks.SOUL_FIRE.defaultBlockState();
		return Blocks.FIRE.defaultBlockState();
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return DOWN_AABB;
	}

	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.empty();
	}

	/** Sets the entity alight and hurts it, unless it is fire immune. */
	@Override
	protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
		if (!entity.fireImmune()) {
			entity.igniteForSeconds(8.0F);
			entity.hurt(level.damageSources().inFire(), fireDamage);
		}
	}
}
