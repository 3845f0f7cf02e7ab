/*
 * Creates a motionless copy of a server player that records the player's position, rotation, pose,
 * sneak and sprint state, arm swing and walk animation at the moment it is built. The copy then
 * removes itself on the server after a fixed number of ticks. The three animation values are kept
 * in synched entity data so client code can read them through the getters. defineSynchedData
 * registers them with zero defaults, and the player-based constructor then overwrites them.
 */
package net.mcreator.servermod.entity;

import net.mcreator.servermod.init.ServermodModEntities;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class FlowerAfterimageEntity extends PathfinderMob {
	private static final EntityDataAccessor<Float> CAPTURED_ATTACK = SynchedEntityData.defineId(FlowerAfterimageEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> CAPTURED_WALK_POSITION = SynchedEntityData.defineId(FlowerAfterimageEntity.class, EntityDataSerializers.FLOAT);
	private static final EntityDataAccessor<Float> CAPTURED_WALK_SPEED = SynchedEntityData.defineId(FlowerAfterimageEntity.class, EntityDataSerializers.FLOAT);
	/**
	 * Compared against tickCount, so the copy lasts about 12 ticks, roughly 0.6 seconds at the
	 * standard 20 ticks per second.
	 */
	private static final int LIFETIME_TICKS = 12;

	/**
	 * Turns off AI, gravity, sound, damage and block collision so the copy stays exactly where it
	 * is placed.
	 */
	public FlowerAfterimageEntity(EntityType<? extends FlowerAfterimageEntity> type, Level level) {
		super(type, level);
		this.setNoAi(true);
		this.setNoGravity(true);
		this.setSilent(true);
		this.setInvulnerable(true);
		this.noPhysics = true;
	}

	/**
	 * Takes a one-time snapshot of the source player; later changes to the player do not reach the
	 * copy.
	 */
	public FlowerAfterimageEntity(Level level, ServerPlayer source) {
		this(ServermodModEntities.FLOWER_AFTERIMAGE.get(), level);
		this.moveTo(source.getX(), source.getY(), source.getZ(), source.getYRot(), source.getXRot());
		this.setYHeadRot(source.getYHeadRot());
		this.setYBodyRot(source.yBodyRot);
		this.setPose(source.getPose());
		this.setShiftKeyDown(source.isShiftKeyDown());
		this.setSprinting(source.isSprinting());
		// A partial tick of 0.0F samples the swing progress as of the last full tick.
		this.entityData.set(CAPTURED_ATTACK, source.getAttackAnim(0.0F));
		this.entityData.set(CAPTURED_WALK_POSITION, source.walkAnimation.position());
		this.entityData.set(CAPTURED_WALK_SPEED, source.walkAnimation.speed());
		this.setDeltaMovement(Vec3.ZERO);
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Needs only one health point and no speed, because hurt refuses all damage and AI is off.
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 1).add(Attributes.MOVEMENT_SPEED, 0);
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(CAPTURED_ATTACK, 0.0F);
		builder.define(CAPTURED_WALK_POSITION, 0.0F);
		builder.define(CAPTURED_WALK_SPEED, 0.0F);
	}

	public float getCapturedAttack() {
		return this.entityData.get(CAPTURED_ATTACK);
	}

	public float getCapturedWalkPosition() {
		return this.entityData.get(CAPTURED_WALK_POSITION);
	}

	public float getCapturedWalkSpeed() {
		return this.entityData.get(CAPTURED_WALK_SPEED);
	}

	@Override
	public void tick() {
		super.tick();
		// Zeroing velocity every tick keeps anything that set motion from drifting the copy.
		this.setDeltaMovement(Vec3.ZERO);
		// Removal happens only on the server, and the client copy follows that removal.
		if (!this.level().isClientSide() && this.tickCount >= LIFETIME_TICKS)
			this.discard();
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	@Override
	public boolean isPickable() {
		return false;
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	public boolean canBeSeenAsEnemy() {
		return false;
	}
}
