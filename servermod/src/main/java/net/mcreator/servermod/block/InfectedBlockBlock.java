package net.mcreator.servermod.block;

import java.util.Collections;
import java.util.List;

import com.mojang.serialization.MapCodec;

import net.mcreator.servermod.block.entity.InfectedBlockEntity;
import net.mcreator.servermod.infection.InfectionHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * Blight: a block taken over by the infection. It has no model of its own; InfectedBlockRenderer
 * draws the block it replaced, tinted blue. Each scheduled tick it spreads (InfectionHelper) and
 * schedules the next.
 */
public class InfectedBlockBlock extends BaseEntityBlock {
	public static final MapCodec<InfectedBlockBlock> CODEC = simpleCodec(properties -> new InfectedBlockBlock());
	/**
	 * The same spacing InfectionHelper uses for the first tick: 400 to 1019 ticks.
	 */
	private static final int MIN_SPREAD_DELAY = 400;
	private static final int SPREAD_DELAY_SPREAD = 620;

	public InfectedBlockBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).sound(SoundType.SLIME_BLOCK).strength(1.0F));
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new InfectedBlockEntity(pos, state);
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		super.onPlace(state, level, pos, oldState, movedByPiston);
		if (!oldState.is(this))
			InfectionHelper.trackInfectedBlock(level, pos);
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (!newState.is(this))
			InfectionHelper.untrackInfectedBlock(level, pos);
		super.onRemove(state, level, pos, newState, movedByPiston);
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		InfectionHelper.tickInfectedBlock(level, pos, random);
		// The tick may have turned this position into something else; only blight keeps ticking.
		if (level.getBlockState(pos).is(this))
			level.scheduleTick(pos, this, MIN_SPREAD_DELAY + random.nextInt(SPREAD_DELAY_SPREAD));
	}

	@Override
	public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
		// Counted once per tick together with InfectionHelper's own contact check.
		InfectionHelper.noteTouchingInfectedBlock(entity);
		super.stepOn(level, pos, state, entity);
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		// Blight drops nothing; the replaced block comes back only through /infectionwipe.
		return Collections.emptyList();
	}
}
