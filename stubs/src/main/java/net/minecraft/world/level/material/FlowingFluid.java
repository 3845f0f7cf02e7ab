// Stand-in for Minecraft's FlowingFluid: a fluid with a source and flowing forms, held by a liquid block.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public class FlowingFluid extends Fluid {
	private final boolean source;
	private final Supplier<FlowingFluid> sourceFluid;
	private final Supplier<FlowingFluid> flowingFluid;
	private final Supplier<Block> block;
	private final FluidState[][] flowingStates = new FluidState[2][9];
	private final FluidState sourceState;
	private final FluidState fallingSourceState;

	protected FlowingFluid(boolean source, Supplier<FlowingFluid> sourceFluid, Supplier<FlowingFluid> flowingFluid, Supplier<Block> block) {
		this.source = source;
		this.sourceFluid = sourceFluid;
		this.flowingFluid = flowingFluid;
		this.block = block;
		this.sourceState = new FluidState(this, FluidState.AMOUNT_FULL, false);
		this.fallingSourceState = new FluidState(this, FluidState.AMOUNT_FULL, true);
		for (int falling = 0; falling < 2; falling++)
			for (int amount = 1; amount <= 8; amount++)
				flowingStates[falling][amount] = new FluidState(this, amount, falling == 1);
	}

	public Fluid getSource() {
		return sourceFluid.get();
	}

	public Fluid getFlowing() {
		return flowingFluid.get();
	}

	public FluidState getSource(boolean falling) {
		FlowingFluid src = sourceFluid.get();
		return falling ? src.fallingSourceState : src.sourceState;
	}

	public FluidState getFlowing(int amount, boolean falling) {
		// An amount outside 1..8 is clamped here, so 0 gives amount 1 and 12 gives 8, while
		// Minecraft throws for such a level.
		return flowingFluid.get().flowingStates[falling ? 1 : 0][Math.max(1, Math.min(8, amount))];
	}

	@Override
	public FluidState defaultFluidState() {
		return source ? sourceState : getFlowing(8, false);
	}

	public boolean isSource(FluidState state) {
		return source;
	}

	@Override
	protected float getExplosionResistance() {
		return 100.0F;
	}

	@Override
	public boolean isSame(Fluid fluid) {
		return fluid == sourceFluid.get() || fluid == flowingFluid.get();
	}

	/** The liquid block with the level matching the state: 0 for a source, 8 - amount when flowing, plus 8 when falling. */
	@Override
	protected BlockState createLegacyBlock(FluidState state) {
		// A falling flowing state gets level 8 here whatever its amount; Minecraft adds 8 to 8 -
		// amount, so falling amount 5 gives 11 there.
		int level = state.isSource() ? 0 : state.isFalling() ? 8 : 8 - state.getAmount();
		return block.get().defaultBlockState().setValue(LiquidBlock.LEVEL, Math.min(15, level));
	}
}
