// Stand-in for Minecraft's PathNavigation: walks a mob straight toward a spot or an entity (no path finding) until it arrives or is stopped.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The "path" is a straight line to the goal: each tick hands the goal to the mob's move control.
 * It is done when the mob's middle is within a reach of the goal (0.75 - width/2, at least
 * width/2) horizontally and within a block vertically; an entity goal follows the entity.
 */
public abstract class PathNavigation {
	protected final Mob mob;
	protected final Level level;
	private Vec3 targetPos;
	private Entity targetEntity;
	protected double speedModifier;
	private boolean inProgress;

	protected PathNavigation(Mob mob, Level level) {
		this.mob = mob;
		this.level = level;
	}

	public boolean moveTo(double x, double y, double z, double speedModifier) {
		targetEntity = null;
		targetPos = new Vec3(x, y, z);
		return start(speedModifier);
	}

	public boolean moveTo(Entity entity, double speedModifier) {
		if (entity == null)
			return false;
		targetEntity = entity;
		targetPos = entity.position();
		return start(speedModifier);
	}

	private boolean start(double speedModifier) {
		this.speedModifier = speedModifier;
		inProgress = !arrived();
		if (inProgress)
			mob.getMoveControl().setWantedPosition(targetPos.x, targetPos.y, targetPos.z, speedModifier);
		return true;
	}

	/** Follows a moving target entity, hands the goal to the move control, and finishes on arrival. */
	public void tick() {
		if (!inProgress)
			return;
		if (targetEntity != null) {
			if (targetEntity.isRemoved()) {
				stop();
				return;
			}
			targetPos = targetEntity.position();
		}
		if (arrived()) {
			stop();
			return;
		}
		mob.getMoveControl().setWantedPosition(targetPos.x, targetPos.y, targetPos.z, speedModifier);
	}

	private boolean arrived() {
		double halfWidth = mob.getBbWidth() / 2.0;
		double reach = mob.getBbWidth() > 0.75F ? halfWidth : 0.75 - halfWidth;
		double dx = targetPos.x - mob.getX();
		double dz = targetPos.z - mob.getZ();
		return dx * dx + dz * dz < reach * reach && Math.abs(targetPos.y - mob.getY()) < 1.0;
	}

	public boolean isDone() {
		return !inProgress;
	}

	public boolean isInProgress() {
		return inProgress;
	}

	public void stop() {
		inProgress = false;
		targetEntity = null;
	}

	/** The spot being walked to, or null. */
	public Vec3 getTargetPos() {
		return inProgress ? targetPos : null;
	}
}
