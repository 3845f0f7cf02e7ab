/*
 * Runs the three Cosmic moves (Meteor, Abduction and Black Hole), and all three follow the same
 * steps. Each accepts only a server-side player whose RiftPower is exactly 10, stops if
 * MoveCooldowns reports the move's stored cooldown end as active, then writes and syncs a new
 * cooldown end. It then spawns the move's entity aimed where the player is looking. The aim point
 * comes from findLookPoint, which casts a ray from the eyes along safeLook's direction up to a
 * range set per move. Each move has its own cooldown field in the player's synced variables, so
 * using one does not block the others.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.entity.CosmicBlackHoleEntity;
import net.mcreator.servermod.entity.CosmicMeteorEntity;
import net.mcreator.servermod.entity.CosmicUfoEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class CosmicPowerProcedure {

	private static final int METEOR_COOLDOWN_TICKS = 3 * 60;
	private static final int ABDUCTION_COOLDOWN_TICKS = 10 * 20;
	private static final int BLACK_HOLE_ACTIVE_TICKS = 10 * 20;
	private static final int BLACK_HOLE_COOLDOWN_TICKS = 40 * 20;
	private static final double METEOR_TARGET_RANGE = 96.0D;
	private static final double ABDUCTION_TARGET_RANGE = 72.0D;
	private static final double BLACK_HOLE_RANGE = 5.0D;

	public static void meteor(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		if (!hasCosmic(player)) {
			player.displayClientMessage(Component.literal("You need Cosmic to use Meteor."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level)) {
			return;
		}
		ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		if (MoveCooldowns.active(player, data.CosmicMeteorCooldownUntil)) {
			return;
		}
		// The cooldown end is stored and synced before the entity spawns, so the new value already
		// holds on the tick the move fires.
		data.CosmicMeteorCooldownUntil = now + METEOR_COOLDOWN_TICKS;
		data.syncPlayerVariables(player);
		Vec3 target = findLookPoint(player, METEOR_TARGET_RANGE);
		level.addFreshEntity(new CosmicMeteorEntity(level, player, target));
	}

	public static void abduction(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		if (!hasCosmic(player)) {
			player.displayClientMessage(Component.literal("You need Cosmic to use Abduction."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level)) {
			return;
		}
		ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		if (MoveCooldowns.active(player, data.CosmicAbductionCooldownUntil)) {
			return;
		}
		data.CosmicAbductionCooldownUntil = now + ABDUCTION_COOLDOWN_TICKS;
		data.syncPlayerVariables(player);
		Vec3 target = findLookPoint(player, ABDUCTION_TARGET_RANGE);
		level.addFreshEntity(new CosmicUfoEntity(level, player, target));
	}

	public static void blackHole(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		if (!hasCosmic(player)) {
			player.displayClientMessage(Component.literal("You need Cosmic to use Black Hole."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level)) {
			return;
		}
		ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		if (MoveCooldowns.active(player, data.CosmicBlackHoleCooldownUntil)) {
			return;
		}
		// The active time is added on top of the cooldown, so the wait runs from when the hole
		// ends. Used at game time 5000, the stored end is 5000 + 200 + 800 = 6000.
		data.CosmicBlackHoleCooldownUntil = now + BLACK_HOLE_ACTIVE_TICKS + BLACK_HOLE_COOLDOWN_TICKS;
		data.syncPlayerVariables(player);
		// With a range of 5, the hole opens at most 5 blocks from the eyes, or closer if a block
		// is in the way.
		Vec3 target = findLookPoint(player, BLACK_HOLE_RANGE);
		level.addFreshEntity(new CosmicBlackHoleEntity(level, player, target));
	}

	/**
	 * Casts a ray from the eyes for range blocks against block collision shapes, ignoring fluids.
	 * It returns the hit point, or the ray's end if nothing is hit. For example, range 96 facing a
	 * wall 20 blocks away gives a point on that wall, while facing open sky gives the point 96
	 * blocks out.
	 */
	private static Vec3 findLookPoint(ServerPlayer player, double range) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = safeLook(player);
		Vec3 end = eye.add(look.scale(range));
		BlockHitResult hit = player.level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		if (hit.getType() != HitResult.Type.MISS) {
			return hit.getLocation();
		}
		return end;
	}

	/**
	 * Falls back to +Z when the normalised look vector is near zero, so the ray and the spawn
	 * still get a usable direction.
	 */
	private static Vec3 safeLook(ServerPlayer player) {
		Vec3 direction = player.getLookAngle().normalize();
		if (direction.lengthSqr() < 0.001D) {
			return new Vec3(0.0D, 0.0D, 1.0D);
		}
		return direction;
	}

	private static boolean hasCosmic(ServerPlayer player) {
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 10.0D;
	}
}
