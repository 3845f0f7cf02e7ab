/*
 * Moves a spinning shell projectile, with collisions handled on the server. Each tick it rebuilds
 * a bounding box that depends on the velocity and the game-time spin. The client only extrapolates
 * the position. On the server it spawns a JusticeStarEntity every few ticks while it moves, then
 * spends up to 8 contacts of travel in the tick. For each contact it finds the nearest block face,
 * looks for living targets along the path up to that face, and damages the nearest target that
 * does not pass through. A non-admin shot ends on its first victim, while an admin shot bounces
 * off the victim. Block hits reflect the shell or re-aim it at a visible target. The bounce and
 * life counters survive saving.
 */
package net.mcreator.servermod.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.procedures.ShellshotPowerProcedure;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A thrown spinning shell that bounces off blocks and, for admin owners, off targets.
 */
public class ShellshotProjectileEntity extends Projectile {
	/**
	 * Speed in blocks per tick, applied to the owner's look direction at launch.
	 */
	public static final double SPEED = 1.8;
	/**
	 * The server discards the shell when life reaches 300, which is 15 seconds at 20 ticks per
	 * second.
	 */
	public static final int LIFETIME_TICKS = 300;

	// Upper bounds on contacts resolved per tick and on bounces for non-admin shots.
	private static final int MAX_CONTACTS_PER_TICK = 8;
	/**
	 * bounce discards the shell once bounces reaches 5, so a non-admin shot bounces five times and
	 * is removed at its sixth surface contact.
	 */
	private static final int MAX_NON_ADMIN_BOUNCES = 5;

	/**
	 * Radius searched for a target to aim at after a block bounce.
	 */
	public static final double BOUNCE_AIM_RANGE = 20.0;

	/**
	 * Half the diagonal of the model box: the radius the spinning box can reach in any orientation.
	 */
	private static final double ROTATION_RADIUS = Math.sqrt(ShellshotMath.WIDTH * ShellshotMath.WIDTH + ShellshotMath.HEIGHT * ShellshotMath.HEIGHT + ShellshotMath.DEPTH * ShellshotMath.DEPTH) * 0.5;

	/**
	 * Damage dealt to each victim through a thrown damage source.
	 */
	public static final float DAMAGE = 4.0F;

	/**
	 * Counts every bounce, but only non-admin shots are limited by it.
	 */
	private int bounces;
	/**
	 * Counts the ticks lived. Frozen ticks return before the increment, so they do not count.
	 */
	private int life;

	public ShellshotProjectileEntity(EntityType<? extends ShellshotProjectileEntity> type, Level world) {
		super(type, world);
		// noCulling keeps the entity rendered even when its changing box is out of view.
		this.noCulling = true;
		this.setNoGravity(true);
	}

	public ShellshotProjectileEntity(Level world, ServerPlayer owner) {
		this(ServermodModEntities.SHELLSHOT_PROJECTILE.get(), world);
		this.setOwner(owner);
		Vec3 direction = owner.getLookAngle().normalize();
		// The shell starts at the owner's eye position.
		this.setPos(owner.getEyePosition());
		this.setDeltaMovement(direction.scale(SPEED));
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public boolean isNoGravity() {
		// Always true, whatever the no-gravity flag says.
		return true;
	}

	public double spinTime(float partialTick) {
		// This uses the same 10-tick cycle that ShellshotMath.rotation uses. For example, game
		// time 1234 with partial tick 0.5 gives 4.5, which is a spin of 162 degrees.
		return this.level().getGameTime() % 10L + partialTick;
	}

	@Override
	protected AABB makeBoundingBox() {
		// The box is centred on the position, and its size follows the rotated model, so it
		// changes with both heading and spin.
		return ShellshotMath.centeredBox(this.position(), ShellshotMath.halfExtents(this.getDeltaMovement(), this.spinTime(0.0F)));
	}

	@Override
	public void setDeltaMovement(Vec3 movement) {
		super.setDeltaMovement(movement);
		// The bounding box depends on velocity, so every velocity change rebuilds it, including
		// the one made in the launch constructor.
		this.setBoundingBox(this.makeBoundingBox());
	}

	@Override
	public void tick() {
		// Do nothing while Time Stop freezes this entity.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		// life also increases on the client, but only the server removes the shell.
		if (++this.life >= LIFETIME_TICKS && !this.level().isClientSide()) {
			this.discard();
			return;
		}
		// The box is rebuilt because game time has moved the spin forward since the last tick.
		this.setBoundingBox(this.makeBoundingBox());
		if (this.level().isClientSide()) {
			// The client only extrapolates; the server owns collision.
			this.setPos(this.position().add(this.getDeltaMovement()));
			return;
		}

		// A star spawns at life 4, 8, 12 and so on, but only while the shell is actually moving.
		if (this.life % ShellshotMath.SPIN_TICKS == 0 && this.getDeltaMovement().lengthSqr() > 1e-6)
			this.level().addFreshEntity(new JusticeStarEntity(this.level(), this.getOwner(), this.position()));

		// The travel budget for this tick starts at the current speed, for example 1.8, and
		// bounces only reduce it.
		double remaining = this.getDeltaMovement().length();
		// Resolve a bounded number of contacts along this tick's travel distance.
		for (int contact = 0; contact < MAX_CONTACTS_PER_TICK && remaining > 1e-6 && this.isAlive(); contact++) {
			// The direction is recomputed each pass because a bounce may have changed the
			// velocity.
			Vec3 direction = this.getDeltaMovement().normalize();
			Vec3 start = this.position();
			Vec3 end = start.add(direction.scale(remaining));
			Vec3 half = ShellshotMath.halfExtents(this.getDeltaMovement(), this.spinTime(0.0F));
			BlockHitResult block = this.findBlockHit(start, end, half);
			boolean hitBlock = block != null;
			// Targets are searched only up to the first block hit, so targets behind a wall are
			// not reached in this pass.
			Vec3 clippedEnd = hitBlock ? block.getLocation() : end;
			// The admin state is checked again on each contact through MoveCooldowns.bypass on the
			// owner.
			boolean adminShot = this.getOwner() instanceof ServerPlayer player && MoveCooldowns.bypass(player);
			TargetContact victimContact = null;

			// The swept box is padded by 1e-7 so that targets just touching the path are still
			// found.
			AABB search = ShellshotMath.centeredBox(start, half).expandTowards(clippedEnd.subtract(start)).inflate(1.0E-7);
			List<TargetContact> contacts = new ArrayList<>();
			for (LivingEntity target : this.level().getEntitiesOfClass(LivingEntity.class, search, this::canHitTarget)) {
				Vec3 hit = ShellshotMath.clipTarget(target.getBoundingBox(), half, start, clippedEnd);
				// Admin shots bounce off targets, so they also need the face that was hit.
				BlockHitResult face = adminShot ? ShellshotMath.clipBlock(target.getBoundingBox(), half, start, clippedEnd) : null;
				// For an admin shot, a target whose face clip returns null is skipped, because the
				// shell is already leaving that target.
				if (hit != null && (!adminShot || face != null))
					contacts.add(new TargetContact(target, start.distanceToSqr(hit), face));
			}
			// Nearest contact first.
			contacts.sort(Comparator.comparingDouble(TargetContact::distance));
			for (TargetContact contactHit : contacts) {
				// Targets for which passThrough is true are skipped, and the nearest remaining
				// target becomes the victim.
				if (!SpinningCounterProcedure.passThrough(contactHit.target(), this, this.getOwner())) {
					victimContact = contactHit;
					break;
				}
			}

			if (victimContact != null) {
				LivingEntity victim = victimContact.target();
				Entity owner = this.getOwner();
				victim.hurt(this.damageSources().thrown(this, owner), DAMAGE);
				if (!adminShot) {
					if (owner instanceof ServerPlayer player)
						ShellshotPowerProcedure.hitTarget(player, victim);
					this.discard();
					return;
				}
				// Admin shots bounce off the target's hit face and keep the rest of their travel.
				double traveledPastTarget = victimContact.face().isInside() ? 0.0 : start.distanceTo(victimContact.face().getLocation());
				remaining = Math.max(0.0, remaining - traveledPastTarget);
				this.setPos(victimContact.face().getLocation());
				// Re-aiming is off here, so a bounce off a target is always a plain reflection.
				this.bounce(Vec3.atLowerCornerOf(victimContact.face().getDirection().getNormal()), half, false);
			} else {
				if (!hitBlock) {
					// With no victim and no block, the shell uses its full travel and the tick
					// ends.
					this.setPos(end);
					return;
				}
				this.setPos(block.getLocation());
				Vec3 normal = Vec3.atLowerCornerOf(block.getDirection().getNormal());
				// A contact that starts inside the block costs no travel.
				double traveledToBlock = block.isInside() ? 0.0 : start.distanceTo(block.getLocation());
				remaining = Math.max(0.0, remaining - traveledToBlock);
				this.bounce(normal, half, true);
			}
		}
	}

	private void bounce(Vec3 normal, Vec3 half, boolean aimAtNearbyTarget) {
		// The limit is checked before the counter increases, so bounces 0 through 4 are allowed.
		if (!(this.getOwner() instanceof ServerPlayer player && MoveCooldowns.bypass(player)) && this.bounces >= MAX_NON_ADMIN_BOUNCES) {
			this.discard();
			return;
		}
		this.bounces++;
		// Only block bounces try to re-aim, and they fall back to reflection when no target is
		// found.
		BounceAim aim = aimAtNearbyTarget ? this.findBounceAim(normal, half) : null;
		if (aim != null) {
			this.setPos(aim.origin());
			this.setDeltaMovement(aim.velocity());
		} else {
			// The reflection is v minus 2(v·n)n. For example, a velocity of (1.8, -0.5, 0) hitting
			// a floor with n = (0, 1, 0) becomes (1.8, 0.5, 0).
			this.setDeltaMovement(ShellshotMath.reflect(this.getDeltaMovement(), normal));
			Vec3 reflectedHalf = ShellshotMath.halfExtents(this.getDeltaMovement(), this.spinTime(0.0F));
			// The reflected box can reach farther along the normal; push out by that growth plus 1 mm.
			double oldDepth = Math.abs(normal.x) * (reflectedHalf.x - half.x) + Math.abs(normal.y) * (reflectedHalf.y - half.y) + Math.abs(normal.z) * (reflectedHalf.z - half.z);
			this.setPos(this.position().add(normal.scale(Math.max(0.0, oldDepth) + 0.001)));
		}
		this.hasImpulse = true;
		// These flags mark the changed velocity so it is sent to clients.
		this.hurtMarked = true;
	}

	/**
	 * Finds the nearest visible mob or player in front of the bounced face and returns a start point
	 * clear of the face together with a velocity towards that target, or null if there is none.
	 */
	private BounceAim findBounceAim(Vec3 normal, Vec3 oldHalf) {
		double oldExtent = Math.abs(normal.x) * oldHalf.x + Math.abs(normal.y) * oldHalf.y + Math.abs(normal.z) * oldHalf.z;
		// ROTATION_RADIUS is about 0.374, so an old extent of 0.25 moves the origin 0.125 + 0.001
		// off the face, enough for any spin orientation.
		Vec3 origin = this.position().add(normal.scale(Math.max(0.0, ROTATION_RADIUS - oldExtent) + 0.001));
		// The search area is a cube, so this squared range of 400 also drops targets in its
		// corners, which lie more than 20 blocks away.
		double nearestDistance = BOUNCE_AIM_RANGE * BOUNCE_AIM_RANGE;
		LivingEntity nearest = null;
		for (LivingEntity target : this.level().getEntitiesOfClass(LivingEntity.class, new AABB(this.position(), this.position()).inflate(BOUNCE_AIM_RANGE),
				entity -> (entity instanceof Mob || entity instanceof Player) && this.canHitTarget(entity))) {
			Vec3 center = target.getBoundingBox().getCenter();
			double distance = center.distanceToSqr(this.position());
			if (distance > nearestDistance)
				continue;
			Vec3 direction = center.subtract(origin);
			// Targets behind the bounced face, or sitting exactly at the origin, are ignored.
			if (direction.lengthSqr() < 1e-8 || direction.dot(normal) < 0.0)
				continue;
			// Any block collider between the origin and the target's centre rules that target out.
			if (this.level().clip(new ClipContext(origin, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() != HitResult.Type.MISS)
				continue;
			if (nearest == null || distance < nearestDistance || target.getId() < nearest.getId()) {
				nearest = target;
				nearestDistance = distance;
			}
		}
		if (nearest == null)
			return null;
		// The new velocity keeps the current speed but points from the origin to the target's
		// centre.
		Vec3 velocity = nearest.getBoundingBox().getCenter().subtract(origin).normalize().scale(this.getDeltaMovement().length());
		return new BounceAim(origin, velocity);
	}

	private record BounceAim(Vec3 origin, Vec3 velocity) {
	}

	private BlockHitResult findBlockHit(Vec3 start, Vec3 end, Vec3 half) {
		// The shell's box is swept along the path and padded by 1e-7, so only collision shapes
		// near the path are tested.
		AABB swept = ShellshotMath.centeredBox(start, half).expandTowards(end.subtract(start)).inflate(1.0E-7);
		BlockHitResult nearest = null;
		double distance = Double.MAX_VALUE;
		for (VoxelShape shape : this.level().getBlockCollisions(this, swept)) {
			for (AABB box : shape.toAabbs()) {
				BlockHitResult hit = ShellshotMath.clipBlock(box, half, start, end);
				if (hit == null)
					continue;
				// Inside contacts count as distance 0 and so win. On a tie, the first hit found is
				// kept.
				double candidate = hit.isInside() ? 0.0 : start.distanceToSqr(hit.getLocation());
				if (candidate < distance) {
					nearest = hit;
					distance = candidate;
				}
			}
		}
		return nearest;
	}

	private boolean canHitTarget(LivingEntity entity) {
		// The owner, dead entities, spectators, FlowerAfterimageEntity instances and
		// ability-immune entities can never be hit.
		return entity != this.getOwner() && entity.isAlive() && !entity.isSpectator() && !(entity instanceof FlowerAfterimageEntity) && !SpamtonProtectionHandler.isAbilityImmune(entity);
	}

	/**
	 * distance is squared from the contact start, and face is null for non-admin shots.
	 */
	private record TargetContact(LivingEntity target, double distance, BlockHitResult face) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("ShellshotBounces", this.bounces);
		tag.putInt("ShellshotLife", this.life);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// A missing key reads as 0, so a shell loaded without these tags starts fresh.
		this.bounces = tag.getInt("ShellshotBounces");
		this.life = tag.getInt("ShellshotLife");
	}
}
