/*
 * Gives server players whose RiftPower equals 15 three teleport abilities. They can teleport to
 * where they look, place a pylon and jump back to it, and automatically dodge nearby projectiles.
 * The static entry points teleport, pylon and pylonTeleport act on a passed entity, and the event
 * handlers drive cooldown expiry, pylon particles, dodging and cleanup on death. Shared state
 * lives in three static concurrent maps keyed by player UUID: each player's single pylon, the game
 * tick their teleport cooldown ends, and the tick their dodge lock ends.
 */
package net.mcreator.servermod.procedures;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3f;

@EventBusSubscriber
public class TeleportationPowerProcedure {
	/**
	 * Added to the current game tick to give an absolute expiry tick, which the server tick
	 * handler later compares against.
	 */
	private static final int TELEPORT_COOLDOWN_TICKS = 40;
	private static final double TELEPORT_RANGE = 30.0;
	/**
	 * Used twice: to inflate the player's bounding box when collecting projectiles, and as the
	 * maximum centre-to-projectile distance in isProjectileThreatening.
	 */
	private static final double DODGE_RADIUS = 2.75;
	private static final double DODGE_DISTANCE = 2.0;

	private static final DustParticleOptions PYLON_DUST = new DustParticleOptions(new Vector3f(0.15F, 0.95F, 1.0F), 1.25F);
	private static final DustParticleOptions DODGE_DUST = new DustParticleOptions(new Vector3f(0.25F, 0.70F, 1.0F), 1.15F);

	/**
	 * Holds one pylon per player; a new placement replaces the old entry, and clearForPlayer
	 * removes it.
	 */
	private static final Map<UUID, PylonState> PYLONS = new ConcurrentHashMap<>();
	private static final Map<UUID, Long> TELEPORT_COOLDOWNS = new ConcurrentHashMap<>();
	private static final Map<UUID, Long> DODGE_LOCKS = new ConcurrentHashMap<>();

	public static void teleport(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		if (!hasTeleportation(player)) {
			player.displayClientMessage(Component.literal("You need Teleportation to use Teleport."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel serverLevel)) {
			return;
		}
		long gameTime = serverLevel.getGameTime();
		// The stored expiry tick, or 0 when absent, goes to MoveCooldowns.active; if that reports
		// an active cooldown the call returns without any message.
		if (MoveCooldowns.active(player, TELEPORT_COOLDOWNS.getOrDefault(player.getUUID(), 0L))) {
			return;
		}

		Vec3 destination = findLookTeleportTarget(player);
		// Vertical search is enabled, so a blocked aim point can resolve up to three blocks above
		// or below it.
		Optional<Vec3> safeDestination = findSafeSpotNear(serverLevel, player, destination, true);
		if (safeDestination.isEmpty()) {
			player.displayClientMessage(Component.literal("No safe teleport spot there."), true);
			return;
		}

		// The cooldown is written only after a safe spot is found, so a failed attempt costs
		// nothing.
		TELEPORT_COOLDOWNS.put(player.getUUID(), gameTime + TELEPORT_COOLDOWN_TICKS);
		teleportWithParticles(player, serverLevel, safeDestination.get());
	}

	public static void pylonTeleport(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		if (!hasTeleportation(player)) {
			player.displayClientMessage(Component.literal("You need Teleportation to use Pylon TP."), true);
			return;
		}
		// The pylon is looked up but not removed, so it can be reused any number of times, with no
		// cooldown.
		PylonState pylon = PYLONS.get(player.getUUID());
		if (pylon == null) {
			player.displayClientMessage(Component.literal("You do not have a pylon placed."), true);
			return;
		}
		ServerLevel level = pylon.level();
		Vec3 destination = pylon.position();
		burst(player.serverLevel(), player.position().add(0.0, 0.9, 0.0), PYLON_DUST, 70);
		// The level-taking overload lets the jump cross dimensions when the pylon was placed in
		// another level.
		player.teleportTo(level, destination.x, destination.y, destination.z, player.getYRot(), player.getXRot());
		player.resetFallDistance();
		// Velocity is zeroed and hurtMarked set so the client takes the server's motion rather
		// than keeping its old momentum.
		player.setDeltaMovement(Vec3.ZERO);
		player.hurtMarked = true;
		burst(level, destination.add(0.0, 0.9, 0.0), PYLON_DUST, 100);
	}

	public static void pylon(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		if (!hasTeleportation(player)) {
			player.displayClientMessage(Component.literal("You need Teleportation to place a Pylon."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level)) {
			return;
		}
		// Any earlier pylon is removed first and marked with a smaller burst at its old spot.
		PylonState old = PYLONS.remove(player.getUUID());
		if (old != null) {
			burst(old.level(), old.position().add(0.0, 0.9, 0.0), PYLON_DUST, 75);
		}
		// The pylon records the player's feet position at placement, which later becomes the exact
		// teleport destination.
		PYLONS.put(player.getUUID(), new PylonState(level, player.position()));
		burst(level, player.position().add(0.0, 0.9, 0.0), PYLON_DUST, 110);
		player.displayClientMessage(Component.literal("Pylon placed."), true);
	}

	public static void clearForPlayer(ServerPlayer player) {
		if (player == null) {
			return;
		}
		PylonState old = PYLONS.remove(player.getUUID());
		TELEPORT_COOLDOWNS.remove(player.getUUID());
		DODGE_LOCKS.remove(player.getUUID());
		if (old != null) {
			burst(old.level(), old.position().add(0.0, 0.9, 0.0), PYLON_DUST, 60);
		}
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		long gameTime = event.getServer().overworld().getGameTime();
		// Expiry is measured against overworld game time, while the stored values come from the
		// player's own level's game time.
		TELEPORT_COOLDOWNS.entrySet().removeIf(entry -> entry.getValue() <= gameTime);
		DODGE_LOCKS.entrySet().removeIf(entry -> entry.getValue() <= gameTime);

		// Every pylon draws particles every tick, in its own level, whether or not its owner is
		// online there.
		for (PylonState pylon : PYLONS.values()) {
			pylonParticles(pylon.level(), pylon.position(), gameTime);
		}

		for (ServerLevel level : event.getServer().getAllLevels()) {
			for (ServerPlayer player : level.players()) {
				if (!hasTeleportation(player)) {
					continue;
				}
				dodgeIncomingProjectiles(player, level, gameTime);
			}
		}
	}

	/**
	 * Any damage whose direct source is a Projectile is cancelled outright for a powered player,
	 * including their own projectiles, and a dodge is attempted without checking the dodge lock.
	 */
	@SubscribeEvent
	public static void onProjectileDamage(LivingIncomingDamageEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		if (!hasTeleportation(player)) {
			return;
		}
		Entity direct = event.getSource().getDirectEntity();
		if (direct instanceof Projectile projectile) {
			event.setCanceled(true);
			if (player.level() instanceof ServerLevel serverLevel) {
				tryDodgeProjectile(player, serverLevel, projectile, serverLevel.getGameTime());
			}
		}
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			clearForPlayer(player);
		}
	}

	private static Vec3 findLookTeleportTarget(ServerPlayer player) {
		Vec3 start = player.getEyePosition();
		Vec3 look = safeLook(player);
		Vec3 maxEnd = start.add(look.scale(TELEPORT_RANGE));
		// The ray hits block collision shapes but passes through fluids, up to TELEPORT_RANGE
		// blocks from the eyes.
		BlockHitResult hit = player.level().clip(new ClipContext(start, maxEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		if (hit.getType() != HitResult.Type.BLOCK) {
			return maxEnd;
		}
		// Step back out of the hit face so the target is not inside the block
		Direction side = hit.getDirection();
		// The face normal pushes the target 0.75 blocks off the hit face, e.g. a top-face hit at
		// y=64.0 becomes y=64.75.
		Vec3 offset = Vec3.atLowerCornerOf(side.getNormal());
		return hit.getLocation().add(offset.scale(0.75));
	}

	private static Optional<Vec3> findSafeSpotNear(ServerLevel level, ServerPlayer player, Vec3 target, boolean allowVerticalSearch) {
		// Layers run from yOffset -3 to 3, and in each, square rings of radius 0 to 2, checking up
		// to 7 × 25 = 175 block-centred spots. Because the layer loop is outermost, a free spot
		// three blocks below beats one a single block beside the target.
		BlockPos base = BlockPos.containing(target);
		int minY = allowVerticalSearch ? -3 : 0;
		int maxY = allowVerticalSearch ? 3 : 0;

		for (int yOffset = minY; yOffset <= maxY; yOffset++) {
			for (int radius = 0; radius <= 2; radius++) {
				for (int x = -radius; x <= radius; x++) {
					for (int z = -radius; z <= radius; z++) {
						// Only check the outer ring of each radius; inner cells were covered already
						if (Math.max(Math.abs(x), Math.abs(z)) != radius) {
							continue;
						}
						Vec3 candidate = new Vec3(base.getX() + 0.5 + x, base.getY() + yOffset, base.getZ() + 0.5 + z);
						if (isSafePlayerSpot(level, player, candidate)) {
							return Optional.of(candidate);
						}
					}
				}
			}
		}
		return Optional.empty();
	}

	/**
	 * A spot counts only if its chunk is loaded and a 0.6 × 1.8 box standing at pos.y, the feet
	 * height, collides with nothing.
	 */
	private static boolean isSafePlayerSpot(ServerLevel level, ServerPlayer player, Vec3 pos) {
		BlockPos blockPos = BlockPos.containing(pos);
		if (!level.hasChunkAt(blockPos)) {
			return false;
		}
		AABB box = new AABB(pos.x - 0.3, pos.y, pos.z - 0.3, pos.x + 0.3, pos.y + 1.8, pos.z + 0.3);
		return level.noCollision(player, box);
	}

	private static void dodgeIncomingProjectiles(ServerPlayer player, ServerLevel level, long gameTime) {
		// The lock is checked once on entry, so during its five ticks after a dodge no scanning
		// happens.
		if (DODGE_LOCKS.getOrDefault(player.getUUID(), 0L) > gameTime) {
			return;
		}
		AABB area = player.getBoundingBox().inflate(DODGE_RADIUS);
		List<Projectile> projectiles = level.getEntitiesOfClass(Projectile.class, area, projectile -> projectile.isAlive() && !projectile.isSpectator());
		for (Projectile projectile : projectiles) {
			// The player's own projectiles are never dodged here.
			if (projectile.getOwner() == player) {
				continue;
			}
			if (!isProjectileThreatening(player, projectile)) {
				continue;
			}
			// A successful dodge ends the scan. A failed one has already discarded that
			// projectile, and the loop goes on to the next.
			if (tryDodgeProjectile(player, level, projectile, gameTime)) {
				return;
			}
		}
	}

	private static boolean isProjectileThreatening(ServerPlayer player, Projectile projectile) {
		// Distance is taken from the projectile's position to the centre of the player's box, not
		// to their feet.
		Vec3 playerCenter = player.getBoundingBox().getCenter();
		Vec3 projectilePos = projectile.position();
		Vec3 toPlayer = playerCenter.subtract(projectilePos);
		double distance = toPlayer.length();
		if (distance > DODGE_RADIUS) {
			return false;
		}
		Vec3 motion = projectile.getDeltaMovement();
		// Inside 1.55 blocks, a moving projectile counts as a threat whatever its direction.
		if (distance <= 1.55 && motion.lengthSqr() >= 0.0001) {
			return true;
		}
		// A still projectile beyond 1.55 blocks is ignored.
		if (motion.lengthSqr() < 0.0001) {
			return false;
		}
		// Threatening when moving roughly towards the player
		return motion.normalize().dot(toPlayer.normalize()) > 0.25;
	}

	private static boolean tryDodgeProjectile(ServerPlayer player, ServerLevel level, Projectile projectile, long gameTime) {
		Vec3 projectileMotion = projectile.getDeltaMovement();
		// The dodge axis is the projectile's horizontal motion, falling back to the player's
		// horizontal look and then to +X when either is nearly vertical or zero.
		Vec3 horizontal = new Vec3(projectileMotion.x, 0.0, projectileMotion.z);
		if (horizontal.lengthSqr() < 0.001) {
			Vec3 look = safeLook(player);
			horizontal = new Vec3(look.x, 0.0, look.z);
		}
		if (horizontal.lengthSqr() < 0.001) {
			horizontal = new Vec3(1.0, 0.0, 0.0);
		}
		horizontal = horizontal.normalize();
		// Rotating 90 degrees gives the side axis, e.g. motion (1,0,0) gives side (0,0,1), so the
		// candidates are (0,0,2), (0,0,-2), (-2,0,0), (2,0,0).
		Vec3 side = new Vec3(-horizontal.z, 0.0, horizontal.x);

		// Prefer sidesteps, then back, then forward
		Vec3[] candidates = new Vec3[] {side.scale(DODGE_DISTANCE), side.scale(-DODGE_DISTANCE), horizontal.scale(-DODGE_DISTANCE), horizontal.scale(DODGE_DISTANCE)};

		for (Vec3 offset : candidates) {
			// Candidates keep the player's current height; unlike the aimed teleport, no vertical
			// search is done.
			Vec3 dest = player.position().add(offset.x, 0.0, offset.z);
			if (isSafePlayerSpot(level, player, dest)) {
				teleportWithParticles(player, level, dest);
				DODGE_LOCKS.put(player.getUUID(), gameTime + 5L);
				return true;
			}
		}

		// With no free sidestep the projectile is deleted instead, and the lock is still set so
		// the next five ticks skip scanning.
		projectile.discard();
		DODGE_LOCKS.put(player.getUUID(), gameTime + 5L);
		return false;
	}

	private static void teleportWithParticles(ServerPlayer player, ServerLevel level, Vec3 destination) {
		Vec3 old = player.position().add(0.0, 0.9, 0.0);
		burst(level, old, DODGE_DUST, 45);
		// This overload stays in the current level, so the destination must be in the level passed
		// in.
		player.teleportTo(destination.x, destination.y, destination.z);
		player.resetFallDistance();
		player.hurtMarked = true;
		burst(level, destination.add(0.0, 0.9, 0.0), DODGE_DUST, 55);
	}

	private static void pylonParticles(ServerLevel level, Vec3 position, long gameTime) {
		// Eighteen particles form a helix two blocks tall, where i/17 × 2 runs y from 0 to 2. The
		// pattern turns 0.18 radians per tick, with neighbouring particles 0.75 radians apart.
		for (int i = 0; i < 18; i++) {
			double y = i / 17.0 * 2.0;
			double angle = gameTime * 0.18 + i * 0.75;
			double radius = 0.48;
			level.sendParticles(PYLON_DUST, position.x + Math.cos(angle) * radius, position.y + y, position.z + Math.sin(angle) * radius, 1, 0.015, 0.015, 0.015, 0.0);
		}
		level.sendParticles(ParticleTypes.PORTAL, position.x, position.y + 1.0, position.z, 3, 0.35, 0.75, 0.35, 0.02);
	}

	private static void burst(ServerLevel level, Vec3 pos, DustParticleOptions dust, int amount) {
		// The spread is wider vertically (0.75) than horizontally (0.55) to roughly match a
		// player's shape.
		level.sendParticles(dust, pos.x, pos.y, pos.z, amount, 0.55, 0.75, 0.55, 0.09);
	}

	private static Vec3 safeLook(ServerPlayer player) {
		// A zero look vector normalizes to zero, which is caught here and replaced with +Z.
		Vec3 look = player.getLookAngle().normalize();
		if (look.lengthSqr() < 0.001) {
			return new Vec3(0.0, 0.0, 1.0);
		}
		return look;
	}

	private static boolean hasTeleportation(ServerPlayer player) {
		// Exact equality, so any RiftPower other than exactly 15.0 disables every ability and the
		// automatic projectile protection.
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 15.0;
	}

	private record PylonState(ServerLevel level, Vec3 position) {}
}
