// Stand-in for Minecraft's OwnerHurtByTargetGoal: a tamed animal targets whatever last hurt its owner.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

public class OwnerHurtByTargetGoal extends TargetGoal {
	private final TamableAnimal tameAnimal;
	private LivingEntity ownerLastHurtBy;
	private int timestamp;

	public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
		super(tameAnimal, false);
		this.tameAnimal = tameAnimal;
		setFlags(EnumSet.of(Goal.Flag.TARGET));
	}

	/** Tamed and not sitting; the owner's latest attacker is alive, is new (a changed timestamp), and the animal wants to attack it. */
	@Override
	public boolean canUse() {
		if (!tameAnimal.isTame() || tameAnimal.isOrderedToSit())
			return false;
		LivingEntity owner = tameAnimal.getOwner();
		if (owner == null)
			return false;
		ownerLastHurtBy = owner.getLastHurtByMob();
		return ownerLastHurtBy != null && owner.getLastHurtByMobTimestamp() != timestamp && canAttack(ownerLastHurtBy, null)
				&& tameAnimal.wantsToAttack(ownerLastHurtBy, owner);
	}

	@Override
	public void start() {
		mob.setTarget(ownerLastHurtBy);
		LivingEntity owner = tameAnimal.getOwner();
		if (owner != null)
			timestamp = owner.getLastHurtByMobTimestamp();
		super.start();
	}
}
