/*
 * A gravity-free star damages, once each, every living entity its box overlaps while it is
 * unlaunched. After launch(ServerPlayer) sets the synced LAUNCHED flag, it flies along the
 * player's look and strikes only the nearest entity on its path, then disappears. The server runs
 * the block, sweep and contact tests each tick, while the client only moves the star by its
 * velocity. A UUID set stops repeat hits within one phase, and launching resets that set and the
 * age.
 */
package net.mcreator.servermod.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Justice Star: before launch it touches any entity it overlaps; once launched by a player holding the
 * Hammer of Justice it flies until it hits the first entity along its path or a block.
 */
public final class JusticeStarEntity extends Projectile {
	public static final int EMIT_TICKS = 4;
	public static final int LIFETIME = 56;
	private static final EntityDataAccessor<Boolean> LAUNCHED = SynchedEntityData.defineId(JusticeStarEntity.class, EntityDataSerializers.BOOLEAN);

	/**
	 * UUIDs of entities already damaged since spawn or the last launch. It is not saved, so it
	 * starts empty after loading.
	 */
	private final Set<UUID> touched = new HashSet<>();
	/**
	 * The player who placed the star, kept apart from the owner that launch replaces, so both stay
	 * immune.
	 */
	private UUID creatorId;
	private int age;

	public JusticeStarEntity(EntityType<? extends JusticeStarEntity> type, Level level) {
		super(type, level);
		this.setNoGravity(true);
	}

	public JusticeStarEntity(Level level, Entity owner, Vec3 center) {
		this(ServermodModEntities.JUSTICE_STAR.get(), level);
		this.setOwner(owner);
		this.creatorId = owner == null ? null : owner.getUUID();
		this.setPos(center);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(LAUNCHED, false);
	}

	@Override
	protected AABB makeBoundingBox() {
		// A 0.6-block cube centred on the position. Its 0.3 half-size matches the inflation passed
		// to clipTarget in tick.
		return new AABB(this.position().add(-0.3D, -0.3D, -0.3D), this.position().add(0.3D, 0.3D, 0.3D));
	}

	@Override
	public boolean isNoGravity() {
		return true;
	}

	@Override
	public boolean isPickable() {
		return true;
	}

	@Override
	public boolean isAttackable() {
		return true;
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Returning false means attacks never damage or kill the star, while isPickable and
		// isAttackable keep it targetable.
		return false;
	}

	/**
	 * Does nothing unless the player holds the Hammer of Justice in the main hand and is not
	 * input-locked. Velocity becomes 1.5 blocks per tick along the normalized look vector.
	 */
	public void launch(ServerPlayer player) {
		if (!player.getMainHandItem().is(ServermodModItems.HAMMER_OF_JUSTICE.get())
				|| SpinningCounterProcedure.isInputLocked(player))
			return;
		this.entityData.set(LAUNCHED, true);
		// Promotes the previous owner to creator so it stays protected after setOwner switches to
		// the launcher.
		if (this.creatorId == null && this.getOwner() != null)
			this.creatorId = this.getOwner().getUUID();
		this.setOwner(player);
		this.age = 0;
		this.touched.clear();
		this.setDeltaMovement(player.getLookAngle().normalize().scale(1.5D));
		this.hasImpulse = true;
		this.hurtMarked = true;
	}

	@Override
	public void tick() {
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		if (this.level().isClientSide()) {
			// The client only extrapolates the position; hits and removal happen on the server.
			this.setPos(this.position().add(this.getDeltaMovement()));
			return;
		}
		// Compares before incrementing, so removal comes on the tick where age is already 56,
		// after 56 advancing ticks since spawn or launch.
		if (this.age++ >= LIFETIME) {
			this.discard();
			return;
		}
		Vec3 start = this.position();
		Vec3 end = start.add(this.getDeltaMovement());
		BlockHitResult block = this.level().clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
		boolean flying = this.entityData.get(LAUNCHED);
		// Only a launched star stops at blocks; an unlaunched one keeps the unclipped end point.
		if (flying && block.getType() != HitResult.Type.MISS)
			end = block.getLocation();

		AABB sweep = this.getBoundingBox().expandTowards(end.subtract(start));
		List<TargetContact> contacts = new ArrayList<>();
		for (LivingEntity target : this.level().getEntitiesOfClass(LivingEntity.class, sweep,
				e -> e.isAlive() && !e.isSpectator() && !(e instanceof FlowerAfterimageEntity)
						&& !SpamtonProtectionHandler.isAbilityImmune(e)
						&& !this.isProtectedOwner(e))) {
			if (this.touched.contains(target.getUUID()))
				continue;
			// Null means the target box, grown by the star's half-size, does not cross the segment
			// from start to end.
			Vec3 contact = ShellshotMath.clipTarget(target.getBoundingBox(), new Vec3(0.3D, 0.3D, 0.3D), start, end);
			if (contact == null)
				continue;
			if (!flying) {
				this.touch(target);
			} else {
				contacts.add(new TargetContact(target, contact.distanceToSqr(start)));
			}
		}
		// Nearest contact first, so a launched star hits only the closest target that
		// SpinningCounterProcedure does not let pass. If every target passes, the star keeps
		// flying.
		contacts.sort(Comparator.comparingDouble(TargetContact::distance));
		for (TargetContact contact : contacts) {
			if (SpinningCounterProcedure.passThrough(contact.target(), this, this.getOwner()))
				continue;
			this.touch(contact.target());
			this.discard();
			return;
		}
		this.setPos(end);
		// Removes the star when it reached a block this tick, after it has moved to the hit point.
		if (flying && block.getType() != HitResult.Type.MISS)
			this.discard();
	}

	/**
     * Applies the Justice Star's small direct damage and a light knockback away from the star.
     */
	private void touch(LivingEntity target) {
		if (this.isProtectedOwner(target))
			return;
		this.touched.add(target.getUUID());
		if (target.hurt(this.damageSources().thrown(this, this.getOwner()), 2.0F)) {
			Vec3 away = target.position().subtract(this.position());
			// Fallback for a target straight above or below, so the knockback still has a
			// horizontal direction (+Z).
			if (away.horizontalDistanceSqr() < 1.0E-6D)
				away = new Vec3(0.0D, 0.0D, 1.0D);
			// Passing the negated offset pushes the target away from the star, because knockback
			// moves opposite to the given x and z.
			target.knockback(0.25D, -away.x, -away.z);
			target.hurtMarked = true;
		}
	}

	/**
	 * True for both the creator and whoever launched the star last.
	 */
	private boolean isProtectedOwner(Entity target) {
		Entity owner = this.getOwner();
		return target.getUUID().equals(this.creatorId)
				|| (owner != null && target.getUUID().equals(owner.getUUID()));
	}

	private record TargetContact(LivingEntity target, double distance) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("Age", this.age);
		tag.putBoolean("Launched", this.entityData.get(LAUNCHED));
		if (this.creatorId != null)
			tag.putUUID("Creator", this.creatorId);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		this.age = tag.getInt("Age");
		this.entityData.set(LAUNCHED, tag.getBoolean("Launched"));
		// A missing tag clears the creator rather than keeping an earlier value.
		this.creatorId = tag.hasUUID("Creator") ? tag.getUUID("Creator") : null;
	}
}
