// Stand-in for Minecraft's FollowOwnerGoal: a tamed animal walks after its owner, and teleports to it when 12 blocks behind.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;

public class FollowOwnerGoal extends Goal {
	/** Squared distance (12 blocks) from which the animal teleports instead of walking. */
	private static final double TELEPORT_DISTANCE_SQR = 144.0;

	private final TamableAnimal tamable;
	private LivingEntity owner;
	private final double speedModifier;
	private final PathNavigation navigation;
	private int timeToRecalcPath;
	private final float stopDistance;
	private final float startDistance;

	public FollowOwnerGoal(TamableAnimal tamable, double speedModifier, float startDistance, float stopDistance) {
		this.tamable = tamable;
		this.speedModifier = speedModifier;
		this.navigation = tamable.getNavigation();
		this.startDistance = startDistance;
		this.stopDistance = stopDistance;
		setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		LivingEntity candidate = tamable.getOwner();
		if (candidate == null || candidate.isSpectator() || unableToMove())
			return false;
		if (tamable.distanceToSqr(candidate) < (double) (startDistance * startDistance))
			return false;
		owner = candidate;
		return true;
	}

	@Override
	public boolean canContinueToUse() {
		if (navigation.isDone() || unableToMove())
			return false;
		return tamable.distanceToSqr(owner) > (double) (stopDistance * stopDistance);
	}

	private boolean unableToMove() {
		return tamable.isOrderedToSit() || tamable.isPassenger();
	}

	@Override
	public void start() {
		timeToRecalcPath = 0;
	}

	@Override
	public void stop() {
		owner = null;
		navigation.stop();
	}

	/** Looks at the owner; teleports next to it when 12 or more blocks away, otherwise renews the path every 10 ticks. */
	@Override
	public void tick() {
		if (tamable.distanceToSqr(owner) >= TELEPORT_DISTANCE_SQR) {
			teleportToOwner();
			return;
		}
		tamable.getLookControl().setLookAt(owner, 10.0F, 40.0F);
		if (--timeToRecalcPath <= 0) {
			timeToRecalcPath = adjustedTickDelay(10);
			navigation.moveTo(owner, speedModifier);
		}
	}

	/** Tries ten random spots within 3 blocks of the owner (at least 2 away) whose block is free, and moves there. */
	private void teleportToOwner() {
		for (int i = 0; i < 10; i++) {
			int dx = tamable.getRandom().nextInt(7) - 3;
			int dz = tamable.getRandom().nextInt(7) - 3;
			if (Math.abs(dx) < 2 && Math.abs(dz) < 2)
				continue;
			double x = Math.floor(owner.getX()) + dx + 0.5;
			double y = Math.floor(owner.getY());
			double z = Math.floor(owner.getZ()) + dz + 0.5;
			net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.containing(x, y, z);
			if (!tamable.level().isEmptyBlock(pos) || !tamable.level().isEmptyBlock(pos.above()))
				continue;
			tamable.moveTo(x, y, z, tamable.getYRot(), tamable.getXRot());
			navigation.stop();
			return;
		}
	}
}
