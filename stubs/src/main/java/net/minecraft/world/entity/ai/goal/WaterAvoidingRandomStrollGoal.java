// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: a random stroll that does not pick spots in water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
	private static final int TRIES = 10;

	public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
		super(mob, speedModifier);
	}

	public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier, float probability) {
		super(mob, speedModifier, Math.max(1, Math.round(1.0F / Math.max(probability, 1.0E-4F))));
	}

	/** Up to ten random spots; the first that is not water wins. */
	@Override
	protected Vec3 getPosition() {
		for (int i = 0; i < TRIES; i++) {
			Vec3 pos = super.getPosition();
			if (mob.level().getFluidState(BlockPos.containing(pos)).isEmpty())
				return pos;
		}
		return null;
	}
}
