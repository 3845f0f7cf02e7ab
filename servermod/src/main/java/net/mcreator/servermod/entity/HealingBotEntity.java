/*
 * A tamed, gravity-free mob that stays with one owner and heals them with a particle beam. On the
 * server each tick, the bot is discarded once its owner is gone or dead; otherwise it steps toward
 * a point circling the owner, turns to face them and advances the beam cycle. The cycle lives in
 * beamTicks and beamCooldown, which are saved to and read from NBT, and damage to the bot cuts a
 * running beam short.
 */
package net.mcreator.servermod.entity;

import javax.annotation.Nullable;

import net.mcreator.servermod.init.ServermodModEntities;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import org.joml.Vector3f;

public class HealingBotEntity extends TamableAnimal {
	private static final DustParticleOptions HEALING_BEAM =
			new DustParticleOptions(new Vector3f(0.35F, 1.0F, 0.05F), 1.2F);
	/**
	 * A beam runs this long and heals every HEAL_INTERVAL_TICKS, then the cooldown starts; 160 /
	 * 40 gives four heals of 1 point per beam.
	 */
	private static final int BEAM_DURATION_TICKS = 160;
	private static final int BEAM_COOLDOWN_TICKS = 400;
	private static final int HEAL_INTERVAL_TICKS = 40;

	private int beamTicks;
	private int beamCooldown;

	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	public HealingBotEntity(EntityType<? extends HealingBotEntity> type, Level world) {
		super(type, world);
		setTame(false, false);
		setNoGravity(true);
		setPersistenceRequired();
	}

	public HealingBotEntity(Level world, Player owner) {
		this(ServermodModEntities.HEALING_BOT.get(), world);
		configure(owner);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes()
				.add(Attributes.MAX_HEALTH, 4.0)
				.add(Attributes.MOVEMENT_SPEED, 0.32)
				.add(Attributes.FOLLOW_RANGE, 32.0);
	}

	public void configure(Player player) {
		setTame(true, false);
		setOwnerUUID(player.getUUID());
		setPersistenceRequired();
		setHealth(getMaxHealth());
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(1, new FloatGoal(this));
	}

	@Override
	public void tick() {
		super.tick();
		// Re-applied every tick, so gravity or invisibility set elsewhere is overridden.
		setNoGravity(true);
		setInvisible(false);
		if (!level().isClientSide())
			tickOwnedBot();
	}

	private void tickOwnedBot() {
		LivingEntity owner = getOwner();
		if (owner == null || !owner.isAlive()) {
			discard();
			return;
		}

		orbitOwner(owner);
		tickHealing(owner);
	}

	private void orbitOwner(LivingEntity owner) {
		// The low 8 bits of the UUID add a fixed phase of 0 to 5.1 radians, so bots with different
		// UUIDs usually sit at different points of the circle.
		double angle = tickCount * 0.08 + (getUUID().getLeastSignificantBits() & 0xFF) * 0.02;
		double radius = 1.25;
		Vec3 target = owner.position().add(Math.cos(angle) * radius, owner.getBbHeight() + 0.5, Math.sin(angle) * radius);
		Vec3 movement = target.subtract(position());
		// Covers 28% of the remaining gap per tick, e.g. 0.56 blocks when the target is 2 blocks
		// away, so the bot eases in rather than snapping.
		setDeltaMovement(movement.scale(0.28));
		teleportTo(position().x + getDeltaMovement().x, position().y + getDeltaMovement().y, position().z + getDeltaMovement().z);
		facePoint(owner.getEyePosition());
		// Marks the velocity so the server resends motion to clients.
		hurtMarked = true;
	}

	private void tickHealing(LivingEntity owner) {
		if (beamCooldown > 0)
			beamCooldown--;

		if (beamTicks <= 0 && beamCooldown <= 0 && owner.getHealth() < owner.getMaxHealth())
			beamTicks = BEAM_DURATION_TICKS;

		if (beamTicks <= 0)
			return;

		// Decrementing before the heal check means the check sees 159 down to 0 and heals at 120,
		// 80, 40 and 0.
		beamTicks--;
		spawnBeam(owner);
		if (beamTicks % HEAL_INTERVAL_TICKS == 0 && owner.getHealth() < owner.getMaxHealth())
			owner.heal(1.0F);
		if (beamTicks <= 0)
			beamCooldown = BEAM_COOLDOWN_TICKS;
	}

	private void spawnBeam(LivingEntity owner) {
		if (!(level() instanceof ServerLevel serverLevel))
			return;

		Vec3 start = position().add(0.0, getBbHeight() * 0.5, 0.0);
		Vec3 end = owner.getEyePosition().add(0.0, -0.15, 0.0);
		Vec3 delta = end.subtract(start);
		// About six points per block with at least four steps; a 2-block beam gives 12 steps and
		// 13 particles, since both ends are included.
		int steps = Math.max(4, Mth.ceil(delta.length() * 6.0));
		for (int i = 0; i <= steps; i++) {
			Vec3 point = start.add(delta.scale((double) i / steps));
			serverLevel.sendParticles(HEALING_BEAM, point.x, point.y, point.z, 1, 0.02, 0.02, 0.02, 0.0);
		}
	}

	private void facePoint(Vec3 target) {
		Vec3 delta = target.subtract(getEyePosition());
		double horizontalDistance = Math.sqrt(delta.x * delta.x + delta.z * delta.z);
		// Straight above or below, the horizontal offset has no direction, so the old rotation is
		// kept.
		if (horizontalDistance < 0.0001)
			return;
		float yaw = (float) (Mth.atan2(delta.z, delta.x) * Mth.RAD_TO_DEG) - 90.0F;
		float pitch = (float) -(Mth.atan2(delta.y, horizontalDistance) * Mth.RAD_TO_DEG);
		setYRot(yaw);
		setXRot(Mth.clamp(pitch, -90.0F, 90.0F));
		yBodyRot = yaw;
		yHeadRot = yaw;
		// Previous-tick rotations are set too, so clients don't interpolate from the old facing.
		yRotO = yaw;
		xRotO = getXRot();
		yBodyRotO = yaw;
		yHeadRotO = yaw;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Clears the running beam; no cooldown is set here, so only the start check decides when
		// the next beam begins.
		beamTicks = 0;
		return super.hurt(source, amount);
	}

	@Override
	public boolean isFood(ItemStack stack) {
		return false;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		compound.putInt("BeamTicks", beamTicks);
		compound.putInt("BeamCooldown", beamCooldown);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		beamTicks = compound.getInt("BeamTicks");
		beamCooldown = compound.getInt("BeamCooldown");
		setNoGravity(true);
	}

	@Nullable
	@Override
	public AgeableMob getBreedOffspring(ServerLevel serverWorld, AgeableMob ageable) {
		return null;
	}
}
