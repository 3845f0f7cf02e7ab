// Stand-in for Minecraft's Mob: goals, target, navigation and controls ticked by the server, melee attack, persistence and spawn data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
	public final GoalSelector goalSelector;
	public final GoalSelector targetSelector;
	protected LookControl lookControl;
	protected MoveControl moveControl;
	protected JumpControl jumpControl;
	protected PathNavigation navigation;
	protected int xpReward;
	private LivingEntity target;
	private boolean persistenceRequired;
	private boolean noAi;
	private boolean aggressive;
	private boolean canPickUpLoot;
	private boolean leftHanded;
	private final float[] dropChances = new float[EquipmentSlot.values().length];

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.goalSelector = new GoalSelector();
		this.targetSelector = new GoalSelector();
		this.lookControl = new LookControl(this);
		this.moveControl = new MoveControl(this);
		this.jumpControl = new JumpControl(this);
		this.navigation = createNavigation(level);
		java.util.Arrays.fill(dropChances, 0.085F);
		if (level != null && !level.isClientSide())
			registerGoals();
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
	}

	protected void registerGoals() {
	}

	protected PathNavigation createNavigation(Level level) {
		return new GroundPathNavigation(this, level);
	}

	public PathNavigation getNavigation() {
		return navigation;
	}

	public LookControl getLookControl() {
		return lookControl;
	}

	public MoveControl getMoveControl() {
		return moveControl;
	}

	public JumpControl getJumpControl() {
		return jumpControl;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public boolean isNoAi() {
		return noAi;
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	public void setAggressive(boolean aggressive) {
		this.aggressive = aggressive;
	}

	public boolean canPickUpLoot() {
		return canPickUpLoot;
	}

	public void setCanPickUpLoot(boolean canPickUpLoot) {
		this.canPickUpLoot = canPickUpLoot;
	}

	public void setLeftHanded(boolean leftHanded) {
		this.leftHanded = leftHanded;
	}

	@Override
	public HumanoidArm getMainArm() {
		return leftHanded ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
	}

	public void setDropChance(EquipmentSlot slot, float chance) {
		dropChances[slot.ordinal()] = chance;
	}

	public void setPersistenceRequired() {
		persistenceRequired = true;
	}

	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return true;
	}

	public void setBaby(boolean baby) {
	}

	/** Called when a mob eats something (foxes, pandas...). */
	public void ate() {
	}

	@Override
	public void setSpeed(float speed) {
		super.setSpeed(speed);
		setZza(speed);
	}

	/** Spawn-time setup (the host rolls left-handedness and equipment here). */
	public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData spawnGroupData) {
		// Only left-handedness is rolled here; Minecraft's Mob also adds a random spawn bonus to
		// follow range.
		setLeftHanded(random.nextFloat() < 0.05F);
		return spawnGroupData;
	}

	/** The server's AI step: target goals, goals, navigation, then the move, look and jump controls. */
	@Override
	protected void serverAiStep() {
		if (noAi)
			return;
		// Both selectors get a full tick on every call, whereas Minecraft fully re-evaluates goals
		// only every other tick.
		targetSelector.tick();
		goalSelector.tick();
		navigation.tick();
		customServerAiStep();
		moveControl.tick();
		lookControl.tick();
		jumpControl.tick();
	}

	protected void customServerAiStep() {
	}

	@Override
	public void aiStep() {
		// Minecraft's version also picks up nearby items when canPickUpLoot is set; this one adds
		// nothing to the living-entity step.
		super.aiStep();
	}

	@Override
	protected boolean isImmobile() {
		return super.isImmobile() || noAi;
	}

	public boolean isWithinMeleeAttackRange(LivingEntity entity) {
		return getAttackBoundingBox().intersects(entity.getBoundingBox());
	}

	protected net.minecraft.world.phys.AABB getAttackBoundingBox() {
		return getBoundingBox().inflate(Math.sqrt(2.04F) - 0.6F, 0.0, Math.sqrt(2.04F) - 0.6F);
	}

	/** The melee hit: ATTACK_DAMAGE as a mob attack, then knockback by ATTACK_KNOCKBACK. */
	@Override
	public boolean doHurtTarget(Entity target) {
		// Unlike Minecraft, no enchantment bonuses to damage or knockback, no fire and no shield
		// disabling are applied here.
		float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
		boolean hurt = target.hurt(damageSources().mobAttack(this), damage);
		if (hurt) {
			AttributeInstance knockbackAttribute = getAttribute(Attributes.ATTACK_KNOCKBACK);
			float knockback = knockbackAttribute == null ? 0.0F : (float) knockbackAttribute.getValue();
			if (knockback > 0.0F && target instanceof LivingEntity living) {
				float yaw = getYRot() * (float) (Math.PI / 180.0);
				living.knockback(knockback * 0.5F, Mth.sin(yaw), -Mth.cos(yaw));
				setDeltaMovement(getDeltaMovement().multiply(0.6, 1.0, 0.6));
			}
			setLastHurtMob(target);
		}
		return hurt;
	}

	/** A player's right click: the mob's own interaction. */
	@Override
	public final InteractionResult interact(Player player, InteractionHand hand) {
		if (!isAlive())
			return InteractionResult.PASS;
		// Minecraft first handles leads, name tags and spawn eggs before mobInteract; this stub
		// goes straight to it.
		return mobInteract(player, hand);
	}

	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		// Equipment and drop chances, which Minecraft also saves, are not written here.
		tag.putBoolean("CanPickUpLoot", canPickUpLoot);
		tag.putBoolean("PersistenceRequired", persistenceRequired);
		tag.putBoolean("LeftHanded", leftHanded);
		if (noAi)
			tag.putBoolean("NoAI", true);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		canPickUpLoot = tag.getBoolean("CanPickUpLoot");
		persistenceRequired = tag.getBoolean("PersistenceRequired");
		leftHanded = tag.getBoolean("LeftHanded");
		noAi = tag.getBoolean("NoAI");
	}
}
