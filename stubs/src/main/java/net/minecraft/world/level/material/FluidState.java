// Stand-in for Minecraft's FluidState: a fluid at some amount (8 = full), source or flowing, and falling.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
	public static final int AMOUNT_FULL = 8;
	private final Fluid type;
	private final int amount;
	private final boolean falling;

	FluidState(Fluid type, int amount, boolean falling) {
		this.type = type;
		this.amount = amount;
		this.falling = falling;
	}

	public Fluid getType() {
		return type;
	}

	public boolean isEmpty() {
		return type.isEmpty();
	}

	public boolean isSource() {
		return type instanceof FlowingFluid flowing && flowing.isSource(this);
	}

	public boolean isFalling() {
		return falling;
	}

	/**
	 * Returns the amount stored when the state was made, unlike Minecraft, where the fluid type
	 * supplies it and a source always gives 8.
	 */
	public int getAmount() {
		return amount;
	}

	public float getOwnHeight() {
		return amount / 9.0F;
	}

	public boolean is(TagKey<Fluid> tag) {
		return type.is(tag);
	}

	public boolean is(Fluid fluid) {
		return type == fluid;
	}

	public Holder<Fluid> holder() {
		return type.builtInRegistryHolder();
	}

	public BlockState createLegacyBlock() {
		return type.createLegacyBlock(this);
	}

	public float getExplosionResistance() {
		return type.getExplosionResistance();
	}

	@Override
	public String toString() {
		return type + "[amount=" + amount + (falling ? ", falling" : "") + "]";
	}
}
