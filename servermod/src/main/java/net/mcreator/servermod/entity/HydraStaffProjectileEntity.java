package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Straight-flying, gravity-free Hydra Staff projectile that poisons the first living entity it hits.
 */
public class HydraStaffProjectileEntity extends Projectile implements ItemSupplier {
	/**
	 * Lifetime in ticks; the check in tick() discards on tick 91, so at SPEED 1.9 the range is at
	 * most about 90 * 1.9 = 171 blocks.
	 */
	private static final int MAX_LIFE = 90;
	private static final double SPEED = 1.9D;
	private static final float DAMAGE = 8.0F;
	private static final DustParticleOptions HYDRA_TRAIL = new DustParticleOptions(new Vector3f(0.15F, 1.0F, 0.1F), 1.2F);

	private UUID ownerUuid;
	private Vec3 direction = Vec3.ZERO;
	private int life;

	/**
     * Creates a new HydraStaffProjectileEntity of the given type in the given level.
     */
	public HydraStaffProjectileEntity(EntityType<? extends HydraStaffProjectileEntity> type, Level level) {
		super(type, level);
		this.noCulling = true;
	}

	/**
     * Creates a projectile fired by the owner, placed one block ahead of the owner's eyes.
     */
	public HydraStaffProjectileEntity(Level level, Player owner, Vec3 direction) {
		this(ServermodModEntities.HYDRA_STAFF_PROJECTILE.get(), level);
		this.ownerUuid = owner.getUUID();
		this.setOwner(owner);
		this.direction = safeDirection(direction, owner.getLookAngle());
		this.setPos(owner.getEyePosition().add(this.direction.scale(1.0D)));
		this.setDeltaMovement(this.direction.scale(SPEED));
	}

	/**
     * Renders the projectile as a slime ball.
     */
	@Override
	public ItemStack getItem() {
		return new ItemStack(Items.SLIME_BALL);
	}

	/**
     * The projectile has no synced data.
     */
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	/**
     * Advances the staff projectile data for the current tick.
     */
	@Override
	public void tick() {
		// A frozen projectile skips super.tick() and the life counter, so time spent frozen does
		// not shorten its life.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		this.life++;
		if (!this.level().isClientSide() && this.life > MAX_LIFE) {
			this.discard();
			return;
		}
		// A direction that is still zero, for example after loading a save without direction tags,
		// falls back to the current motion and then to +Z.
		if (this.direction.lengthSqr() < 0.001D)
			this.direction = safeDirection(this.getDeltaMovement(), Vec3.ZERO);
		// Velocity is reset every tick, so speed stays at SPEED whatever movement or collision
		// changed it.
		Vec3 motion = this.direction.scale(SPEED);
		this.setDeltaMovement(motion);
		if (this.level() instanceof ServerLevel serverLevel) {
			serverLevel.sendParticles(HYDRA_TRAIL, this.getX(), this.getY() + this.getBbHeight() * 0.5D, this.getZ(), 8, 0.08D, 0.08D, 0.08D, 0.01D);
		}
		// Hits are checked before moving; a hit discards the projectile, and a discarded
		// projectile must not move.
		this.checkEntityHits(motion);
		if (!this.isAlive())
			return;
		this.move(MoverType.SELF, motion);
		if (this.horizontalCollision || this.verticalCollision)
			this.discard();
		// Forces the velocity set above to be sent to clients.
		this.hurtMarked = true;
	}

	/**
     * Damages and poisons the first living entity along this tick's motion, then removes the projectile.
     */
	private void checkEntityHits(Vec3 motion) {
		if (this.level().isClientSide())
			return;
		// The sweep covers this tick's path plus a 0.25 margin. Targets are taken in query order,
		// not by distance.
		AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.25D);
		for (Entity target : this.level().getEntities(this, sweep,
				entity -> entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator() && !this.isOwner(entity) && !SpamtonProtectionHandler.isAbilityImmune(entity))) {
			Entity owner = this.getOwner();
			DamageSource source = this.damageSources().thrown(this, owner);
			// A target that lets the projectile pass is skipped, and the next candidate can still
			// be hit.
			if (SpinningCounterProcedure.passThrough(target, this, owner))
				continue;
			target.hurt(source, DAMAGE);
			((LivingEntity) target).addEffect(new MobEffectInstance(MobEffects.POISON, 160, 0, false, true, true), owner);
			this.discard();
			return;
		}
	}

	/**
     * Checks whether the entity is the player who fired this projectile.
     */
	private boolean isOwner(Entity entity) {
		// Compares by UUID so the shooter stays excluded after a reload, when getOwner() can
		// return null.
		return this.ownerUuid != null && this.ownerUuid.equals(entity.getUUID());
	}

	/**
     * Normalizes the primary direction, falling back to the fallback and then to +Z when it is too short.
     */
	private static Vec3 safeDirection(Vec3 primary, Vec3 fallback) {
		// Vec3.normalize() returns zero for near-zero vectors, so the length checks below catch
		// them.
		Vec3 direction = primary == null ? Vec3.ZERO : primary.normalize();
		if (direction.lengthSqr() < 0.001D && fallback != null)
			direction = fallback.normalize();
		return direction.lengthSqr() < 0.001D ? new Vec3(0.0D, 0.0D, 1.0D) : direction;
	}

	/**
     * The projectile is never affected by gravity.
     */
	@Override
	public boolean isNoGravity() {
		return true;
	}

	/**
     * Widens the culling box so the projectile stays visible.
     */
	@Override
	public AABB getBoundingBoxForCulling() {
		return this.getBoundingBox().inflate(8.0D);
	}

	/**
     * Renders the projectile up to 256 blocks away.
     */
	@Override
	public boolean shouldRenderAtSqrDistance(double distance) {
		// The argument is the squared distance: 256 * 256 = 65536.
		return distance < 256.0D * 256.0D;
	}

	/**
     * Reads persisted staff projectile state into the runtime instance.
     */
	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		if (tag.hasUUID("Owner"))
			this.ownerUuid = tag.getUUID("Owner");
		this.life = tag.getInt("Life");
		// Missing tags read as 0.0, which gives a zero direction that tick() repairs.
		this.direction = new Vec3(tag.getDouble("DirectionX"), tag.getDouble("DirectionY"), tag.getDouble("DirectionZ"));
	}

	/**
     * Writes the staff projectile state needed to recreate this instance later.
     */
	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		if (this.ownerUuid != null)
			tag.putUUID("Owner", this.ownerUuid);
		tag.putInt("Life", this.life);
		tag.putDouble("DirectionX", this.direction.x);
		tag.putDouble("DirectionY", this.direction.y);
		tag.putDouble("DirectionZ", this.direction.z);
	}
}
