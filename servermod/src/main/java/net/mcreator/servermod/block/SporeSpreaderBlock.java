/*
 * Each placed spreader runs a self-renewing scheduled tick. onPlace registers it with
 * InfectionHelper and schedules the first burst, each tick registers it again, fires spores and
 * schedules the next one, and onRemove unregisters it. Replacing it with another state of itself
 * changes neither the registration nor the schedule.
 */
package net.mcreator.servermod.block;

import net.mcreator.servermod.infection.InfectionHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Grows on blight and keeps puffing out spore projectiles, which infect the blocks they hit.
 */
public class SporeSpreaderBlock extends Block {
	/**
	 * A burst every 5 to 10 seconds.
	 */
	private static final int MIN_BURST_DELAY = 100;
	/**
	 * Added to nextInt's range of 0 to 99, the delay falls between 100 and 199 ticks.
	 */
	private static final int BURST_DELAY_SPREAD = 100;

	public SporeSpreaderBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).sound(SoundType.FUNGUS).strength(0.5F).noOcclusion().lightLevel(state -> 6));
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		super.onPlace(state, level, pos, oldState, movedByPiston);
		// Returning on the client keeps tracking and ticks on the server side; a same-block state
		// change returns too, so no second tick chain starts.
		if (level.isClientSide() || oldState.is(this))
			return;
		InfectionHelper.trackSporeSpreader(level, pos);
		level.scheduleTick(pos, this, MIN_BURST_DELAY + level.getRandom().nextInt(BURST_DELAY_SPREAD));
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (!newState.is(this))
			InfectionHelper.untrackSporeSpreader(level, pos);
		super.onRemove(state, level, pos, newState, movedByPiston);
	}

	@Override
	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// Tracked again after a restart, when its scheduled tick comes round.
		InfectionHelper.trackSporeSpreader(level, pos);
		InfectionHelper.spawnSpores(level, pos, random);
		// Rescheduled every time, so the bursts keep coming for as long as the block remains.
		level.scheduleTick(pos, this, MIN_BURST_DELAY + random.nextInt(BURST_DELAY_SPREAD));
	}
}
