// Stand-in for Minecraft's FlyingMob: a mob that flies (no fall damage, no gravity-driven walking).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class FlyingMob extends Mob {
	protected FlyingMob(EntityType<? extends FlyingMob> type, Level level) {
		super(type, level);
	}

	@Override
	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
		return false;
	}

	@Override
	protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
	}

	/** Flies by the input with air drag 0.91 and no gravity. */
	@Override
	public void travel(Vec3 input) {
		moveRelative(0.02F, input);
		move(MoverType.SELF, getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.91F));
	}

	@Override
	public boolean onClimbable() {
		return false;
	}
}
