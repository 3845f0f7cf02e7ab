/*
 * Runs the Flame moves for players whose RiftPower is exactly 2: an explosive fireball, a
 * seven-shot bullet burst and a fire disc placed on the ground. The burst is not fired all at
 * once. fireBullets only records a BulletBurstState in ACTIVE_BURSTS, and the post-tick handler
 * then fires one bullet every 2 ticks along the current look until the count runs out. The same
 * tick handler keeps Fire Resistance refreshed for Flame holders and drops any pending burst once
 * the player loses Flame.
 */
package net.mcreator.servermod.procedures;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.entity.FlameBulletFireballEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class FlamePowerProcedure {

	private static final int BULLET_COUNT = 7;
	private static final int BULLET_INTERVAL_TICKS = 2;
	private static final int FIREBALL_COOLDOWN_TICKS = 4 * 20;
	/**
	 * This is 110 ticks measured from the press, which outlasts the 12 ticks the seven-shot burst
	 * spans.
	 */
	private static final int FIRE_BULLETS_COOLDOWN_TICKS = 5 * 20 + 10;
	private static final int FIRE_RING_COOLDOWN_TICKS = 9 * 20;
	private static final int FIRE_RESISTANCE_REFRESH_TICKS = 2 * 20;
	private static final int FIRE_RESISTANCE_DURATION_TICKS = 11 * 20;
	private static final int FIRE_RING_RADIUS = 5;
	private static final int FIRE_RING_MAX_GROUND_GAP = 3;
	private static final double SPAWN_FORWARD_OFFSET = 1.4D;
	private static final double BULLET_INITIAL_SPEED = 0.55D;
	/**
	 * Keyed by player UUID, so each player has at most one pending burst; the tick handler changes
	 * the entries in place.
	 */
	private static final Map<UUID, BulletBurstState> ACTIVE_BURSTS = new ConcurrentHashMap<>();

	public static void fireball(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		if (!hasFlame(player)) {
			player.displayClientMessage(Component.literal("You need Flame to use Fireball."), true);
			return;
		}
		ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = player.level().getGameTime();
		if (MoveCooldowns.active(player, data.FlameFireballCooldownUntil)) {
			return;
		}
		data.FlameFireballCooldownUntil = now + FIREBALL_COOLDOWN_TICKS;
		data.syncPlayerVariables(player);
		shootGhastFireball(player);
	}

	public static void fireBullets(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		if (!hasFlame(player)) {
			player.displayClientMessage(Component.literal("You need Flame to use Fire Bullets."), true);
			return;
		}
		// A press while a burst is still firing is ignored and leaves the cooldown untouched.
		if (ACTIVE_BURSTS.containsKey(player.getUUID())) {
			return;
		}
		ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = player.level().getGameTime();
		if (MoveCooldowns.active(player, data.FlameFireBulletsCooldownUntil)) {
			return;
		}
		data.FlameFireBulletsCooldownUntil = now + FIRE_BULLETS_COOLDOWN_TICKS;
		data.syncPlayerVariables(player);
		// nextShotTick starts at now, so the first bullet fires on the first post-tick whose game
		// time is at least now. The rest follow 2 ticks apart, seven in all.
		ACTIVE_BURSTS.put(player.getUUID(), new BulletBurstState(BULLET_COUNT, now));
	}

	public static void fireRing(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		if (!hasFlame(player)) {
			player.displayClientMessage(Component.literal("You need Flame to use Fire Ring."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel serverLevel)) {
			return;
		}
		// The ground check runs before the cooldown check, so a failed placement does not start
		// the cooldown.
		BlockPos center = findFireRingCenter(player);
		if (center == null) {
			player.displayClientMessage(Component.literal("Fire Ring needs ground within 3 blocks under you."), true);
			return;
		}
		ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = player.level().getGameTime();
		if (MoveCooldowns.active(player, data.FlameFireRingCooldownUntil)) {
			return;
		}
		data.FlameFireRingCooldownUntil = now + FIRE_RING_COOLDOWN_TICKS;
		data.syncPlayerVariables(player);
		placeFireRing(serverLevel, center);
	}

	/**
	 * Checks the feet block and up to 3 blocks below it, returning the first position with a
	 * non-air block directly under it. With feet at y 70 and a block at y 66, gap 3 gives center y
	 * 67. If the block were at y 65 instead, the method returns null.
	 */
	private static BlockPos findFireRingCenter(ServerPlayer player) {
		BlockPos feet = player.blockPosition();
		for (int gap = 0; gap <= FIRE_RING_MAX_GROUND_GAP; gap++) {
			BlockPos fireCenter = feet.below(gap);
			BlockPos ground = fireCenter.below();
			if (!player.level().getBlockState(ground).isAir()) {
				return fireCenter;
			}
		}
		return null;
	}

	private static void placeFireRing(ServerLevel level, BlockPos center) {
		// Covers every column of the 11 by 11 square within 5.5 blocks of the center, making a
		// filled disc rather than just an edge. For example, (5, 2) at distance 5.39 is kept,
		// while the corner (5, 5) at 7.07 is skipped.
		for (int x = -FIRE_RING_RADIUS; x <= FIRE_RING_RADIUS; x++) {
			for (int z = -FIRE_RING_RADIUS; z <= FIRE_RING_RADIUS; z++) {
				double distance = Math.sqrt(x * x + z * z);
				if (distance > FIRE_RING_RADIUS + 0.5D) {
					continue;
				}
				BlockPos firePos = center.offset(x, 0, z);
				if (!level.getBlockState(firePos).canBeReplaced()) {
					continue;
				}
				BlockState fireState = BaseFireBlock.getState(level, firePos);
				// Cells that cannot be replaced, are protected, or cannot hold fire are skipped
				// one by one, so the disc can have gaps.
				if (SpamtonProtectionHandler.isBlockProtected(level, firePos) || !fireState.canSurvive(level, firePos)) {
					continue;
				}
				level.setBlockAndUpdate(firePos, fireState);
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		if (hasFlame(player)) {
			// The 220-tick effect is reapplied every 40 ticks of the player's own tick count, so
			// it is renewed long before it runs out. It is ambient, shows no particles and shows
			// an icon.
			if (player.tickCount % FIRE_RESISTANCE_REFRESH_TICKS == 0) {
				player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, FIRE_RESISTANCE_DURATION_TICKS, 0, true, false, true));
			}
			tickBulletBurst(player);
		} else {
			ACTIVE_BURSTS.remove(player.getUUID());
		}
	}

	private static void tickBulletBurst(ServerPlayer player) {
		BulletBurstState state = ACTIVE_BURSTS.get(player.getUUID());
		if (state == null) {
			return;
		}
		long now = player.level().getGameTime();
		if (now < state.nextShotTick) {
			return;
		}
		shootBulletAtCurrentLook(player);
		// nextShotTick is set from the tick that actually fired, so a late tick pushes back the
		// rest of the burst instead of firing several shots at once.
		state.shotsRemaining -= 1;
		state.nextShotTick = now + BULLET_INTERVAL_TICKS;
		if (state.shotsRemaining <= 0) {
			ACTIVE_BURSTS.remove(player.getUUID());
		}
	}

	private static void shootGhastFireball(ServerPlayer player) {
		Vec3 direction = safeLook(player);
		Vec3 origin = player.getEyePosition().add(direction.scale(SPAWN_FORWARD_OFFSET));
		// Spawns a vanilla large fireball with explosion power 1. It is placed 1.4 blocks ahead of
		// the eyes and given speed 0.55 along the look direction.
		LargeFireball fireball = new LargeFireball(player.level(), player, direction, 1);
		fireball.setPos(origin.x, origin.y, origin.z);
		fireball.setDeltaMovement(direction.scale(BULLET_INITIAL_SPEED));
		player.level().addFreshEntity(fireball);
	}

	private static void shootBulletAtCurrentLook(ServerPlayer player) {
		Vec3 direction = safeLook(player);
		Vec3 origin = player.getEyePosition().add(direction.scale(SPAWN_FORWARD_OFFSET));
		spawnBullet(player, origin, direction);
	}

	private static void spawnBullet(ServerPlayer player, Vec3 origin, Vec3 direction) {
		FlameBulletFireballEntity bullet = new FlameBulletFireballEntity(player.level(), player, direction);
		bullet.setPos(origin.x, origin.y, origin.z);
		bullet.setDeltaMovement(direction.scale(BULLET_INITIAL_SPEED));
		player.level().addFreshEntity(bullet);
	}

	private static Vec3 safeLook(ServerPlayer player) {
		Vec3 direction = player.getLookAngle().normalize();
		if (direction.lengthSqr() < 0.001D) {
			return new Vec3(0.0D, 0.0D, 1.0D);
		}
		return direction;
	}

	private static boolean hasFlame(ServerPlayer player) {
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 2.0D;
	}

	/**
	 * Holds one player's burst progress: the shots still to fire and the game tick at or after
	 * which the next shot may fire.
	 */
	private static class BulletBurstState {
		private int shotsRemaining;
		private long nextShotTick;

		private BulletBurstState(int shotsRemaining, long nextShotTick) {
			this.shotsRemaining = shotsRemaining;
			this.nextShotTick = nextShotTick;
		}
	}
}
