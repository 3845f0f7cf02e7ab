// Stand-in for Minecraft's Fluid: a kind of fluid (empty, water, lava), with its states and the block that holds it.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Fluid {
	private final FluidState defaultFluidState = new FluidState(this, 0, false);

	public FluidState defaultFluidState() {
		return defaultFluidState;
	}

	public boolean isSame(Fluid fluid) {
		return fluid == this;
	}

	public boolean is(TagKey<Fluid> tag) {
		return builtInRegistryHolder().is(tag);
	}

	public Holder<Fluid> builtInRegistryHolder() {
		return BuiltInRegistries.FLUID.wrapAsHolder(this);
	}

	public boolean isEmpty() {
		return false;
	}

	/** The block that shows a fluid state of this fluid in the world. */
	protected BlockState createLegacyBlock(FluidState state) {
		return Blocks.AIR.defaultBlockState();
	}

	/** No fluid resists nothing; water and lava resist 100. */
	protected float getExplosionResistance() {
		return 0.0F;
	}

	@Override
	public String toString() {
		return "Fluid{" + BuiltInRegistries.FLUID.getKey(this) + "}";
	}
}
