// Stand-in for Minecraft's FloatGoal: a mob in water or lava keeps jumping so it swims up.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
	private final Mob mob;

	public FloatGoal(Mob mob) {
		this.mob = mob;
		setFlags(EnumSet.of(Goal.Flag.JUMP));
	}

	@Override
	public boolean canUse() {
		return mob.isInWater() || mob.isInLava();
	}

	/** Jumps on four ticks out of five. */
	@Override
	public void tick() {
		if (mob.getRandom().nextFloat() < 0.8F)
			mob.getJumpControl().jump();
	}
}
