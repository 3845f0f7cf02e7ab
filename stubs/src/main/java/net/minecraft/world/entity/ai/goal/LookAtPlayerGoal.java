// Stand-in for Minecraft's LookAtPlayerGoal: now and then looks at the nearest entity of a kind (usually a player) for 2 to 4 seconds.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class LookAtPlayerGoal extends Goal {
	public static final float DEFAULT_PROBABILITY = 0.02F;

	protected final Mob mob;
	protected Entity lookAt;
	protected final float lookDistance;
	private int lookTime;
	protected final float probability;
	private final boolean onlyHorizontal;
	protected final Class<? extends LivingEntity> lookAtType;

	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
		this(mob, lookAtType, lookDistance, DEFAULT_PROBABILITY);
	}

	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
		this(mob, lookAtType, lookDistance, probability, false);
	}

	public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability, boolean onlyHorizontal) {
		this.mob = mob;
		this.lookAtType = lookAtType;
		this.lookDistance = lookDistance;
		this.probability = probability;
		this.onlyHorizontal = onlyHorizontal;
		setFlags(EnumSet.of(Goal.Flag.LOOK));
	}

	/** With the given chance per tick: the mob's target if it has one, else the nearest living entity of the kind within range. */
	@Override
	public boolean canUse() {
		if (mob.getRandom().nextFloat() >= probability)
			return false;
		if (mob.getTarget() != null) {
			lookAt = mob.getTarget();
			return true;
		}
		// Minecraft skips entities riding this mob when it looks for a player; this filter does
		// not, so the mob's own passengers can be picked.
		lookAt = mob.level().getEntitiesOfClass(lookAtType, mob.getBoundingBox().inflate(lookDistance, 3.0, lookDistance),
				entity -> entity != mob && entity.isAlive() && !(entity instanceof Player player && player.isSpectator())
						&& mob.distanceToSqr(entity) <= (double) (lookDistance * lookDistance))
				.stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
		return lookAt != null;
	}

	@Override
	public boolean canContinueToUse() {
		if (!lookAt.isAlive())
			return false;
		return mob.distanceToSqr(lookAt) <= (double) (lookDistance * lookDistance) && lookTime > 0;
	}

	@Override
	public void start() {
		lookTime = adjustedTickDelay(40 + mob.getRandom().nextInt(40));
	}

	@Override
	public void stop() {
		lookAt = null;
	}

	@Override
	public void tick() {
		if (lookAt.isAlive()) {
			double y = onlyHorizontal ? mob.getEyeY() : lookAt.getEyeY();
			mob.getLookControl().setLookAt(lookAt.getX(), y, lookAt.getZ());
			lookTime--;
		}
	}
}
