// Stand-in for Minecraft's Zombie: a hostile walker (baby or adult) that hunts players and iron golems and burns in daylight.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
	private boolean baby;

	public Zombie(EntityType<? extends Zombie> type, Level level) {
		super(type, level);
	}

	public Zombie(Level level) {
		this(EntityType.ZOMBIE, level);
	}

	/** Follow range 35, speed 0.23, attack 3, armour 2, and the reinforcement chance. */
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes().add(Attributes.FOLLOW_RANGE, 35.0).add(Attributes.MOVEMENT_SPEED, 0.23F)
				.add(Attributes.ATTACK_DAMAGE, 3.0).add(Attributes.ARMOR, 2.0).add(Attributes.SPAWN_REINFORCEMENTS_CHANCE);
	}

	/** Burns (8 seconds) on a sun-burn tick unless a helmet shields it. */
	@Override
	public void aiStep() {
		// Unlike vanilla, the helmet only shields here: it takes no wear and never breaks.
		if (isAlive() && isSunSensitive() && sunBurnTick() && getItemBySlot(EquipmentSlot.HEAD).isEmpty())
			igniteForSeconds(8.0F);
		super.aiStep();
	}

	protected boolean isSunSensitive() {
		return true;
	}

	/** Day, bright (light value over 0.5), dry, under open sky, and a random roll that brighter light wins more often. */
	private boolean sunBurnTick() {
		// Vanilla also counts powder snow as shielding from the sun; this check does not.
		if (!level().isDay() || level().isClientSide())
			return false;
		float light = getLightLevelDependentMagicValue();
		BlockPos eyes = BlockPos.containing(getX(), getEyeY(), getZ());
		return light > 0.5F && getRandom().nextFloat() * 30.0F < (light - 0.4F) * 2.0F && !isInWaterRainOrBubble() && level().canSeeSky(eyes);
	}

	/**
	 * Vanilla zombies also hunt villagers and baby turtles, break turtle eggs and rouse zombified
	 * piglins when hurt; this stub has no such goals.
	 */
	@Override
	protected void registerGoals() {
		goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
		goalSelector.addGoal(8, new RandomLookAroundGoal(this));
		goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false));
		goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
		targetSelector.addGoal(1, new HurtByTargetGoal(this));
		targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
		targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
	}

	@Override
	public boolean isBaby() {
		return baby;
	}

	public void setBaby(boolean baby) {
		this.baby = baby;
		refreshDimensions();
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("IsBaby", baby);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		setBaby(tag.getBoolean("IsBaby"));
	}
}
