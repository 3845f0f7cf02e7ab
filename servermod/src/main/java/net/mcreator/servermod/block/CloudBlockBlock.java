package net.mcreator.servermod.block;

import java.util.Collections;
import java.util.List;

import com.mojang.serialization.MapCodec;

import net.mcreator.servermod.block.entity.CloudBlockEntity;
import net.mcreator.servermod.infection.InfectionBlockEntities;
import net.mcreator.servermod.procedures.SkyPowerProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * The Sky power's cloud. SkyPowerProcedure tracks each cloud with its owner; the block entity keeps
 * owner and expiry with the block, so a cloud still goes away on time after a restart.
 */
public class CloudBlockBlock extends BaseEntityBlock {
	public static final MapCodec<CloudBlockBlock> CODEC = simpleCodec(properties -> new CloudBlockBlock());

	public CloudBlockBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).sound(SoundType.WOOL).strength(0.3F).noOcclusion());
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new CloudBlockEntity(pos, state);
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		return RenderShape.MODEL;
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		return level.isClientSide() ? null : createTickerHelper(type, InfectionBlockEntities.CLOUD_BLOCK.get(), CloudBlockEntity::serverTick);
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		// A cloud broken or replaced by other means no longer counts toward its owner's clouds.
		if (!newState.is(this))
			SkyPowerProcedure.unregisterCloud(level, pos);
		super.onRemove(state, level, pos, newState, movedByPiston);
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		return Collections.emptyList();
	}
}
