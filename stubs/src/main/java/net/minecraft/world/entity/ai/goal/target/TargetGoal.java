// Stand-in for Minecraft's TargetGoal: a goal that sets the mob's target and keeps it while it stays valid and in follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;
	protected final boolean mustSee;
	private final boolean mustReach;
	protected LivingEntity targetMob;
	protected int unseenMemoryTicks = 60;
	private int unseenTicks;

	public TargetGoal(Mob mob, boolean mustSee) {
		this(mob, mustSee, false);
	}

	public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
		this.mob = mob;
		this.mustSee = mustSee;
		this.mustReach = mustReach;
	}

	@Override
	public boolean canContinueToUse() {
		LivingEntity target = mob.getTarget();
		if (target == null)
			target = targetMob;
		if (target == null || !isValidTarget(target))
			return false;
		if (mob.isAlliedTo(target))
			return false;
		double range = getFollowDistance();
		if (mob.distanceToSqr(target) > range * range)
			return false;
		if (mustSee) {
			if (mob.hasLineOfSight(target))
				unseenTicks = 0;
			else if (++unseenTicks > reducedTickDelay(unseenMemoryTicks))
				return false;
		}
		mob.setTarget(target);
		return true;
	}

	protected double getFollowDistance() {
		return mob.getAttributeValue(Attributes.FOLLOW_RANGE);
	}

	@Override
	public void start() {
		unseenTicks = 0;
	}

	@Override
	public void stop() {
		mob.setTarget(null);
		targetMob = null;
	}

	/** Alive, attackable, not the mob itself, not an ally, not a creative or spectating player; seen if it must be. */
	protected boolean canAttack(LivingEntity target, Predicate<LivingEntity> condition) {
		if (target == null || target == mob || !isValidTarget(target))
			return false;
		if (mob.isAlliedTo(target))
			return false;
		if (condition != null && !condition.test(target))
			return false;
		return !mustSee || mob.hasLineOfSight(target);
	}

	/** Alive and not a creative or spectating player. */
	private static boolean isValidTarget(LivingEntity target) {
		return target.isAlive() && !(target instanceof Player player && (player.isSpectator() || player.isCreative()));
	}
}
