// Stand-in for Minecraft's AbstractSkeleton: the skeleton kinds (skeleton, stray, wither skeleton, bogged); hostile to players, burns in daylight.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Monster {
	protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25);
	}

	/** Burns (8 seconds) on a sun-burn tick unless a helmet shields it. */
	@Override
	public void aiStep() {
		if (isAlive() && isSunSensitive() && sunBurnTick() && getItemBySlot(EquipmentSlot.HEAD).isEmpty())
			igniteForSeconds(8.0F);
		super.aiStep();
	}

	protected boolean isSunSensitive() {
		return true;
	}

	/** Day, bright (light value over 0.5), dry, under open sky, and a random roll that brighter light wins more often. */
	private boolean sunBurnTick() {
		if (!level().isDay() || level().isClientSide())
			return false;
		float light = getLightLevelDependentMagicValue();
		BlockPos eyes = BlockPos.containing(getX(), getEyeY(), getZ());
		return light > 0.5F && getRandom().nextFloat() * 30.0F < (light - 0.4F) * 2.0F && !isInWaterRainOrBubble() && level().canSeeSky(eyes);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.2, false));
		goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
		goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		targetSelector.addGoal(1, new HurtByTargetGoal(this));
		targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}
}
