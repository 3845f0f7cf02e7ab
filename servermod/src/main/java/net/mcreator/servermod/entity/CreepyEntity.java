/*
 * Defines a mob that walks toward the nearest living, non-spectating player in its follow range
 * and keeps a synced walking flag for the client renderer. The server writes the flag from the
 * chase goal as it starts, retargets and stops, and again at the end of each tick from pathing or
 * motion; clients only read it through isWalkingForRender. The chase goal outranks the two look
 * goals and claims the move and look controls, so those look goals run only while no player is
 * chased.
 */
package net.mcreator.servermod.entity;

import java.util.Comparator;
import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class CreepyEntity extends PathfinderMob {
	private static final double CREEPER_WALK_SPEED = 0.25;
	/**
	 * Synced to clients so the renderer can tell walking from standing; starts false.
	 */
	private static final EntityDataAccessor<Boolean> WALKING = SynchedEntityData.defineId(CreepyEntity.class, EntityDataSerializers.BOOLEAN);

	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	public CreepyEntity(EntityType<? extends CreepyEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(WALKING, false);
	}

	public boolean isWalkingForRender() {
		return this.entityData.get(WALKING);
	}

	private void setWalkingForRender(boolean walking) {
		// Writes only on a change, so a steady state makes no repeated data writes.
		if (this.entityData.get(WALKING) != walking) {
			this.entityData.set(WALKING, walking);
		}
	}

	@Override
	public void tick() {
		super.tick();
		if (!this.level().isClientSide) {
			// super.tick has already run the goals, so this value is final for the tick and
			// overrides the goal's; the threshold means horizontal speed above about 0.0032 blocks
			// per tick.
			this.setWalkingForRender(this.getNavigation().isInProgress() || this.getDeltaMovement().horizontalDistanceSqr() > 1.0E-5D);
		}
	}

	public static AttributeSupplier.Builder createAttributes() {
		// The follow range of 32 also sizes the search box in ChaseTargetGoal.
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 20).add(Attributes.MOVEMENT_SPEED, CREEPER_WALK_SPEED).add(Attributes.FOLLOW_RANGE, 32);
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(1, new FloatGoal(this));
		this.goalSelector.addGoal(2, new ChaseTargetGoal(this, 1.0D));
		this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	/**
	 * Chases the nearest player and keeps running until the held target dies or spectates, or a
	 * rescan finds nobody and leaves it null.
	 */
	private static class ChaseTargetGoal extends Goal {
		private final PathfinderMob mob;
		private final double speedModifier;
		@Nullable
		private Player target;
		/**
		 * Starts at 0, so the first tick after start rescans at once.
		 */
		private int retargetCooldown;

		private ChaseTargetGoal(PathfinderMob mob, double speedModifier) {
			this.mob = mob;
			this.speedModifier = speedModifier;
			this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			// Keeps the found player so tick can chase it straight away.
			this.target = this.findNearestPlayer();
			return this.target != null;
		}

		@Override
		public boolean canContinueToUse() {
			return this.target != null && this.target.isAlive() && !this.target.isSpectator();
		}

		@Override
		public void start() {
			if (this.mob instanceof CreepyEntity creepy) {
				creepy.setWalkingForRender(true);
			}
		}

		@Override
		public void stop() {
			this.target = null;
			this.mob.getNavigation().stop();
			if (this.mob instanceof CreepyEntity creepy) {
				creepy.setWalkingForRender(false);
			}
		}

		@Override
		public void tick() {
			// Rescans every 10 ticks, switching to a closer player or dropping the target when
			// none is left.
			if (--this.retargetCooldown <= 0) {
				this.target = this.findNearestPlayer();
				this.retargetCooldown = 10;
			}
			if (this.target == null) {
				if (this.mob instanceof CreepyEntity creepy) {
					creepy.setWalkingForRender(false);
				}
				return;
			}
			if (this.mob instanceof CreepyEntity creepy) {
				creepy.setWalkingForRender(true);
			}
			this.mob.getLookControl().setLookAt(this.target, 30.0F, 30.0F);
			this.mob.getNavigation().moveTo(this.target, this.speedModifier);
		}

		@Nullable
		private Player findNearestPlayer() {
			double range = this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
			// The search area is a cube, so a player about 55 blocks away along a diagonal (32
			// times the square root of 3) is still found; the choice among players is by true
			// squared distance.
			AABB area = this.mob.getBoundingBox().inflate(range);
			return this.mob.level().getEntitiesOfClass(Player.class, area,
					player -> player.isAlive() && !player.isSpectator()
			).stream().min(Comparator.comparingDouble(player -> player.distanceToSqr(this.mob))).orElse(null);
		}
	}
}
