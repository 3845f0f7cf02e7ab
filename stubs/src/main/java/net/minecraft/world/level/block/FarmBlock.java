// Stand-in for Minecraft's FarmBlock: farmland; a falling living entity may trample it back to dirt (NeoForge asks FarmlandTrampleEvent first).
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public class FarmBlock extends Block {
	public static final IntegerProperty MOISTURE = IntegerProperty.create("moisture", 0, 7);
	protected static final VoxelShape SHAPE = Block.box(0.0, 0.0, 0.0, 16.0, 15.0, 16.0);

	public FarmBlock(BlockBehaviour.Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(MOISTURE, 0));
	}

	@Override
	protected MapCodec<FarmBlock> codec() {
		return MapCodec.unit(this);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(MOISTURE);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	/**
	 * A living entity falling on it (chance grows with the fall) that is a player or may grief,
	 * and is big enough, tramples it to dirt, unless a FarmlandTrampleEvent listener cancels.
	 */
	@Override
	public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
		if (!level.isClientSide() && level.getRandom().nextFloat() < fallDistance - 0.5F && entity instanceof LivingEntity
				&& (entity instanceof Player || net.neoforged.neoforge.event.EventHooks.canEntityGrief(level, entity))
				&& entity.getBbWidth() * entity.getBbWidth() * entity.getBbHeight() > 0.512F) {
			if (!NeoForge.EVENT_BUS.post(new BlockEvent.FarmlandTrampleEvent(level, pos, state, fallDistance, entity)).isCanceled())
				level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
		}
		super.fallOn(level, state, pos, entity, fallDistance);
	}
}
