// Stand-in for Minecraft's Wolf: a tameable animal that follows and defends its owner; tamed with side effects it gets 40 health.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
	private static final double WILD_HEALTH = 8.0;
	private static final double TAME_HEALTH = 40.0;

	public Wolf(EntityType<? extends Wolf> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.3F).add(Attributes.MAX_HEALTH, WILD_HEALTH)
				.add(Attributes.ATTACK_DAMAGE, 4.0);
	}

	/**
	 * Unlike Minecraft's Wolf, there are no sit, panic, leap, breed or beg goals, and no targeting
	 * of skeletons or wild prey.
	 */
	@Override
	protected void registerGoals() {
		goalSelector.addGoal(1, new FloatGoal(this));
		goalSelector.addGoal(5, new MeleeAttackGoal(this, 1.0, true));
		goalSelector.addGoal(6, new FollowOwnerGoal(this, 1.0, 10.0F, 2.0F));
		goalSelector.addGoal(8, new WaterAvoidingRandomStrollGoal(this, 1.0));
		goalSelector.addGoal(10, new LookAtPlayerGoal(this, Player.class, 8.0F));
		goalSelector.addGoal(10, new RandomLookAroundGoal(this));
		targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this));
		targetSelector.addGoal(2, new OwnerHurtTargetGoal(this));
		targetSelector.addGoal(3, new HurtByTargetGoal(this));
	}

	/** Taming raises max health to 40 (and heals fully); untaming lowers it to 8. */
	@Override
	protected void applyTamingSideEffects() {
		AttributeInstance maxHealth = getAttribute(Attributes.MAX_HEALTH);
		if (maxHealth == null)
			return;
		if (isTame()) {
			maxHealth.setBaseValue(TAME_HEALTH);
			setHealth((float) TAME_HEALTH);
		} else {
			maxHealth.setBaseValue(WILD_HEALTH);
		}
	}

	@Override
	public boolean isFood(ItemStack stack) {
		return stack.is(ItemTags.MEAT);
	}

	/** A puppy; tamed to the same owner when this wolf is tame. */
	@Override
	public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
		// Unlike Minecraft's Wolf, the mate is not checked to be a wolf, and no variant or collar
		// colour is passed on.
		Wolf child = (Wolf) getType().create(level);
		if (child != null && isTame() && getOwnerUUID() != null) {
			child.setOwnerUUID(getOwnerUUID());
			child.setTame(true, true);
		}
		return child;
	}
}
