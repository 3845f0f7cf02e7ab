/*
 * Runs three telekinesis abilities for server players: a boulder throw, a fling that holds a
 * target still and then launches it upward, and a timed deflect that catches nearby projectiles
 * and fires them back. Each entry point checks the player's power value and a cooldown tick stored
 * in synced player variables. The boulder throw spawns an entity at once, while fling and deflect
 * put state into static concurrent maps keyed by UUID. The post-server-tick handler advances those
 * maps every tick, so each effect lives on across ticks without any per-entity storage.
 */
package net.mcreator.servermod.procedures;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.entity.TelekinesisBoulderEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3f;

@EventBusSubscriber
public class TelekinesisPowerProcedure {
	/**
	 * Durations are in game ticks at 20 per second, so this is 100 ticks.
	 */
	private static final int BOULDER_COOLDOWN_TICKS = 5 * 20;
	private static final int FLING_COOLDOWN_TICKS = 8 * 20;
	private static final int FLING_FREEZE_TICKS = 1 * 20;
	private static final int DEFLECT_ACTIVE_TICKS = 5 * 20;
	private static final int DEFLECT_COOLDOWN_TICKS = 10 * 20;
	private static final int PROJECTILE_SLOW_TICKS = 18;
	private static final int PROJECTILE_STOP_TICKS = 2;
	private static final int FLING_LIMIT_WATCH_TICKS = 11 * 20;
	private static final double FLING_TARGET_RANGE = 24.0D;
	private static final double FLING_UPWARD_VELOCITY = 1.6D;
	private static final double DEFLECT_RADIUS = 12.0D;
	private static final double PROJECTILE_RETURN_SPEED = 1.6D;
	/**
	 * Pink dust particles with scale 1.45, used for the burst when deflect starts and ends.
	 */
	private static final DustParticleOptions PINK_FLASH = new DustParticleOptions(new Vector3f(1.0F, 0.18F, 0.92F), 1.45F);

	/**
	 * Keyed by target UUID, so one target can be held by only one fling at a time.
	 */
	private static final Map<UUID, FlingState> ACTIVE_FLINGS = new ConcurrentHashMap<>();
	private static final Map<UUID, FlingLimitWatch> FLING_LIMIT_WATCHES = new ConcurrentHashMap<>();
	private static final Map<UUID, DeflectState> ACTIVE_DEFLECTS = new ConcurrentHashMap<>();
	private static final Map<UUID, DeflectedProjectileState> DEFLECTED_PROJECTILES = new ConcurrentHashMap<>();
	/**
	 * Projectile UUID to the game tick before which deflect must not catch it again.
	 */
	private static final Map<UUID, Long> PROJECTILE_IGNORE_UNTIL = new ConcurrentHashMap<>();

	public static void boulderThrow(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) return;
		if (!hasTelekinesis(player)) {
			player.displayClientMessage(Component.literal("You need Telekinesis to use Boulder Throw."), true);
			return;
		}

		ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long gameTime = player.level().getGameTime();
		// The cooldown is checked and set before the spawn, so each accepted call starts a new
		// 100-tick cooldown.
		if (MoveCooldowns.active(player, data.TelekinesisBoulderCooldownUntil)) return;

		data.TelekinesisBoulderCooldownUntil = gameTime + BOULDER_COOLDOWN_TICKS;
		data.syncPlayerVariables(player);

		Vec3 direction = player.getLookAngle().normalize();
		// A zero look vector normalizes to zero, so this falls back to +Z to give the boulder a
		// usable direction.
		if (direction.lengthSqr() < 0.001D) direction = new Vec3(0.0D, 0.0D, 1.0D);

		// Spawns the boulder 3 blocks ahead of the eyes along the look direction.
		Vec3 start = player.getEyePosition().add(direction.scale(3.0D));
		player.level().addFreshEntity(new TelekinesisBoulderEntity(player.level(), player, start, direction));
	}

	public static void fling(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) return;
		if (!hasTelekinesis(player)) {
			player.displayClientMessage(Component.literal("You need Telekinesis to use Fling."), true);
			return;
		}

		ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long gameTime = player.level().getGameTime();
		if (MoveCooldowns.active(player, data.TelekinesisFlingCooldownUntil)) return;

		// When no target is found, the cooldown is not touched, so the player can try again at
		// once.
		LivingEntity target = findLookTarget(player);
		if (target == null) {
			player.displayClientMessage(Component.literal("Look toward a target to use Fling."), true);
			return;
		}

		if (!(player.level() instanceof ServerLevel serverLevel)) return;
		UUID targetId = target.getUUID();
		// Checked before the cooldown is set, so a target that is already frozen does not use up
		// this player's cooldown.
		if (ACTIVE_FLINGS.containsKey(targetId)) return;

		data.TelekinesisFlingCooldownUntil = gameTime + FLING_COOLDOWN_TICKS;
		data.syncPlayerVariables(player);

		// Gravity and AI flags are saved before freezeTarget overwrites them, so the release can
		// restore them; the anchor is where the target stood when the fling began.
		FlingState state = new FlingState(serverLevel, player.getUUID(), targetId, target.position(), serverLevel.getGameTime() + FLING_FREEZE_TICKS, target.isNoGravity(), target instanceof Mob mob && mob.isNoAi());
		ACTIVE_FLINGS.put(targetId, state);
		// Freezes the target on the same tick as the cast, before the first server tick runs.
		freezeTarget(target, state);
	}

	public static void deflect(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) return;
		if (!hasTelekinesis(player)) {
			player.displayClientMessage(Component.literal("You need Telekinesis to use Deflect."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel serverLevel)) return;
		// Only one active deflect is allowed per player, in addition to the cooldown check.
		if (ACTIVE_DEFLECTS.containsKey(player.getUUID())) return;

		ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long gameTime = serverLevel.getGameTime();
		if (MoveCooldowns.active(player, data.TelekinesisDeflectCooldownUntil)) return;

		// The cooldown covers the active window plus the real cooldown: now + 100 + 200 = now +
		// 300 ticks.
		data.TelekinesisDeflectCooldownUntil = gameTime + DEFLECT_ACTIVE_TICKS + DEFLECT_COOLDOWN_TICKS;
		data.syncPlayerVariables(player);

		ACTIVE_DEFLECTS.put(player.getUUID(), new DeflectState(serverLevel, player.getUUID(), gameTime + DEFLECT_ACTIVE_TICKS));
		flashPink(serverLevel, player);
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		// Order matters here. A fling released in tickFlings adds its watch, which is checked on
		// this same tick. A projectile caught in tickDeflects starts slowing on this same tick in
		// tickDeflectedProjectiles.
		tickFlings();
		tickFlingLimitWatches();
		tickDeflects();
		tickDeflectedProjectiles();
	}

	private static void tickFlings() {
		// ConcurrentHashMap iterators tolerate removal during the loop, which these tick methods
		// depend on.
		for (Map.Entry<UUID, FlingState> entry : ACTIVE_FLINGS.entrySet()) {
			FlingState state = entry.getValue();
			Entity raw = state.level().getEntity(state.targetId());
			// An unloaded or logged-out target keeps its entry so it is released when it returns.
			if (raw == null) continue;
			// A target that died, stopped being living, or became immune gets its saved flags back
			// and is dropped without being launched.
			if (!(raw instanceof LivingEntity target) || !target.isAlive() || SpamtonProtectionHandler.isAbilityImmune(target)) {
				raw.setNoGravity(state.wasNoGravity());
				if (raw instanceof Mob mob) mob.setNoAi(state.wasNoAi());
				ACTIVE_FLINGS.remove(entry.getKey());
				continue;
			}

			if (state.level().getGameTime() >= state.releaseTick()) {
				releaseTarget(target, state);
				ACTIVE_FLINGS.remove(entry.getKey());
			} else {
				// Re-freezes every tick until releaseTick, teleporting back to the anchor so
				// knockback or other pushes can't move the target.
				freezeTarget(target, state);
			}
		}
	}

	private static void tickDeflects() {
		for (Map.Entry<UUID, DeflectState> entry : ACTIVE_DEFLECTS.entrySet()) {
			DeflectState state = entry.getValue();
			Entity rawPlayer = state.level().getEntity(state.playerId());
			// If the player cannot be found or is dead, the deflect ends with no closing flash.
			if (!(rawPlayer instanceof ServerPlayer player) || !player.isAlive()) {
				ACTIVE_DEFLECTS.remove(entry.getKey());
				continue;
			}

			long now = state.level().getGameTime();
			if (now >= state.activeUntilTick()) {
				flashPink(state.level(), player);
				ACTIVE_DEFLECTS.remove(entry.getKey());
			} else {
				captureNearbyProjectiles(player, state.level(), now);
			}
		}
	}

	private static void captureNearbyProjectiles(ServerPlayer player, ServerLevel level, long now) {

		AABB area = player.getBoundingBox().inflate(DEFLECT_RADIUS);
		// The search area is a box grown by 12 in each direction, so its corners reach farther
		// than 12 blocks; the distance slowdown clamps for those.
		for (Projectile projectile : level.getEntitiesOfClass(Projectile.class, area, p -> p.isAlive() && !p.isSpectator())) {
			UUID projectileId = projectile.getUUID();
			Long ignoreUntil = PROJECTILE_IGNORE_UNTIL.get(projectileId);
			// Skips projectiles that were just returned, for any deflecting player, until their
			// 40-tick window ends.
			if (ignoreUntil != null && ignoreUntil.longValue() > now) continue;
			if (projectile.getOwner() == player || DEFLECTED_PROJECTILES.containsKey(projectileId)) continue;

			Entity originalOwner = projectile.getOwner();
			Vec3 motion = projectile.getDeltaMovement();
			// The catch direction is the projectile's own heading. If it is nearly still, the
			// direction from it to the player's eyes is used instead, and +Z is the last fallback.
			Vec3 incoming = motion.lengthSqr() > 0.0001D ? motion.normalize() : player.getEyePosition().subtract(projectile.position()).normalize();
			if (incoming.lengthSqr() < 0.0001D) incoming = new Vec3(0.0D, 0.0D, 1.0D);

			// With no owner, the return aim is a point 32 blocks back along the incoming path.
			Vec3 fallbackSource = originalOwner != null ? originalOwner.getBoundingBox().getCenter() : projectile.position().subtract(incoming.scale(32.0D));
			// The return speed is kept within 1.6 to 3.0. A speed of 0.5 gives 0.7, which is
			// raised to 1.6; a speed of 2.5 gives 3.5, which is capped at 3.0.
			double returnSpeed = Math.max(PROJECTILE_RETURN_SPEED, Math.min(3.0D, Math.max(0.2D, motion.length()) * 1.4D));
			DEFLECTED_PROJECTILES.put(projectileId, new DeflectedProjectileState(level, projectileId, player.getUUID(), originalOwner != null ? originalOwner.getUUID() : null, fallbackSource, incoming, returnSpeed));
			// Called once for each newly caught projectile, not once per deflect.
			AwakeningPowerProcedure.recordTelekinesisDeflect(player);
		}
	}

	private static void tickFlingLimitWatches() {
		for (Map.Entry<UUID, FlingLimitWatch> entry : FLING_LIMIT_WATCHES.entrySet()) {
			FlingLimitWatch watch = entry.getValue();
			Entity raw = watch.level().getEntity(watch.targetId());
			long now = watch.level().getGameTime();
			// now > expireTick keeps the watch alive through its expire tick itself, which is 220
			// ticks after the release.
			if (!(raw instanceof LivingEntity target) || !target.isAlive() || now > watch.expireTick()) {
				FLING_LIMIT_WATCHES.remove(entry.getKey());
				continue;
			}

			// Reaching max build height counts once for the fling owner, and the watch is then
			// dropped.
			if (target.getY() >= watch.level().getMaxBuildHeight()) {
				AwakeningPowerProcedure.recordTelekinesisFlingPastBuildLimit(watch.level(), watch.ownerId());
				FLING_LIMIT_WATCHES.remove(entry.getKey());
			}
		}
	}

	private static void tickDeflectedProjectiles() {
		for (Map.Entry<UUID, DeflectedProjectileState> entry : DEFLECTED_PROJECTILES.entrySet()) {
			DeflectedProjectileState state = entry.getValue();
			Entity rawProjectile = state.level().getEntity(state.projectileId());
			Entity rawDeflector = state.level().getEntity(state.deflectorId());
			// If the deflector logs out or is gone, the projectile is released with whatever
			// motion it has left.
			if (!(rawProjectile instanceof Projectile projectile) || !(rawDeflector instanceof ServerPlayer deflector) || !projectile.isAlive()) {
				DEFLECTED_PROJECTILES.remove(entry.getKey());
				continue;
			}

			long now = state.level().getGameTime();
			if (!state.stopped) {
				state.slowTicks++;
				double timeSlowdown = Math.max(0.0D, 1.0D - (double) state.slowTicks / (double) PROJECTILE_SLOW_TICKS);
				// The distance factor is 0 within 1.4 blocks of the deflector and 1 at 12 or more,
				// with a linear ramp between. At 6.7 blocks it is (6.7 - 1.4) / 10.6 = 0.5.
				double distanceSlowdown = Math.max(0.0D, Math.min(1.0D, (projectile.distanceTo(deflector) - 1.4D) / Math.max(0.1D, DEFLECT_RADIUS - 1.4D)));
				// The smaller of the two factors wins. At slowTicks 9 the time factor is 1 - 9/18
				// = 0.5, so the speed is half the return speed.
				double speed = state.returnSpeed() * Math.min(timeSlowdown, distanceSlowdown);
				if (state.slowTicks >= PROJECTILE_SLOW_TICKS || speed <= 0.04D) {
					projectile.setDeltaMovement(Vec3.ZERO);
					// Flags the new velocity so it is sent to clients.
					projectile.hasImpulse = true;
					state.stopped = true;
					// Hold phase: if stopped on tick T, the projectile stays still on T+1 and is
					// fired back on T+2.
					state.stopStartedTick = now;
				} else {
					projectile.setDeltaMovement(state.incomingDirection().scale(speed));
					projectile.hasImpulse = true;
				}
			} else {
				projectile.setDeltaMovement(Vec3.ZERO);
				if (now - state.stopStartedTick >= PROJECTILE_STOP_TICKS) {
					returnProjectile(projectile, deflector, state, now);
					DEFLECTED_PROJECTILES.remove(entry.getKey());
				}
			}
		}
		// Expired ignore entries are pruned using the game time of any tracked level. When nothing
		// is tracked, the time is Long.MAX_VALUE, so every entry is cleared.
		PROJECTILE_IGNORE_UNTIL.entrySet().removeIf(entry -> entry.getValue() <= getAnyServerTime());
	}

	private static long getAnyServerTime() {
		// Returns the first value found in either map; the shared ignore map uses this one time
		// for its whole pass.
		for (DeflectState state : ACTIVE_DEFLECTS.values()) return state.level().getGameTime();
		for (DeflectedProjectileState state : DEFLECTED_PROJECTILES.values()) return state.level().getGameTime();
		return Long.MAX_VALUE;
	}

	private static void returnProjectile(Projectile projectile, ServerPlayer deflector, DeflectedProjectileState state, long now) {
		Entity originalOwner = state.originalOwnerId() != null ? state.level().getEntity(state.originalOwnerId()) : null;
		// Aims at the original owner's center if that entity is still loaded and alive, otherwise
		// at the fallback point saved at capture.
		Vec3 target = originalOwner != null && originalOwner.isAlive() ? originalOwner.getBoundingBox().getCenter() : state.fallbackSource();
		Vec3 direction = target.subtract(projectile.position()).normalize();
		// If the projectile sits on the aim point, the direction would be zero, so it is sent back
		// opposite its incoming heading.
		if (direction.lengthSqr() < 0.0001D) direction = state.incomingDirection().scale(-1.0D);

		// Re-owning the projectile makes it count as the deflector's shot and makes later deflect
		// scans by this player skip it.
		projectile.setOwner(deflector);
		// Fires at the return speed with zero inaccuracy.
		projectile.shoot(direction.x, direction.y, direction.z, (float) state.returnSpeed(), 0.0F);
		projectile.hasImpulse = true;
		PROJECTILE_IGNORE_UNTIL.put(projectile.getUUID(), now + 40L);
	}

	private static void freezeTarget(LivingEntity target, FlingState state) {
		if (SpamtonProtectionHandler.isAbilityImmune(target)) return;

		target.setNoGravity(true);
		target.setDeltaMovement(Vec3.ZERO);
		// Holds the target at the anchor it had when the fling began.
		target.teleportTo(state.anchor().x, state.anchor().y, state.anchor().z);
		// Resets fall distance so the hold does not build up fall damage.
		target.fallDistance = 0.0F;
		target.hasImpulse = true;
		// Marks the player's motion to be sent to their client, since players move themselves on
		// their own client.
		if (target instanceof ServerPlayer serverPlayer) serverPlayer.hurtMarked = true;
		// Turning off AI keeps a mob from pathing away while it is held.
		if (target instanceof Mob mob) mob.setNoAi(true);
	}

	private static void releaseTarget(LivingEntity target, FlingState state) {
		if (SpamtonProtectionHandler.isAbilityImmune(target)) return;

		target.setNoGravity(state.wasNoGravity());
		if (target instanceof Mob mob) mob.setNoAi(state.wasNoAi());
		target.fallDistance = 0.0F;
		// An upward launch of 1.6 blocks per tick. The watch below then checks for 11 seconds
		// whether this carries the target to the build limit.
		target.setDeltaMovement(0.0D, FLING_UPWARD_VELOCITY, 0.0D);
		target.hasImpulse = true;
		FLING_LIMIT_WATCHES.put(target.getUUID(), new FlingLimitWatch(state.level(), state.ownerId(), target.getUUID(), state.level().getGameTime() + FLING_LIMIT_WATCH_TICKS));
		if (target instanceof ServerPlayer serverPlayer) serverPlayer.hurtMarked = true;
	}

	private static void flashPink(ServerLevel level, ServerPlayer player) {
		// Centers the burst at 55% of the player's height.
		Vec3 body = player.position().add(0.0D, player.getBbHeight() * 0.55D, 0.0D);
		level.sendParticles(PINK_FLASH, body.x, body.y, body.z, 70, 0.75D, 0.95D, 0.75D, 0.08D);
		level.sendParticles(PINK_FLASH, body.x, body.y + 0.45D, body.z, 32, 0.25D, 0.25D, 0.25D, 0.02D);
	}

	private static LivingEntity findLookTarget(ServerPlayer player) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getLookAngle().normalize();
		// The box is only a broad-phase filter; the exact 24-block distance is checked per entity
		// below.
		AABB search = player.getBoundingBox().inflate(FLING_TARGET_RANGE);

		LivingEntity best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		// Immune, dead and spectating entities are filtered out here, so fling never freezes them.
		for (Entity entity : player.level().getEntities(player, search, e -> e instanceof LivingEntity living && living.isAlive() && !living.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(living))) {
			if (entity == player || !player.hasLineOfSight(entity)) continue;
			Vec3 delta = entity.getBoundingBox().getCenter().subtract(eye);
			double distance = delta.length();
			if (distance < 0.001D || distance > FLING_TARGET_RANGE) continue;

			Vec3 toTarget = delta.normalize();
			double forward = look.dot(toTarget);
			// Sine of the angle times distance, which gives the sideways offset of the target from
			// the look ray.
			double sideDistance = Math.sqrt(Math.max(0.0D, 1.0D - forward * forward)) * distance;
			// Allows at least 3.5 blocks of side offset, growing as 0.18 × distance. At 24 blocks
			// that is 4.32.
			double allowedSide = Math.max(3.5D, distance * 0.18D);
			// A forward value of 0.72 or more keeps targets within about 44 degrees of the look
			// direction.
			if (forward < 0.72D || sideDistance > allowedSide) continue;

			// Centered targets weigh most. At 10 blocks with forward 0.96 and side offset 2.8, the
			// score is 96 - 4 - 5.6 = 86.4.
			double score = forward * 100.0D - distance * 0.4D - sideDistance * 2.0D;
			if (score > bestScore) {
				bestScore = score;
				best = (LivingEntity) entity;
			}
		}
		return best;
	}

	private static boolean hasTelekinesis(ServerPlayer player) {
		ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		// Needs an exact match of 3.0 in the RiftPower variable.
		return data.RiftPower == 3.0D;
	}

	private record FlingState(ServerLevel level, UUID ownerId, UUID targetId, Vec3 anchor, long releaseTick, boolean wasNoGravity, boolean wasNoAi) {}

	private record FlingLimitWatch(ServerLevel level, UUID ownerId, UUID targetId, long expireTick) {}

	private record DeflectState(ServerLevel level, UUID playerId, long activeUntilTick) {}

	/**
	 * A mutable class instead of a record, because slowTicks, stopped and stopStartedTick change
	 * each tick while the projectile is slowed and held.
	 */
	private static class DeflectedProjectileState {
		private final ServerLevel level;
		private final UUID projectileId;
		private final UUID deflectorId;
		private final UUID originalOwnerId;
		private final Vec3 fallbackSource;
		private final Vec3 incomingDirection;
		private final double returnSpeed;
		private int slowTicks;
		private boolean stopped;
		private long stopStartedTick;

		private DeflectedProjectileState(ServerLevel level, UUID projectileId, UUID deflectorId, UUID originalOwnerId, Vec3 fallbackSource, Vec3 incomingDirection, double returnSpeed) {
			this.level = level;
			this.projectileId = projectileId;
			this.deflectorId = deflectorId;
			this.originalOwnerId = originalOwnerId;
			this.fallbackSource = fallbackSource;
			this.incomingDirection = incomingDirection;
			this.returnSpeed = returnSpeed;
		}

		private ServerLevel level() {
			return this.level;
		}

		private UUID projectileId() {
			return this.projectileId;
		}

		private UUID deflectorId() {
			return this.deflectorId;
		}

		private UUID originalOwnerId() {
			return this.originalOwnerId;
		}

		private Vec3 fallbackSource() {
			return this.fallbackSource;
		}

		private Vec3 incomingDirection() {
			return this.incomingDirection;
		}

		private double returnSpeed() {
			return this.returnSpeed;
		}
	}
}
