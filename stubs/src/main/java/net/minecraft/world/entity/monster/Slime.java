// Stand-in for Minecraft's Slime: a hostile cube whose size (1-127) sets its box, health, speed and damage; it hurts players it touches.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Slime extends Mob implements Enemy {
	public static final int MIN_SIZE = 1;
	public static final int MAX_SIZE = 127;

	private int size = 1;

	public Slime(EntityType<? extends Slime> type, Level level) {
		super(type, level);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(1, new FloatGoal(this));
		goalSelector.addGoal(2, new ChaseTargetGoal(this));
		targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, living -> Math.abs(living.getY() - getY()) <= 4.0));
	}

	/** Sets the size (clamped to 1-127): box scale, max health size², speed 0.2 + 0.1 x size, attack damage = size. */
	public void setSize(int size, boolean resetHealth) {
		this.size = Math.max(MIN_SIZE, Math.min(MAX_SIZE, size));
		reapplyPosition();
		refreshDimensions();
		setBase(Attributes.MAX_HEALTH, this.size * this.size);
		setBase(Attributes.MOVEMENT_SPEED, 0.2F + 0.1F * this.size);
		setBase(Attributes.ATTACK_DAMAGE, this.size);
		if (resetHealth)
			setHealth(getMaxHealth());
	}

	private void setBase(net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute, double value) {
		AttributeInstance instance = getAttribute(attribute);
		if (instance != null)
			instance.setBaseValue(value);
	}

	/** A slime's type makes slimes (so a split can create its children from it). */
	@SuppressWarnings("unchecked")
	@Override
	public EntityType<? extends Slime> getType() {
		return (EntityType<? extends Slime>) super.getType();
	}

	public int getSize() {
		return size;
	}

	public boolean isTiny() {
		return size <= 1;
	}

	/** Slimes bigger than size 1 hurt; magma cubes always do. */
	protected boolean isDealsDamage() {
		return !isTiny();
	}

	protected float getAttackDamage() {
		return (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
	}

	@Override
	public EntityDimensions getDefaultDimensions(Pose pose) {
		return super.getDefaultDimensions(pose).scale((float) size);
	}

	@Override
	public void playerTouch(Player player) {
		if (isDealsDamage())
			dealDamage(player);
	}

	/** Hurts a living entity in reach (0.6 x size) that it can see, by its attack damage. */
	protected void dealDamage(LivingEntity target) {
		if (!isAlive() || level().isClientSide())
			return;
		double reach = 0.6 * size;
		if (distanceToSqr(target) < reach * reach && hasLineOfSight(target))
			target.hurt(damageSources().mobAttack(this), getAttackDamage());
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("Size", size - 1);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		setSize(tag.getInt("Size") + 1, false);
		super.readAdditionalSaveData(tag);
	}

	/** Moves toward the target; an iron golem target is hurt when in reach (players are hurt by touch). */
	private static class ChaseTargetGoal extends Goal {
		private final Slime slime;

		ChaseTargetGoal(Slime slime) {
			this.slime = slime;
			setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			LivingEntity target = slime.getTarget();
			return target != null && target.isAlive() && !(target instanceof Player player && player.getAbilities().invulnerable);
		}

		@Override
		public void tick() {
			LivingEntity target = slime.getTarget();
			if (target == null)
				return;
			slime.getLookControl().setLookAt(target, 10.0F, 10.0F);
			slime.getNavigation().moveTo(target, 1.0);
			if (target instanceof IronGolem && slime.isDealsDamage() && slime.tickCount % 10 == 0)
				slime.dealDamage(target);
		}
	}
}
