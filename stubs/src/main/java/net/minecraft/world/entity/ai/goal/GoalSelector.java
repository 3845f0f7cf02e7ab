// Stand-in for Minecraft's GoalSelector: a mob's goals by priority; each tick stops, starts and ticks them by their flags.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A goal may start when it can be used and every control (flag) it needs is free or held by a
 * running goal it outranks that may be interrupted. Running goals stop when they can no longer
 * continue or a disabled flag covers them.
 */
public class GoalSelector {
	private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
	private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

	public GoalSelector() {
	}

	public void addGoal(int priority, Goal goal) {
		availableGoals.add(new WrappedGoal(priority, goal));
	}

	public Set<WrappedGoal> getAvailableGoals() {
		return availableGoals;
	}

	/** One AI step: stop goals that are done, start the goals that may run, then tick the running ones. */
	public void tick() {
		for (WrappedGoal wrapped : availableGoals) {
			if (wrapped.isRunning() && (goalContainsAnyFlags(wrapped, disabledFlags) || !wrapped.canContinueToUse()))
				wrapped.stop();
		}
		lockedFlags.entrySet().removeIf(entry -> !entry.getValue().isRunning());
		for (WrappedGoal wrapped : availableGoals.stream().sorted(Comparator.comparingInt(WrappedGoal::getPriority)).toList()) {
			if (!wrapped.isRunning() && !goalContainsAnyFlags(wrapped, disabledFlags) && goalCanBeReplacedForAllFlags(wrapped) && wrapped.canUse()) {
				for (Goal.Flag flag : wrapped.getFlags()) {
					WrappedGoal holder = lockedFlags.get(flag);
					if (holder != null && holder != wrapped)
						holder.stop();
					lockedFlags.put(flag, wrapped);
				}
				wrapped.start();
			}
		}
		lockedFlags.entrySet().removeIf(entry -> !entry.getValue().isRunning());
		tickRunningGoals(true);
	}

	/** Ticks every running goal (the flag is kept for the API; all goals tick every tick). */
	public void tickRunningGoals(boolean tickAll) {
		for (WrappedGoal wrapped : availableGoals) {
			if (wrapped.isRunning())
				wrapped.tick();
		}
	}

	private static boolean goalContainsAnyFlags(WrappedGoal wrapped, EnumSet<Goal.Flag> flags) {
		for (Goal.Flag flag : wrapped.getFlags()) {
			if (flags.contains(flag))
				return true;
		}
		return false;
	}

	private boolean goalCanBeReplacedForAllFlags(WrappedGoal wrapped) {
		for (Goal.Flag flag : wrapped.getFlags()) {
			WrappedGoal holder = lockedFlags.get(flag);
			if (holder != null && holder != wrapped && holder.isRunning() && !holder.canBeReplacedBy(wrapped))
				return false;
		}
		return true;
	}
}
