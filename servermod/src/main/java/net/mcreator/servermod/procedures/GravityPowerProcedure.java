/*
 * Implements a server-side Gravity power: three casts (pulse, slam, meteor storm) and a passive
 * low-gravity set of attribute modifiers, all gated on the player's synced RiftPower being exactly
 * 17.0. Each cast checks and then writes its own cooldown field in the player variables before
 * doing anything visible. Timed effects live in two static maps keyed by UUID: the casts fill
 * them, and onServerTick advances them every tick, decaying pulse gravity and driving slammed
 * targets through rise, hover and fall. The fall and damage handlers and slamDamageOwner read the
 * slam map to boost the landing fall, cap its damage and name the caster once the target is
 * falling.
 */
package net.mcreator.servermod.procedures;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.classsystem.ClassManaSystem;
import net.mcreator.servermod.entity.GravityMeteorBlockEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3f;

@EventBusSubscriber
public class GravityPowerProcedure {
	/**
	 * Durations are in server ticks at 20 per second, so 6 * 20 is a 120-tick, six-second pulse
	 * cooldown.
	 */
	private static final int PULSE_COOLDOWN_TICKS = 6 * 20;
	private static final int PULSE_GRAVITY_TICKS = 18;
	private static final int SLAM_COOLDOWN_TICKS = 9 * 20;
	private static final int SLAM_RISE_TICKS = 18;
	/**
	 * Rise plus hover is 27 ticks; from that age on, onLivingFall, capGravitySlamLandingDamage and
	 * slamDamageOwner treat the target as falling.
	 */
	private static final int SLAM_HOVER_TICKS = 9;
	private static final int SLAM_MAX_TICKS = 90;
	private static final int STORM_COOLDOWN_TICKS = 15 * 20;
	/**
	 * Upper bound only: the storm loop also stops after 3000 attempts, so fewer blocks can lift
	 * when few nearby positions qualify.
	 */
	private static final int STORM_BLOCK_COUNT = 504;
	private static final double PULSE_RANGE = 20.0;
	private static final double PULSE_PUSH_SPEED = 2.05;
	private static final double SLAM_RANGE = 32.0;
	private static final int STORM_RADIUS = 20;
	private static final float PULSE_DAMAGE = 4.0f;
	private static final float SLAM_MAX_LANDING_DAMAGE = 8.0f;
	/**
	 * Fixed ids make addOrUpdateTransientModifier replace an existing modifier instead of
	 * stacking, so reapplying every tick keeps one copy.
	 */
	private static final ResourceLocation PULSE_GRAVITY_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "gravity_pulse_negative_gravity");
	private static final ResourceLocation PASSIVE_GRAVITY_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "gravity_passive_low_gravity");
	private static final ResourceLocation PASSIVE_JUMP_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "gravity_passive_jump_strength");
	private static final ResourceLocation PASSIVE_SAFE_FALL_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "gravity_passive_safe_fall");
	private static final ResourceLocation PASSIVE_FALL_DAMAGE_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "gravity_passive_fall_damage");
	private static final DustParticleOptions PURPLE_DUST = new DustParticleOptions(new Vector3f(0.54f, 0.08f, 1.0f), 1.35f);
	private static final Random RANDOM = new Random();

	/**
	 * Keyed by the caster's UUID; the value holds the tick when the pulse's reversed gravity ends.
	 */
	private static final Map<UUID, PulseState> ACTIVE_PULSES = new ConcurrentHashMap<>();
	/**
	 * Keyed by the target's UUID, not the caster's, so a target holds at most one slam and a new
	 * slam replaces the old entry.
	 */
	private static final Map<UUID, SlamState> ACTIVE_SLAMS = new ConcurrentHashMap<>();

	public static void gravityPulse(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasGravity(player)) {
			player.displayClientMessage(Component.literal("You need Gravity to use Gravity Pulse."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;

		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		// Returns silently while the stored end tick is still active; the new cooldown is written
		// only after this check passes.
		if (MoveCooldowns.active(player, variables.GravityPulseCooldownUntil))
			return;

		variables.GravityPulseCooldownUntil = now + PULSE_COOLDOWN_TICKS;
		variables.syncPlayerVariables(player);

		Vec3 direction = safeLook(player);
		// Recoil points opposite the look: looking straight down (0,-1,0) keeps a quarter of the
		// current velocity and adds 2.05 upward.
		Vec3 recoil = direction.scale(-PULSE_PUSH_SPEED);
		player.setDeltaMovement(player.getDeltaMovement().scale(0.25).add(recoil));
		// hurtMarked makes the server send the new velocity to the client; without it the player's
		// own movement prediction would ignore the push.
		player.hurtMarked = true;
		player.hasImpulse = true;
		// Clears fall distance gathered before the launch so the recoil does not end in a damaging
		// landing.
		player.resetFallDistance();

		ACTIVE_PULSES.put(player.getUUID(), new PulseState(now + PULSE_GRAVITY_TICKS));
		// With ADD_MULTIPLIED_TOTAL, -2.0 scales gravity by (1 - 2) = -1, reversing it;
		// onServerTick then decays the amount toward zero.
		applyPulseGravity(player, -2.0);
		spawnPulse(level, player.getEyePosition(), direction);
		hitPulseTargets(level, player, direction);
	}

	public static void gravitySlam(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasGravity(player)) {
			player.displayClientMessage(Component.literal("You need Gravity to use Gravity Slam."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;

		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		if (MoveCooldowns.active(player, variables.GravitySlamCooldownUntil))
			return;

		// The cooldown is spent only when a target is found, since this check comes before the
		// cooldown write.
		LivingEntity target = findLookTarget(player, SLAM_RANGE);
		if (target == null) {
			player.displayClientMessage(Component.literal("Look toward a target to use Gravity Slam."), true);
			return;
		}

		variables.GravitySlamCooldownUntil = now + SLAM_COOLDOWN_TICKS;
		variables.syncPlayerVariables(player);

		SlamState previous = ACTIVE_SLAMS.get(target.getUUID());
		// On a repeat slam, the flag from the first slam is kept; reading isNoGravity now would
		// record the temporary true set during the earlier rise.
		boolean wasNoGravity = previous != null ? previous.wasNoGravity() : target.isNoGravity();
		ACTIVE_SLAMS.put(target.getUUID(), new SlamState(level, target.getUUID(), player.getUUID(), wasNoGravity, now));
		target.setNoGravity(true);
		target.fallDistance = 0.0f;
		// Launch speed matches the rise formula in tickSlam at age 0 minus its 0.06 floor, with
		// sideways motion damped to 20%.
		target.setDeltaMovement(target.getDeltaMovement().x * 0.20, 1.24, target.getDeltaMovement().z * 0.20);
		target.hasImpulse = true;
		target.hurtMarked = true;
		level.sendParticles(PURPLE_DUST, target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), 65, 0.45, 0.70, 0.45, 0.08);
	}

	public static void meteorStorm(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasGravity(player)) {
			player.displayClientMessage(Component.literal("You need Gravity to use Meteor Storm."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;

		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		if (MoveCooldowns.active(player, variables.GravityMeteorStormCooldownUntil))
			return;

		// The storm cooldown is spent even if no block qualifies and nothing spawns.
		variables.GravityMeteorStormCooldownUntil = now + STORM_COOLDOWN_TICKS;
		variables.syncPlayerVariables(player);

		int spawned = 0;
		BlockPos center = player.blockPosition();
		for (int attempts = 0; attempts < 3000 && spawned < STORM_BLOCK_COUNT; attempts++) {
			BlockPos pos = randomBlockPosInSphere(center, STORM_RADIUS);
			// Positions in unloaded chunks are skipped and still use up an attempt.
			if (!level.hasChunkAt(pos))
				continue;
			BlockState state = level.getBlockState(pos);
			if (!canLiftBlock(level, pos, state))
				continue;

			// The block is removed before the entity spawns; the entity carries the original
			// state.
			level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
			Vec3 origin = Vec3.atCenterOf(pos);
			Vec3 velocity = randomMeteorVelocity(origin, player.position());
			level.addFreshEntity(new GravityMeteorBlockEntity(level, player, origin, state, velocity));
			spawned++;
		}

		level.sendParticles(PURPLE_DUST, player.getX(), player.getY() + 1.0, player.getZ(), 120, 8.0, 3.0, 8.0, 0.12);
	}

	/**
	 * Removes the pulse entry and both modifier sets but leaves ACTIVE_SLAMS alone; the next
	 * server tick reapplies the passive set if the player still has Gravity.
	 */
	public static void clearForPlayer(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		ACTIVE_PULSES.remove(player.getUUID());
		removePulseGravity(player);
		removePassiveGravity(player);
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		// Overworld game time is the single clock for every entry, whatever dimension the player
		// or target is in.
		long now = event.getServer().overworld().getGameTime();

		for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
			if (hasGravity(player))
				applyPassiveGravity(player);
			else
				removePassiveGravity(player);
		}

		Iterator<Map.Entry<UUID, PulseState>> pulseIter = ACTIVE_PULSES.entrySet().iterator();
		while (pulseIter.hasNext()) {
			Map.Entry<UUID, PulseState> entry = pulseIter.next();
			ServerPlayer player = event.getServer().getPlayerList().getPlayer(entry.getKey());
			// Offline or dead casters lose their entry without the modifier being removed here.
			if (player == null || !player.isAlive()) {
				pulseIter.remove();
				continue;
			}

			long remaining = entry.getValue().endTick() - now;
			if (remaining <= 0) {
				removePulseGravity(player);
				pulseIter.remove();
			} else {
				// Linear decay: with 9 of 18 ticks left the amount is -1.0, a gravity factor of 0
				// (weightless); with 1 left it is about -0.11, a factor near 0.89.
				double progress = remaining / (double) PULSE_GRAVITY_TICKS;
				applyPulseGravity(player, -2.0 * progress);
			}
		}

		Iterator<Map.Entry<UUID, SlamState>> slamIter = ACTIVE_SLAMS.entrySet().iterator();
		while (slamIter.hasNext()) {
			Map.Entry<UUID, SlamState> entry = slamIter.next();
			if (tickSlam(entry.getValue(), now))
				slamIter.remove();
		}
	}

	@SubscribeEvent
	public static void onLivingFall(LivingFallEvent event) {
		// A slammed player who has Gravity hits this branch first, so the slam never adds fall
		// damage to them.
		if (event.getEntity() instanceof ServerPlayer player && hasGravity(player)) {
			cancelFallDamage(event, player);
			return;
		}

		SlamState state = ACTIVE_SLAMS.get(event.getEntity().getUUID());
		if (state == null)
			return;

		long age = event.getEntity().level().getGameTime() - state.startTick();
		if (age >= SLAM_RISE_TICKS + SLAM_HOVER_TICKS) {
			// Applies only from the 27-tick fall phase on; earlier falls of a slammed target are
			// left unchanged.
			event.setDistance(event.getDistance() + 9.0f);
			event.setDamageMultiplier(event.getDamageMultiplier() * 1.9f);
		}
	}

	@SubscribeEvent
	public static void capGravitySlamLandingDamage(LivingDamageEvent.Pre event) {
		SlamState state = ACTIVE_SLAMS.get(event.getEntity().getUUID());
		if (state == null || !event.getSource().is(DamageTypes.FALL))
			return;

		long age = event.getEntity().level().getGameTime() - state.startTick();
		if (age >= SLAM_RISE_TICKS + SLAM_HOVER_TICKS) {
			// Whatever onLivingFall and the forced fall distance add, at most 8.0 fall damage
			// reaches a slammed target once it is falling.
			event.setNewDamage(Math.min(event.getNewDamage(), SLAM_MAX_LANDING_DAMAGE));
		}
	}

	/**
	 * Returns null when no slam is active, before the fall phase, or when the caster is not
	 * online.
	 */
	public static ServerPlayer slamDamageOwner(LivingEntity target) {
		SlamState state = ACTIVE_SLAMS.get(target.getUUID());
		if (state == null)
			return null;
		long age = target.level().getGameTime() - state.startTick();
		if (age < SLAM_RISE_TICKS + SLAM_HOVER_TICKS)
			return null;
		return state.level().getServer().getPlayerList().getPlayer(state.ownerId());
	}

	/**
	 * Runs once per server tick for each slammed target and returns true when the entry should be
	 * dropped. Every exit after the target is found, in any level, restores the noGravity flag
	 * recorded at launch, except when the target is dead. Phases by age in ticks: rise 0–17, hover
	 * 18–26, fall from 27, and a hard stop after 90.
	 */
	private static boolean tickSlam(SlamState state, long now) {
		// Searches every level because the target may have changed dimension; the first level
		// holding the UUID wins.
		Entity slamEntity = null;
		for (ServerLevel level : state.level().getServer().getAllLevels())
			if (slamEntity == null)
				slamEntity = level.getEntity(state.targetId());
		// A target that logged out or is unloaded keeps its entry, so it is restored when it is back.
		if (slamEntity == null)
			return false;
		if (!(slamEntity instanceof LivingEntity target) || !target.isAlive())
			return true;
		if (SpamtonProtectionHandler.isAbilityImmune(target)) {
			target.setNoGravity(state.wasNoGravity());
			return true;
		}
		// Water ends the slam: vertical speed is zeroed, horizontal damped to 35%, and fall
		// distance cleared so no landing damage follows.
		if (target.isInWaterOrBubble()) {
			target.setNoGravity(state.wasNoGravity());
			target.setDeltaMovement(target.getDeltaMovement().multiply(0.35, 0.0, 0.35));
			target.resetFallDistance();
			return true;
		}

		long age = now - state.startTick();
		if (age > SLAM_MAX_TICKS) {
			target.setNoGravity(state.wasNoGravity());
			return true;
		}

		if (age < SLAM_RISE_TICKS) {
			double progress = age / (double) SLAM_RISE_TICKS;
			// Upward speed drops linearly: 1.30 at age 0, 0.68 at age 9, about 0.13 at age 17.
			double upwardSpeed = 1.24 * (1.0 - progress) + 0.06;
			// The flag is reasserted every tick, since the launch set it only once.
			target.setNoGravity(true);
			target.setDeltaMovement(target.getDeltaMovement().x * 0.35, upwardSpeed, target.getDeltaMovement().z * 0.35);
			target.fallDistance = 0.0f;
		} else if (age < SLAM_RISE_TICKS + SLAM_HOVER_TICKS) {
			target.setNoGravity(true);
			target.setDeltaMovement(Vec3.ZERO);
			target.fallDistance = 0.0f;
		} else {
			long downAge = age - SLAM_RISE_TICKS - SLAM_HOVER_TICKS;
			// Falling speed grows 0.16 per tick from 0.72 and hits the 2.75 cap at downAge 13
			// (0.72 + 13 * 0.16 = 2.80).
			double downSpeed = Math.min(2.75, 0.72 + downAge * 0.16);
			target.setNoGravity(false);
			target.setDeltaMovement(target.getDeltaMovement().x * 0.15, -downSpeed, target.getDeltaMovement().z * 0.15);
			// Forces a fall distance of at least 13 plus 0.75 per tick, so downAge 4 gives 16,
			// even when the real drop is shorter.
			target.fallDistance = Math.max(target.fallDistance, 13.0f + downAge * 0.75f);
			// The first three fall ticks (downAge 0 to 2) never count as landing, so a target that
			// starts next to the ground is still pushed down.
			if (target.onGround() && downAge > 2) {
				target.setNoGravity(state.wasNoGravity());
				state.level().sendParticles(PURPLE_DUST, target.getX(), target.getY() + 0.15, target.getZ(), 90, 0.75, 0.20, 0.75, 0.09);
				return true;
			}
		}

		// Resends the velocity each tick so the client follows the scripted motion.
		target.hasImpulse = true;
		target.hurtMarked = true;
		return false;
	}

	private static void hitPulseTargets(ServerLevel level, ServerPlayer player, Vec3 direction) {
		Vec3 eye = player.getEyePosition();
		// Broad phase: a box from the eye to 20 blocks ahead, grown by 2.4; the cylinder test
		// below narrows it.
		AABB search = new AABB(eye, eye.add(direction.scale(PULSE_RANGE))).inflate(2.4);
		for (Entity target : level.getEntities(player, search,
				entity -> (entity instanceof LivingEntity || entity instanceof Projectile) && entity.isAlive() && !entity.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(entity))) {
			if (target == player)
				continue;

			Vec3 center = target.getBoundingBox().getCenter();
			Vec3 relative = center.subtract(eye);
			double projection = relative.dot(direction);
			// The projection is a distance along the look only because safeLook returns a unit
			// vector; targets behind or under 0.25 blocks ahead are skipped.
			if (projection < 0.25 || projection > PULSE_RANGE)
				continue;

			double perpendicular = relative.subtract(direction.scale(projection)).length();
			// Radius widens with distance: 1.25 up to about 10.9 blocks ahead, then 0.65 + 0.055 *
			// projection, so 1.75 at 20 blocks.
			double pulseRadius = Math.max(1.25, 0.65 + projection * 0.055);
			if (perpendicular <= pulseRadius) {
				if (target instanceof LivingEntity living)
					living.hurt(player.damageSources().source(DamageTypes.MAGIC, player), ClassManaSystem.windMagicDamage(player, PULSE_DAMAGE));
				// Projectiles leave at least 0.65 faster than they arrived, so a fast arrow comes
				// back faster than the base push.
				double speed = target instanceof Projectile ? Math.max(PULSE_PUSH_SPEED, target.getDeltaMovement().length() + 0.65) : PULSE_PUSH_SPEED;
				speed = ClassManaSystem.windMagicKnockback(player, speed);
				// The velocity is replaced, not added, so every hit target travels along the
				// caster's look.
				target.setDeltaMovement(direction.scale(speed));
				target.hasImpulse = true;
				target.hurtMarked = true;
			}
		}
	}

	private static void spawnPulse(ServerLevel level, Vec3 origin, Vec3 direction) {
		// Crossing the look with world up gives a sideways axis; looking straight up or down makes
		// it near zero, so the x axis stands in.
		Vec3 right = direction.cross(new Vec3(0.0, 1.0, 0.0));
		if (right.lengthSqr() < 0.001)
			right = new Vec3(1.0, 0.0, 0.0);
		right = right.normalize();
		Vec3 up = right.cross(direction).normalize();

		// Draws one ring per block for 20 steps, radius 0.495 at step 1 to 1.35 at step 20, with
		// portal particles on every third ring.
		for (int step = 1; step <= PULSE_RANGE; step++) {
			Vec3 center = origin.add(direction.scale(step));
			double radius = 0.45 + step * 0.045;
			for (int point = 0; point < 14; point++) {
				double angle = Math.PI * 2.0 * point / 14.0;
				Vec3 offset = right.scale(Math.cos(angle) * radius).add(up.scale(Math.sin(angle) * radius));
				level.sendParticles(PURPLE_DUST, center.x + offset.x, center.y + offset.y, center.z + offset.z, 1, 0.015, 0.015, 0.015, 0.0);
			}
			if (step % 3 == 0)
				level.sendParticles(ParticleTypes.REVERSE_PORTAL, center.x, center.y, center.z, 2, 0.12, 0.12, 0.12, 0.01);
		}
	}

	private static LivingEntity findLookTarget(ServerPlayer player, double range) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = safeLook(player);
		// The box is only a broad phase; the distance check below limits candidates to the sphere
		// of the given range.
		AABB search = player.getBoundingBox().inflate(range);
		LivingEntity best = null;
		double bestScore = Double.NEGATIVE_INFINITY;

		for (Entity entity : player.level().getEntities(player, search, entity -> entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(entity))) {
			if (entity == player || !player.hasLineOfSight(entity))
				continue;
			Vec3 toTarget = entity.getBoundingBox().getCenter().subtract(eye);
			double distance = toTarget.length();
			if (distance < 0.001 || distance > range)
				continue;
			double dot = look.dot(toTarget.normalize());
			// Sideways is the perpendicular miss distance, from sin = sqrt(1 - cos²) times
			// distance.
			double sideways = Math.sqrt(Math.max(0.0, 1.0 - dot * dot)) * distance;
			double allowedSideways = Math.max(2.75, distance * 0.16);
			// Candidates must lie within about 44 degrees of the look (cos 0.72) and pass within
			// max(2.75, 0.16 * distance) blocks of the look line.
			if (dot < 0.72 || sideways > allowedSideways)
				continue;
			// Alignment dominates: dot 0.99 at 10 blocks (sideways 1.41) scores 99 - 3.5 - 2.82 =
			// 92.68.
			double score = dot * 100.0 - distance * 0.35 - sideways * 2.0;
			if (score > bestScore) {
				bestScore = score;
				best = (LivingEntity) entity;
			}
		}

		return best;
	}

	private static BlockPos randomBlockPosInSphere(BlockPos center, int radius) {
		// Cube root of a uniform value spreads points evenly through the sphere's volume instead
		// of bunching them at the center.
		double r = Math.cbrt(RANDOM.nextDouble()) * radius;
		double theta = RANDOM.nextDouble() * Math.PI * 2.0;
		// Uniform height in [-1, 1] with a uniform angle gives an even direction over the sphere;
		// rounding can place a block up to about half a block past the radius.
		double y = RANDOM.nextDouble() * 2.0 - 1.0;
		double horizontal = Math.sqrt(1.0 - y * y);
		return center.offset((int) Math.round(Math.cos(theta) * horizontal * r), (int) Math.round(y * r), (int) Math.round(Math.sin(theta) * horizontal * r));
	}

	private static Vec3 randomMeteorVelocity(Vec3 origin, Vec3 playerPos) {
		Vec3 away = origin.subtract(playerPos);
		Vec3 flat = new Vec3(away.x, 0.0, away.z);
		// For a block directly above or below the player, a random horizontal direction stands in
		// for the outward one.
		if (flat.lengthSqr() < 0.001)
			flat = new Vec3(RANDOM.nextDouble() - 0.5, 0.0, RANDOM.nextDouble() - 0.5);
		flat = flat.normalize();

		Vec3 sideways = new Vec3(-flat.z, 0.0, flat.x).scale((RANDOM.nextDouble() - 0.5) * 0.75);
		// Outward speed 0.25 to 0.70, sideways jitter up to 0.375 either way, upward speed 0.85 to
		// 1.40.
		return flat.scale(0.25 + RANDOM.nextDouble() * 0.45).add(sideways).add(0.0, 0.85 + RANDOM.nextDouble() * 0.55, 0.0);
	}

	private static boolean canLiftBlock(ServerLevel level, BlockPos pos, BlockState state) {
		return !state.isAir() && state.getBlock() != Blocks.BEDROCK && level.getBlockEntity(pos) == null && !SpamtonProtectionHandler.isBlockProtected(level, pos)
				&& state.getDestroySpeed(level, pos) >= 0.0f;
	}

	/**
	 * Transient modifiers are not saved with the player, and reusing the fixed id lets each tick's
	 * decayed amount overwrite the last one.
	 */
	private static void applyPulseGravity(ServerPlayer player, double amount) {
		AttributeInstance instance = player.getAttribute(Attributes.GRAVITY);
		if (instance != null)
			instance.addOrUpdateTransientModifier(new AttributeModifier(PULSE_GRAVITY_MODIFIER, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
	}

	private static void removePulseGravity(ServerPlayer player) {
		AttributeInstance instance = player.getAttribute(Attributes.GRAVITY);
		if (instance != null)
			instance.removeModifier(PULSE_GRAVITY_MODIFIER);
	}

	private static void applyPassiveGravity(ServerPlayer player) {
		// Scales gravity to 0.65x, adds 0.14 jump strength and 3 blocks of safe fall, and scales
		// fall damage by (1 - 1) = 0.
		addOrUpdate(player, Attributes.GRAVITY, PASSIVE_GRAVITY_MODIFIER, -0.35, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		addOrUpdate(player, Attributes.JUMP_STRENGTH, PASSIVE_JUMP_MODIFIER, 0.14, AttributeModifier.Operation.ADD_VALUE);
		addOrUpdate(player, Attributes.SAFE_FALL_DISTANCE, PASSIVE_SAFE_FALL_MODIFIER, 3.0, AttributeModifier.Operation.ADD_VALUE);
		addOrUpdate(player, Attributes.FALL_DAMAGE_MULTIPLIER, PASSIVE_FALL_DAMAGE_MODIFIER, -1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
	}

	private static void removePassiveGravity(ServerPlayer player) {
		removeModifier(player, Attributes.GRAVITY, PASSIVE_GRAVITY_MODIFIER);
		removeModifier(player, Attributes.JUMP_STRENGTH, PASSIVE_JUMP_MODIFIER);
		removeModifier(player, Attributes.SAFE_FALL_DISTANCE, PASSIVE_SAFE_FALL_MODIFIER);
		removeModifier(player, Attributes.FALL_DAMAGE_MULTIPLIER, PASSIVE_FALL_DAMAGE_MODIFIER);
	}

	private static void addOrUpdate(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance != null)
			instance.addOrUpdateTransientModifier(new AttributeModifier(id, amount, operation));
	}

	private static void removeModifier(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance != null)
			instance.removeModifier(id);
	}

	private static Vec3 safeLook(Player player) {
		Vec3 direction = player.getLookAngle().normalize();
		if (direction.lengthSqr() < 0.001)
			direction = new Vec3(0.0, 0.0, 1.0);
		return direction;
	}

	private static boolean hasGravity(ServerPlayer player) {
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		// An exact floating-point match on 17.0 is the only gate for every cast and the passive
		// modifiers.
		return variables.RiftPower == 17.0;
	}

	private static void cancelFallDamage(LivingFallEvent event, LivingEntity entity) {
		// Canceling alone leaves the accumulated distance on the entity; resetting it keeps it
		// from carrying into the next fall.
		event.setCanceled(true);
		event.setDistance(0.0f);
		event.setDamageMultiplier(0.0f);
		entity.resetFallDistance();
	}

	private record PulseState(long endTick) {
	}

	/**
	 * level supplies server access and particle output; wasNoGravity is the target's own flag,
	 * restored when the slam ends.
	 */
	private record SlamState(ServerLevel level, UUID targetId, UUID ownerId, boolean wasNoGravity, long startTick) {
	}
}
