/*
 * Runs a set of server-side flower abilities for players whose RiftPower is exactly 21: a chaining
 * dash (jarona), a mode-dependent power (flowerPower), and a mode switch (switchFlower). The dash
 * and the yellow ring volley last several ticks, so their progress lives in two UUID-keyed maps
 * that onPlayerTick advances once per server player tick. An entry is removed when its action
 * ends, when the player logs out, or through clearForPlayer. Cooldowns are game-time deadlines
 * stored in synced player variables and checked through MoveCooldowns.active; the flower mode is
 * stored there as a double.
 */
package net.mcreator.servermod.procedures;

import java.util.Comparator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.entity.FlowerAfterimageEntity;
import net.mcreator.servermod.entity.FlowerOrangeProjectileEntity;
import net.mcreator.servermod.entity.FlowerRingProjectileEntity;
import net.mcreator.servermod.entity.FlowerSethEntity;
import net.mcreator.servermod.entity.FlowerSwordProjectileEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.joml.Vector3f;

@EventBusSubscriber
public final class FlowerManPowerProcedure {
	/**
	 * Mode indices stored in FlowerMode; flowerPower sends any value other than 0 to 3 to the
	 * green heal.
	 */
	public static final int AQUA = 0;
	public static final int SETH = 1;
	public static final int YELLOW = 2;
	public static final int ORANGE = 3;
	public static final int GREEN = 4;
	/**
	 * Used with floorMod so that out-of-range stored modes wrap, for example -1 becomes 4 (Green)
	 * and 7 becomes 2 (Yellow).
	 */
	private static final int FLOWER_MODE_COUNT = 5;

	/**
	 * One dash segment moves up to 10 ticks at 1.65 blocks per tick, which is 16.5 blocks at most.
	 */
	private static final int JARONA_DASH_TICKS = 10;
	private static final int JARONA_RECOVERY_TICKS = 10;
	private static final int JARONA_INITIAL_AFTERIMAGE_COUNT = 3;
	private static final double JARONA_INITIAL_AFTERIMAGE_SPACING = 0.65D;
	/**
	 * The fourth landed hit launches the target and ends the dash instead of recoiling.
	 */
	private static final int JARONA_MAX_CHAINS = 4;
	/**
	 * 120 ticks, which is six seconds at the standard 20 ticks per second, counted from when the
	 * dash ends.
	 */
	private static final int JARONA_COOLDOWN_TICKS = 6 * 20;
	private static final int FLOWER_POWER_COOLDOWN_TICKS = 100;
	private static final double JARONA_DISTANCE_PER_TICK = 1.65D;
	private static final double JARONA_HITBOX_INFLATION = 1.35D;
	private static final float JARONA_DAMAGE = 6.0F;
	/**
	 * Holds an entry only while a dash is running, and that entry blocks a second jarona call.
	 */
	private static final Map<UUID, JaronaState> ACTIVE_JARONA = new ConcurrentHashMap<>();
	/**
	 * Holds the follow-up ring shots still owed after a yellow flower power.
	 */
	private static final Map<UUID, RingVolleyState> ACTIVE_RING_VOLLEYS = new ConcurrentHashMap<>();

	private FlowerManPowerProcedure() {
	}

	/**
	 * Drops any running dash, volley and owned Seth, then resets the mode to Aqua; cooldown
	 * deadlines are left as they are.
	 */
	public static void initialize(ServerPlayer player) {
		clearForPlayer(player);
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		variables.FlowerMode = 0.0D;
		variables.syncPlayerVariables(player);
	}

	/**
	 * Cooldown is written only by finishJarona, so a dash can start whenever the previous one has
	 * ended and its 120 ticks have passed.
	 */
	public static void jarona(ServerPlayer player) {
		if (!canUse(player) || ACTIVE_JARONA.containsKey(player.getUUID()))
			return;
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = player.level().getGameTime();
		if (MoveCooldowns.active(player, variables.FlowerJaronaCooldownUntil))
			return;
		// The direction is fixed for the whole segment and changes only after a hit's recovery.
		Vec3 direction = safeDirection(player.getLookAngle());
		ACTIVE_JARONA.put(player.getUUID(), new JaronaState(direction));
		// Places afterimages 0, 0.65 and 1.3 blocks behind the player along the dash direction.
		spawnInitialAfterimageTrail(player, direction);
	}

	public static void flowerPower(ServerPlayer player) {
		if (!canUse(player))
			return;
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = player.level().getGameTime();
		if (MoveCooldowns.active(player, variables.FlowerPowerCooldownUntil))
			return;

		// The cast truncates the stored double before wrapping, so 2.7 selects Yellow.
		int mode = Math.floorMod((int) variables.FlowerMode, FLOWER_MODE_COUNT);
		if (mode == AQUA) {
			fireAqua(player);
		} else if (mode == SETH) {
			summonSeth(player);
		} else if (mode == YELLOW) {
			fireYellow(player);
		} else if (mode == ORANGE) {
			fireOrange(player);
		} else {
			healGreen(player);
		}

		// Every mode shares the same 100-tick deadline, set after the effect has fired.
		variables.FlowerPowerCooldownUntil = now + FLOWER_POWER_COOLDOWN_TICKS;
		variables.syncPlayerVariables(player);
	}

	public static void switchFlower(ServerPlayer player) {
		if (!canUse(player))
			return;
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		// Cycles 0 to 4 and back, so Green (4) becomes Aqua (0); switching has no cooldown.
		variables.FlowerMode = Math.floorMod((int) variables.FlowerMode + 1, FLOWER_MODE_COUNT);
		variables.syncPlayerVariables(player);
		// The true flag shows the name in the action bar instead of chat.
		player.displayClientMessage(Component.literal("Current flower: " + flowerName((int) variables.FlowerMode)), true);
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		// Client-side ticks are skipped, so state advances only on the server.
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		tickJarona(player);
		tickRingVolley(player);
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		// Only the maps are cleared here; cooldowns in player variables remain.
		ACTIVE_JARONA.remove(event.getEntity().getUUID());
		ACTIVE_RING_VOLLEYS.remove(event.getEntity().getUUID());
	}

	private static void tickJarona(ServerPlayer player) {
		JaronaState state = ACTIVE_JARONA.get(player.getUUID());
		if (state == null)
			return;
		// An interrupted dash still goes through finishJarona, so it still starts the cooldown.
		if (!canUse(player) || !player.isAlive()) {
			finishJarona(player);
			return;
		}

		// after a hit, wait out the recovery and then dash again in the current look direction
		if (state.recoveryTicks > 0) {
			// The recovery set on a hit tick gives nine idle ticks, and the dash resumes on the
			// tenth tick, the one that reaches zero.
			state.recoveryTicks--;
			if (state.recoveryTicks > 0)
				return;
			state.direction = safeDirection(player.getLookAngle());
			// A fresh segment gets full dash ticks while completedHits carries over across chains.
			state.dashTicks = JARONA_DASH_TICKS;
		}

		spawnAfterimage(player);
		Vec3 motion = state.direction.scale(JARONA_DISTANCE_PER_TICK);
		// The target is searched before moving, over the box this tick's motion will sweep.
		LivingEntity target = findDashTarget(player, motion);
		if (target != null) {
			target.hurt(player.damageSources().playerAttack(player), JARONA_DAMAGE);
			state.completedHits++;
			// With direction (0,0,1), the target is launched at (0, 0.28, 1.45).
			if (state.completedHits >= JARONA_MAX_CHAINS) {
				Vec3 launch = state.direction.scale(1.45D).add(0.0D, 0.28D, 0.0D);
				target.setDeltaMovement(launch);
				target.hasImpulse = true;
				finishJarona(player);
				return;
			}
			// Pushes the player 0.9 back and 0.18 up. hurtMarked makes the server send this
			// velocity to the client.
			Vec3 recoil = state.direction.scale(-0.9D).add(0.0D, 0.18D, 0.0D);
			player.setDeltaMovement(recoil);
			player.hasImpulse = true;
			player.hurtMarked = true;
			state.recoveryTicks = JARONA_RECOVERY_TICKS;
			return;
		}

		// Moves with block collision, then teleports so the client matches the server position.
		// Zeroing velocity stops vanilla momentum from adding to the dash, and resetting fall
		// distance keeps the dash from building fall damage.
		player.move(MoverType.SELF, motion);
		player.connection.teleport(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
		player.setDeltaMovement(Vec3.ZERO);
		player.hasImpulse = true;
		player.hurtMarked = true;
		player.resetFallDistance();
		state.dashTicks--;
		// Hitting a wall or floor ends the segment early.
		if (state.dashTicks <= 0 || player.horizontalCollision || player.verticalCollision)
			finishJarona(player);
	}

	private static LivingEntity findDashTarget(ServerPlayer player, Vec3 motion) {
		// Extends the player's box along the motion and pads it by 1.35 on every side. The nearest
		// target is picked by squared distance from the player's feet to the target's box centre;
		// the method returns null when none qualifies.
		AABB sweep = player.getBoundingBox().expandTowards(motion).inflate(JARONA_HITBOX_INFLATION);
		Vec3 start = player.position();
		return player.level().getEntitiesOfClass(LivingEntity.class, sweep, target -> canDamage(player, target)).stream()
				.min(Comparator.comparingDouble(target -> start.distanceToSqr(target.getBoundingBox().getCenter())))
				.orElse(null);
	}

	/**
	 * Excludes the player, dead or spectating entities, dash afterimages, ability-immune targets
	 * and the player's own tamed animals.
	 */
	private static boolean canDamage(ServerPlayer player, LivingEntity target) {
		if (target == player || !target.isAlive() || target.isSpectator() || target instanceof FlowerAfterimageEntity)
			return false;
		if (SpamtonProtectionHandler.isAbilityImmune(target))
			return false;
		return !(target instanceof TamableAnimal tameable && tameable.isOwnedBy(player));
	}

	private static void finishJarona(ServerPlayer player) {
		ACTIVE_JARONA.remove(player.getUUID());
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		// Based on the current game time, so the cooldown starts when the dash ends rather than
		// when it started.
		variables.FlowerJaronaCooldownUntil = player.level().getGameTime() + JARONA_COOLDOWN_TICKS;
		variables.syncPlayerVariables(player);
	}

	private static void spawnAfterimage(ServerPlayer player) {
		spawnAfterimage(player, player.position());
	}

	private static void spawnInitialAfterimageTrail(ServerPlayer player, Vec3 direction) {
		for (int index = 0; index < JARONA_INITIAL_AFTERIMAGE_COUNT; index++)
			spawnAfterimage(player, player.position().subtract(direction.scale(index * JARONA_INITIAL_AFTERIMAGE_SPACING)));
	}

	private static void spawnAfterimage(ServerPlayer player, Vec3 position) {
		FlowerAfterimageEntity afterimage = new FlowerAfterimageEntity(player.level(), player);
		// Afterimages copy the player's yaw and pitch at the moment they spawn.
		afterimage.moveTo(position.x, position.y, position.z, player.getYRot(), player.getXRot());
		player.level().addFreshEntity(afterimage);
	}

	private static void fireAqua(ServerPlayer player) {
		Vec3 base = safeDirection(player.getLookAngle());
		// Crossing with world up gives a horizontal perpendicular, which is zero when looking
		// straight up or down, hence the X-axis fallback.
		Vec3 right = base.cross(new Vec3(0.0D, 1.0D, 0.0D));
		if (right.lengthSqr() < 0.001D)
			right = new Vec3(1.0D, 0.0D, 0.0D);
		right = right.normalize();
		Vec3 origin = player.getEyePosition().add(base.scale(0.90D));
		// The side swords rotate 18 degrees each way: base times 0.951 plus or minus perpendicular
		// times 0.309, then normalised.
		double angle = Math.toRadians(18.0D);
		player.level().addFreshEntity(new FlowerSwordProjectileEntity(player.level(), player, origin, base));
		player.level().addFreshEntity(new FlowerSwordProjectileEntity(player.level(), player, origin,
				base.scale(Math.cos(angle)).add(right.scale(Math.sin(angle))).normalize()));
		player.level().addFreshEntity(new FlowerSwordProjectileEntity(player.level(), player, origin,
				base.scale(Math.cos(angle)).subtract(right.scale(Math.sin(angle))).normalize()));
	}

	private static void summonSeth(ServerPlayer player) {
		// Removing existing Seths first keeps one Seth per player within the search range.
		removeOwnedSeth(player);
		Vec3 look = safeDirection(player.getLookAngle());
		Vec3 left = look.cross(new Vec3(0.0D, 1.0D, 0.0D));
		if (left.lengthSqr() < 0.001D)
			left = new Vec3(-1.0D, 0.0D, 0.0D);
		// The summon sits 1.5 blocks to the side at the player's feet height, with pitch 0.
		left = left.normalize().scale(1.5D);
		FlowerSethEntity seth = new FlowerSethEntity(player.level(), player);
		seth.moveTo(player.getX() + left.x, player.getY(), player.getZ() + left.z, player.getYRot(), 0.0F);
		player.level().addFreshEntity(seth);
	}

	private static void fireYellow(ServerPlayer player) {
		fireRing(player);
		// Fires one ring now and two more at game time t+4 and t+8, replacing any volley already
		// queued.
		ACTIVE_RING_VOLLEYS.put(player.getUUID(), new RingVolleyState(2, player.level().getGameTime() + 4L));
	}

	private static void fireOrange(ServerPlayer player) {
		Vec3 direction = safeDirection(player.getLookAngle());
		Vec3 origin = player.getEyePosition().add(direction.scale(1.0D));
		player.level().addFreshEntity(new FlowerOrangeProjectileEntity(player.level(), player, origin, direction));
	}

	private static void healGreen(ServerPlayer player) {
		if (player.level() instanceof ServerLevel level) {
			Vector3f green = new Vector3f(0.05F, 1.0F, 0.12F);
			level.sendParticles(new DustParticleOptions(green, 1.25F), player.getX(), player.getY() + 1.0D, player.getZ(), 55, 0.55D, 0.8D, 0.55D, 0.035D);
			level.sendParticles(ParticleTypes.HAPPY_VILLAGER, player.getX(), player.getY() + 1.0D, player.getZ(), 24, 0.5D, 0.7D, 0.5D, 0.08D);
		}
		// Heals 2, 4 or 6 health, since nextInt(3) returns 0 to 2.
		player.heal(2.0F * (1 + player.getRandom().nextInt(3)));
	}

	private static void tickRingVolley(ServerPlayer player) {
		RingVolleyState state = ACTIVE_RING_VOLLEYS.get(player.getUUID());
		if (state == null)
			return;
		if (!canUse(player) || !player.isAlive()) {
			ACTIVE_RING_VOLLEYS.remove(player.getUUID());
			return;
		}
		long now = player.level().getGameTime();
		// Waits until the scheduled tick. With two shots left it fires at t+4 (one remains) and
		// t+8, then drops the entry.
		if (now < state.nextShotTick)
			return;
		fireRing(player);
		state.shotsRemaining--;
		if (state.shotsRemaining <= 0)
			ACTIVE_RING_VOLLEYS.remove(player.getUUID());
		else
			state.nextShotTick = now + 4L;
	}

	private static void fireRing(ServerPlayer player) {
		Vec3 direction = safeDirection(player.getLookAngle());
		Vec3 origin = player.getEyePosition().add(direction.scale(1.0D));
		player.level().addFreshEntity(new FlowerRingProjectileEntity(player.level(), player, origin, direction));
	}

	/**
	 * Accepts any entity and ignores non-players. Unlike finishJarona, it sets no cooldown.
	 */
	public static void clearForPlayer(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		ACTIVE_JARONA.remove(player.getUUID());
		ACTIVE_RING_VOLLEYS.remove(player.getUUID());
		removeOwnedSeth(player);
	}

	private static void removeOwnedSeth(ServerPlayer player) {
		if (!(player.level() instanceof ServerLevel level))
			return;
		// Finds only Seths owned by this player in the same level and within 512 blocks of the
		// player's box.
		AABB search = player.getBoundingBox().inflate(512.0D);
		for (FlowerSethEntity seth : level.getEntitiesOfClass(FlowerSethEntity.class, search, entity -> entity.isOwnedBy(player)))
			seth.discard();
	}

	private static boolean canUse(ServerPlayer player) {
		// Requires the server side, a player not frozen by the time power, and RiftPower exactly
		// 21.
		return !player.level().isClientSide() && !TimePowerProcedure.isEntityFrozen(player)
				&& player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 21.0D;
	}

	private static Vec3 safeDirection(Vec3 direction) {
		// Null or near-zero vectors fall back to +Z; any other vector is normalised to unit
		// length.
		return direction == null || direction.lengthSqr() < 0.001D ? new Vec3(0.0D, 0.0D, 1.0D) : direction.normalize();
	}

	private static String flowerName(int mode) {
		return switch (Math.floorMod(mode, FLOWER_MODE_COUNT)) {
			case 1 -> "Seth";
			case 2 -> "Yellow";
			case 3 -> "Orange";
			case 4 -> "Green";
			default -> "Aqua";
		};
	}

	/**
	 * Mutable per-dash progress, read and changed only by tickJarona through ACTIVE_JARONA.
	 */
	private static final class JaronaState {
		private Vec3 direction;
		private int dashTicks = JARONA_DASH_TICKS;
		private int recoveryTicks;
		private int completedHits;

		private JaronaState(Vec3 direction) {
			this.direction = direction;
		}
	}

	/**
	 * nextShotTick is an absolute game time, compared directly with getGameTime.
	 */
	private static final class RingVolleyState {
		private int shotsRemaining;
		private long nextShotTick;

		private RingVolleyState(int shotsRemaining, long nextShotTick) {
			this.shotsRemaining = shotsRemaining;
			this.nextShotTick = nextShotTick;
		}
	}
}
