// Stand-in for Minecraft's PowderSnowBlock: snow that entities sink into unless they may walk on it.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PowderSnowBlock extends Block {
	public PowderSnowBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	protected MapCodec<PowderSnowBlock> codec() {
		return MapCodec.unit(this);
	}

	/** Mobs of the walkable tag, and entities wearing leather boots, walk on powder snow. */
	public static boolean canEntityWalkOnPowderSnow(Entity entity) {
		if (entity.getType().is(EntityTypeTags.POWDER_SNOW_WALKABLE_MOBS))
			return true;
		return entity instanceof LivingEntity living && living.getItemBySlot(EquipmentSlot.FEET).is(Items.LEATHER_BOOTS);
	}

	/** Solid only for an entity that may walk on it and stands above it. */
	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		if (context instanceof net.minecraft.world.phys.shapes.EntityCollisionContext entityContext && entityContext.getEntity() != null
				&& canEntityWalkOnPowderSnow(entityContext.getEntity()) && context.isAbove(Shapes.block(), pos, false))
			return Shapes.block();
		return Shapes.empty();
	}

	/** Entities inside are slowed and count as in powder snow (they start to freeze). */
	@Override
	protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
		entity.makeStuckInBlock(state, new Vec3(0.9F, 1.5, 0.9F));
		entity.isInPowderSnow = true;
	}
}
