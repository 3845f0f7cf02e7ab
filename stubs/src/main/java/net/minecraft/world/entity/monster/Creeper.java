// Stand-in for Minecraft's Creeper: a hostile walker that may be charged (powered); keeps its powered flag, fuse and blast radius.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
	private boolean powered;
	private boolean ignited;
	private int swell;
	private int maxSwell = 30;
	private int explosionRadius = 3;

	public Creeper(EntityType<? extends Creeper> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25);
	}

	@Override
	protected void registerGoals() {
		goalSelector.addGoal(1, new FloatGoal(this));
		goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
		goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
		goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
		targetSelector.addGoal(2, new HurtByTargetGoal(this));
	}

	/** Swells while its target is within 3 blocks (shrinks otherwise); at full swell it explodes (radius doubled when powered) and is gone. */
	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide() || !isAlive())
			return;
		net.minecraft.world.entity.LivingEntity target = getTarget();
		// Counts only targets within 3 blocks and ignores sight; Minecraft's swell goal needs line
		// of sight but keeps swelling until the target is over 7 blocks away.
		boolean close = target != null && target.isAlive() && distanceToSqr(target) < 9.0;
		swell = Math.max(0, swell + (close || ignited ? 1 : -1));
		if (swell >= maxSwell) {
			float radius = explosionRadius * (powered ? 2.0F : 1.0F);
			boolean canGrief = net.neoforged.neoforge.event.EventHooks.canEntityGrief(level(), this);
			// Unlike Minecraft's Creeper, no lingering cloud of the creeper's active effects
			// follows the blast.
			level().explode(this, getX(), getY(), getZ(), radius, false, canGrief ? Level.ExplosionInteraction.MOB : Level.ExplosionInteraction.NONE);
			discard();
		}
	}

	public boolean isPowered() {
		return powered;
	}

	public void ignite() {
		ignited = true;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		if (powered)
			tag.putBoolean("powered", true);
		tag.putShort("Fuse", (short) maxSwell);
		tag.putByte("ExplosionRadius", (byte) explosionRadius);
		tag.putBoolean("ignited", ignited);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		powered = tag.getBoolean("powered");
		if (tag.contains("Fuse"))
			maxSwell = tag.getShort("Fuse");
		if (tag.contains("ExplosionRadius"))
			explosionRadius = tag.getByte("ExplosionRadius");
		ignited = tag.getBoolean("ignited");
	}
}
