// Stand-in for Minecraft's RandomStrollGoal: now and then walks to a random spot up to 10 blocks away.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
	public static final int DEFAULT_INTERVAL = 120;
	private static final int HORIZONTAL_RANGE = 10;

	protected final PathfinderMob mob;
	protected double wantedX;
	protected double wantedY;
	protected double wantedZ;
	/** Read by name (reflection) in the project: the walking speed multiplier. */
	protected final double speedModifier;
	protected int interval;
	protected boolean forceTrigger;

	public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this(mob, speedModifier, DEFAULT_INTERVAL);
	}

	public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		this.interval = interval;
		setFlags(EnumSet.of(Goal.Flag.MOVE));
	}

	/** On average once per interval ticks (always when triggered), and only when a spot is found. */
	@Override
	public boolean canUse() {
		if (mob.isVehicle())
			return false;
		if (!forceTrigger && mob.getRandom().nextInt(reducedTickDelay(interval)) != 0)
			return false;
		Vec3 pos = getPosition();
		if (pos == null)
			return false;
		wantedX = pos.x;
		wantedY = pos.y;
		wantedZ = pos.z;
		forceTrigger = false;
		return true;
	}

	/** A spot within 10 blocks on each horizontal axis, at the mob's own height. */
	protected Vec3 getPosition() {
		double x = mob.getX() + mob.getRandom().nextInt(2 * HORIZONTAL_RANGE + 1) - HORIZONTAL_RANGE;
		double z = mob.getZ() + mob.getRandom().nextInt(2 * HORIZONTAL_RANGE + 1) - HORIZONTAL_RANGE;
		return new Vec3(x, mob.getY(), z);
	}

	@Override
	public boolean canContinueToUse() {
		return !mob.getNavigation().isDone() && !mob.isVehicle();
	}

	@Override
	public void start() {
		mob.getNavigation().moveTo(wantedX, wantedY, wantedZ, speedModifier);
	}

	@Override
	public void stop() {
		mob.getNavigation().stop();
		super.stop();
	}

	public void trigger() {
		forceTrigger = true;
	}
}
