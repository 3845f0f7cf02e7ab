// Stand-in for Minecraft's HurtByTargetGoal: targets whatever last hurt the mob (optionally alerting others of its kind).
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends TargetGoal {
	private final Class<?>[] toIgnoreDamage;
	private boolean alertSameType;
	private Class<?>[] toIgnoreAlert;
	private int timestamp;

	public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
		super(mob, true);
		this.toIgnoreDamage = toIgnoreDamage;
		setFlags(EnumSet.of(Goal.Flag.TARGET));
	}

	/** When the mob was hurt again (a new hurt-by timestamp) by an attacker it may attack and whose kind is not ignored. */
	@Override
	public boolean canUse() {
		LivingEntity attacker = mob.getLastHurtByMob();
		if (attacker == null || mob.getLastHurtByMobTimestamp() == timestamp)
			return false;
		for (Class<?> ignored : toIgnoreDamage) {
			if (ignored.isAssignableFrom(attacker.getClass()))
				return false;
		}
		return canAttack(attacker, null);
	}

	@Override
	public void start() {
		LivingEntity attacker = mob.getLastHurtByMob();
		timestamp = mob.getLastHurtByMobTimestamp();
		mob.setTarget(attacker);
		targetMob = attacker;
		unseenMemoryTicks = 300;
		if (alertSameType)
			alertOthers(attacker);
		super.start();
	}

	/** Mobs of the same class within follow range that have no target take the attacker as target. */
	protected void alertOthers(LivingEntity attacker) {
		double range = getFollowDistance();
		for (Mob other : mob.level().getEntitiesOfClass(mob.getClass(), mob.getBoundingBox().inflate(range, 10.0, range))) {
			if (other == mob || other.getTarget() != null || other.isAlliedTo(attacker))
				continue;
			boolean ignored = false;
			for (Class<?> type : toIgnoreAlert) {
				if (type == other.getClass())
					ignored = true;
			}
			if (!ignored)
				other.setTarget(attacker);
		}
	}
}
