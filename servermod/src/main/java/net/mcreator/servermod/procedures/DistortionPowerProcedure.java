/*
 * Reality Warp is one server-side ability whose effect depends on what the player is aiming at: it
 * can throw or create floating block cubes, open a bubble that clears liquid around the player,
 * pulse redstone, reflect a projectile, or swap places with an entity. realityWarp is the single
 * entry point. It sorts these cases in a fixed priority order and writes one shared per-player
 * cooldown. Longer effects live in static UUID-keyed maps: owned cubes, active bubbles, first-seen
 * projectile positions, returning projectiles and reflection ignore windows. Tick events advance
 * those maps each tick, and logout, dimension change or death clears a player's cubes and bubble.
 */
package net.mcreator.servermod.procedures;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.entity.DistortionCubeEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3f;

/**
 * Every handler and every piece of state is static, so all players on the server share these maps,
 * each keyed by the UUID of a player or entity.
 */
@EventBusSubscriber
public class DistortionPowerProcedure {
	private static final int REDSTONE_BLOCK_COOLDOWN_TICKS = 10;
	private static final int BUBBLE_OFF_COOLDOWN_TICKS = 10;
	/**
	 * 12 * 5 gives a 60-tick swap cooldown.
	 */
	private static final int SWAP_COOLDOWN_TICKS = 12 * 5;
	private static final int CUBE_SUMMON_COOLDOWN_TICKS = 20;
	private static final int CUBE_SHOOT_COOLDOWN_TICKS = 100;
	private static final int PROJECTILE_RETURN_COOLDOWN_TICKS = 140;
	/**
	 * A reflected projectile brakes for up to 18 ticks, holds still for 2 ticks, and is then fired
	 * back.
	 */
	private static final int PROJECTILE_SLOW_TICKS = 18;
	private static final int PROJECTILE_STOP_TICKS = 2;
	/**
	 * Once a player holds this many cubes, a further solid-block target fires the cubes instead of
	 * adding one.
	 */
	private static final int MAX_FLOATING_CUBES = 10;
	private static final double WARP_RANGE = 48.0D;
	private static final double ENTITY_TARGET_RANGE = 32.0D;
	private static final int LIQUID_BUBBLE_RADIUS = 5;
	private static final double PROJECTILE_RETURN_SPEED = 1.60D;
	private static final DustParticleOptions DISTORTION_DUST = new DustParticleOptions(new Vector3f(0.25F, 0.85F, 1.0F), 1.25F);
	private static final DustParticleOptions REDSTONE_DUST = new DustParticleOptions(new Vector3f(1.0F, 0.0F, 0.0F), 1.10F);
	/**
	 * Maps an owner's UUID to the UUIDs of their cube entities. cleanupOwnedCubes prunes it, and
	 * shooting or clearing removes the whole entry.
	 */
	private static final Map<UUID, Set<UUID>> FLOATING_CUBES = new ConcurrentHashMap<>();
	/**
	 * Holds at most one bubble per player. The bubble records which liquid blocks it cleared so
	 * they can be put back.
	 */
	private static final Map<UUID, BubbleState> ACTIVE_BUBBLES = new ConcurrentHashMap<>();
	/**
	 * Stores the position where each live projectile was first seen. A reflected projectile is
	 * aimed back at that point.
	 */
	private static final Map<UUID, ProjectileOrigin> PROJECTILE_ORIGINS = new ConcurrentHashMap<>();
	private static final Map<UUID, ReturningProjectileState> RETURNING_PROJECTILES = new ConcurrentHashMap<>();
	/**
	 * Maps a projectile's UUID to the game time before which it cannot be captured again, so a
	 * projectile just sent back is not grabbed straight away.
	 */
	private static final Map<UUID, Long> PROJECTILE_IGNORE_UNTIL = new ConcurrentHashMap<>();

	/**
	 * Checks cases in this order: owned cubes, then the bubble toggle, liquid, protected block,
	 * redstone wire, redstone component, entity, and finally a plain block. The first case that
	 * matches returns. Every branch that sets a cooldown takes the max with any cooldown from
	 * turning the bubble off.
	 */
	public static void realityWarp(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasDistortion(player)) {
			player.displayClientMessage(Component.literal("You need Distortion to use Reality Warp."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel serverLevel))
			return;

		// An entity wins only if it is more than 0.35 blocks nearer than the block hit. Example:
		// entity at 10.0 and block at 10.2 gives 10.35 < 10.2, which is false, so the block is
		// used.
		BlockHitResult blockHit = findBlockHit(player);
		boolean hasBlockTarget = blockHit.getType() == HitResult.Type.BLOCK;
		double blockDistance = hasBlockTarget ? player.getEyePosition().distanceTo(blockHit.getLocation()) : Double.POSITIVE_INFINITY;
		LookTarget entityTarget = findLookTarget(player);
		boolean useEntityTarget = entityTarget != null && (!hasBlockTarget || entityTarget.distance() + 0.35D < blockDistance);
		BlockPos blockPos = hasBlockTarget && !useEntityTarget ? blockHit.getBlockPos() : null;
		// With no block target, the state is air, so the later state.isAir() checks also cover the
		// null position.
		BlockState state = blockPos != null ? serverLevel.getBlockState(blockPos) : Blocks.AIR.defaultBlockState();
		boolean protectedBlockTarget = blockPos != null && SpamtonProtectionHandler.isBlockProtected(serverLevel, blockPos);
		boolean liquidTarget = blockPos != null && !protectedBlockTarget && isLiquidBlock(serverLevel, blockPos, state);

		// Pruning first means cubes that died or changed owner do not count toward the cap or
		// select the cube branch.
		cleanupOwnedCubes(player);
		int cubeCount = ownedCubeCount(player);
		if (cubeCount > 0) {
			// While the player owns cubes, an unprotected solid block adds another cube, or fires
			// all of them once the cap is reached. Every other target fires them.
			if (blockPos != null && !protectedBlockTarget && !liquidTarget && !state.isAir()) {
				if (cubeCount >= MAX_FLOATING_CUBES) {
					if (isOnCooldown(player, serverLevel))
						return;
					shootOwnedCubes(player, Vec3.atCenterOf(blockPos));
					setCooldown(player, serverLevel, CUBE_SHOOT_COOLDOWN_TICKS);
					return;
				}
				// Unbreakable blocks are checked before the cooldown, so the refusal message shows
				// even while the cooldown runs.
				if (isUnbreakable(serverLevel, blockPos, state)) {
					player.displayClientMessage(Component.literal("That block resists Reality Warp."), true);
					return;
				}
				if (isOnCooldown(player, serverLevel))
					return;
				summonCube(player, serverLevel, blockPos, state);
				setCooldown(player, serverLevel, CUBE_SUMMON_COOLDOWN_TICKS);
				return;
			}

			if (isOnCooldown(player, serverLevel))
				return;
			// An entity target is hit at its bounding-box centre. Otherwise the cubes fly to the
			// block hit point, or to a point 48 blocks along the look direction.
			Vec3 target = useEntityTarget ? entityTarget.target().getBoundingBox().getCenter() : lookPoint(player);
			shootOwnedCubes(player, target);
			setCooldown(player, serverLevel, CUBE_SHOOT_COOLDOWN_TICKS);
			return;
		}

		int extraCooldown = 0;
		// An active bubble is always switched off first, whatever is now targeted.
		if (ACTIVE_BUBBLES.containsKey(player.getUUID())) {
			deactivateBubble(player.getUUID());
			extraCooldown = BUBBLE_OFF_COOLDOWN_TICKS;
		}

		// When the target is liquid, a bubble starts and no cooldown is set, so any bubble-off
		// cooldown from above is not applied on this path.
		if (liquidTarget) {
			activateBubble(player, serverLevel);
			return;
		}
		if (protectedBlockTarget)
			return;

		if (blockPos != null) {
			// Wire pulses skip the cooldown check. They only apply the bubble-off cooldown, if
			// there was one.
			if (state.is(Blocks.REDSTONE_WIRE)) {
				pulseRedstoneTrail(serverLevel, blockPos);
				setCooldown(player, serverLevel, extraCooldown);
				return;
			}
			if (isRedstoneComponent(state)) {
				if (isOnCooldown(player, serverLevel))
					return;
				pulseRedstoneComponent(player, serverLevel, blockHit, state);
				setCooldown(player, serverLevel, Math.max(extraCooldown, REDSTONE_BLOCK_COOLDOWN_TICKS));
				return;
			}
		}

		if (useEntityTarget) {
			if (isOnCooldown(player, serverLevel))
				return;
			Entity target = entityTarget.target();
			// Projectiles are captured and sent back. Any other living entity or cube trades
			// places with the player.
			if (target instanceof Projectile projectile) {
				startProjectileReturn(player, projectile);
				setCooldown(player, serverLevel, Math.max(extraCooldown, PROJECTILE_RETURN_COOLDOWN_TICKS));
				return;
			}
			swapWithTarget(player, target);
			setCooldown(player, serverLevel, Math.max(extraCooldown, SWAP_COOLDOWN_TICKS));
			return;
		}

		// Aiming at nothing, or at air, only keeps the bubble-off cooldown.
		if (blockPos == null || state.isAir()) {
			if (extraCooldown > 0)
				setCooldown(player, serverLevel, extraCooldown);
			return;
		}

		if (isUnbreakable(serverLevel, blockPos, state)) {
			player.displayClientMessage(Component.literal("That block resists Reality Warp."), true);
			setCooldown(player, serverLevel, extraCooldown);
			return;
		}
		if (isOnCooldown(player, serverLevel))
			return;
		summonCube(player, serverLevel, blockPos, state);
		setCooldown(player, serverLevel, Math.max(extraCooldown, CUBE_SUMMON_COOLDOWN_TICKS));
	}

	/**
	 * Drops the player's bubble and restores its liquid, then discards their cubes. Every server
	 * level is searched because a cube can stay behind in a dimension the player has left. An
	 * entity is discarded only if it still reports this player as owner.
	 */
	public static void clearForPlayer(ServerPlayer player) {
		if (player == null)
			return;
		deactivateBubble(player.getUUID());
		Set<UUID> cubes = FLOATING_CUBES.remove(player.getUUID());
		if (cubes == null || player.getServer() == null)
			return;
		for (ServerLevel level : player.getServer().getAllLevels()) {
			for (UUID cubeId : cubes) {
				Entity entity = level.getEntity(cubeId);
				if (entity instanceof DistortionCubeEntity cube && cube.isOwnedBy(player.getUUID()))
					cube.discard();
			}
		}
	}

	/**
	 * Keeps an active bubble following the player each tick. The bubble is removed and its liquid
	 * restored once the player loses Distortion or is in a different level from the one the bubble
	 * was made in.
	 */
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		BubbleState bubble = ACTIVE_BUBBLES.get(player.getUUID());
		if (bubble == null)
			return;
		if (!hasDistortion(player) || player.level() != bubble.level()) {
			deactivateBubble(player.getUUID());
			return;
		}
		tickBubble(player, bubble);
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		// Origins are recorded before returns are processed, and expired ignore entries are
		// dropped last.
		for (ServerLevel level : event.getServer().getAllLevels())
			trackProjectileOrigins(level);
		tickReturningProjectiles();
		// Ignore windows expire against the overworld's game time.
		long now = event.getServer().overworld().getGameTime();
		PROJECTILE_IGNORE_UNTIL.entrySet().removeIf(entry -> entry.getValue() <= now);
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			clearForPlayer(player);
	}

	@SubscribeEvent
	public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			clearForPlayer(player);
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			clearForPlayer(player);
	}

	/**
	 * Casts up to 48 blocks against block outlines. Fluid.ANY lets the ray stop on any fluid,
	 * which is how a liquid target gets found.
	 */
	private static BlockHitResult findBlockHit(ServerPlayer player) {
		Vec3 eye = player.getEyePosition();
		Vec3 end = eye.add(safeLook(player).scale(WARP_RANGE));
		return player.level().clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, player));
	}

	private static Vec3 lookPoint(ServerPlayer player) {
		BlockHitResult hit = findBlockHit(player);
		if (hit.getType() == HitResult.Type.BLOCK)
			return hit.getLocation();
		return player.getEyePosition().add(safeLook(player).scale(WARP_RANGE));
	}

	/**
	 * Picks the visible entity that best fits a cone around the crosshair. The 32-block box search
	 * is trimmed to a true 32-block radius, and the player itself is skipped.
	 */
	private static LookTarget findLookTarget(ServerPlayer player) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = safeLook(player);
		AABB search = player.getBoundingBox().inflate(ENTITY_TARGET_RANGE);
		Entity best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		double bestDistance = 0.0D;
		for (Entity entity : player.level().getEntities(player, search, candidate -> isRealityWarpEntityTarget(candidate) && candidate.isAlive() && !candidate.isSpectator())) {
			if (entity == player || !player.hasLineOfSight(entity))
				continue;
			Vec3 toTarget = entity.getBoundingBox().getCenter().subtract(eye);
			double distance = toTarget.length();
			if (distance < 0.001D || distance > ENTITY_TARGET_RANGE)
				continue;
			Vec3 direction = toTarget.normalize();
			// dot is the cosine of the angle off the look direction, so 0.78 allows roughly 38
			// degrees. sideways is the target's perpendicular distance from the look ray, allowed
			// up to max(2.2, 0.14 × distance).
			double dot = look.dot(direction);
			double sideways = Math.sqrt(Math.max(0.0D, 1.0D - dot * dot)) * distance;
			double allowedSideways = Math.max(2.2D, distance * 0.14D);
			if (dot < 0.78D || sideways > allowedSideways)
				continue;
			// Prefer targets close to the crosshair, then nearer ones
			double score = dot * 100.0D - distance * 0.45D - sideways * 2.40D;
			if (score > bestScore) {
				bestScore = score;
				bestDistance = distance;
				best = entity;
			}
		}
		return best == null ? null : new LookTarget(best, bestDistance);
	}

	/**
	 * Entities the protection handler marks immune are never targeted.
	 */
	private static boolean isRealityWarpEntityTarget(Entity entity) {
		return !SpamtonProtectionHandler.isAbilityImmune(entity)
				&& (entity instanceof LivingEntity || entity instanceof DistortionCubeEntity || entity instanceof Projectile);
	}

	/**
	 * Reuses the player's bubble when it is in the same level. A bubble from another level is
	 * restored first and then replaced. The bubble is ticked at once so liquid clears this call
	 * rather than on the next tick.
	 */
	private static void activateBubble(ServerPlayer player, ServerLevel level) {
		BubbleState bubble = ACTIVE_BUBBLES.computeIfAbsent(player.getUUID(), uuid -> new BubbleState(level));
		if (bubble.level() != level) {
			deactivateBubble(player.getUUID());
			bubble = new BubbleState(level);
			ACTIVE_BUBBLES.put(player.getUUID(), bubble);
		}
		tickBubble(player, bubble);
		player.displayClientMessage(Component.literal("Reality Warp: liquid bubble active."), true);
	}

	/**
	 * Runs in two passes. First it puts back every cleared block more than 5.5 blocks from the
	 * exact bubble centre. Then it clears every liquid block within 5 offset steps of the block
	 * that contains the centre. The centre sits 0.55 of the player's height above their feet.
	 */
	private static void tickBubble(ServerPlayer player, BubbleState bubble) {
		ServerLevel level = bubble.level();
		Vec3 center = player.position().add(0.0D, player.getBbHeight() * 0.55D, 0.0D);
		Iterator<Map.Entry<BlockPos, BlockState>> iterator = bubble.clearedBlocks().entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<BlockPos, BlockState> entry = iterator.next();
			// Restore liquid once it is farther than 5.5 blocks from the bubble center
			if (Vec3.atCenterOf(entry.getKey()).distanceToSqr(center) <= 30.25D)
				continue;
			restoreLiquid(level, entry.getKey(), entry.getValue());
			iterator.remove();
		}

		BlockPos blockCenter = BlockPos.containing(center);
		int radiusSqr = LIQUID_BUBBLE_RADIUS * LIQUID_BUBBLE_RADIUS;
		for (int x = -LIQUID_BUBBLE_RADIUS; x <= LIQUID_BUBBLE_RADIUS; x++) {
			for (int y = -LIQUID_BUBBLE_RADIUS; y <= LIQUID_BUBBLE_RADIUS; y++) {
				for (int z = -LIQUID_BUBBLE_RADIUS; z <= LIQUID_BUBBLE_RADIUS; z++) {
					if (x * x + y * y + z * z > radiusSqr)
						continue;
					BlockPos pos = blockCenter.offset(x, y, z);
					// Unloaded and protected positions are never read or changed.
					if (level.hasChunkAt(pos) && !SpamtonProtectionHandler.isBlockProtected(level, pos)) {
						BlockState state = level.getBlockState(pos);
						if (isLiquidBlock(level, pos, state)) {
							// putIfAbsent keeps the first liquid state seen at a position, so
							// clearing liquid that flowed back in does not overwrite the original.
							bubble.clearedBlocks().putIfAbsent(pos.immutable(), state);
							level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
						}
					}
				}
			}
		}
		if (player.tickCount % 8 == 0) {
			level.sendParticles(DISTORTION_DUST, center.x, center.y, center.z, 18, 1.8D, 1.0D, 1.8D, 0.03D);
		}
	}

	/**
	 * Removes the bubble from the map before restoring, so a later tick finds no bubble for this
	 * player.
	 */
	private static void deactivateBubble(UUID playerId) {
		BubbleState bubble = ACTIVE_BUBBLES.remove(playerId);
		if (bubble == null)
			return;
		for (Map.Entry<BlockPos, BlockState> entry : bubble.clearedBlocks().entrySet())
			restoreLiquid(bubble.level(), entry.getKey(), entry.getValue());
		bubble.clearedBlocks().clear();
	}

	/**
	 * Writes the original liquid back only where the block is now air or holds fluid. A solid
	 * block placed inside the bubble stays, and unloaded chunks are skipped.
	 */
	private static void restoreLiquid(ServerLevel level, BlockPos pos, BlockState original) {
		if (!level.hasChunkAt(pos))
			return;
		BlockState current = level.getBlockState(pos);
		if (current.isAir() || !current.getFluidState().isEmpty())
			level.setBlockAndUpdate(pos, original);
	}

	/**
	 * Counts only blocks that hold fluid and have no collision shape, so a waterlogged solid block
	 * does not count as liquid.
	 */
	private static boolean isLiquidBlock(Level level, BlockPos pos, BlockState state) {
		return !state.getFluidState().isEmpty() && state.getCollisionShape(level, pos).isEmpty();
	}

	/**
	 * Walks connected redstone wire breadth-first across the six face directions and records at
	 * most 96 wires. Each recorded wire is set to power 15, then the saved states are written back
	 * 8 ticks later.
	 */
	private static void pulseRedstoneTrail(ServerLevel level, BlockPos source) {
		if (SpamtonProtectionHandler.isBlockProtected(level, source))
			return;
		Map<BlockPos, BlockState> originalStates = new HashMap<>();
		ArrayDeque<BlockPos> queue = new ArrayDeque<>();
		queue.add(source.immutable());
		// The loop stops once 96 positions are recorded, even if more wire is still queued.
		while (!queue.isEmpty() && originalStates.size() < 96) {
			BlockPos pos = queue.removeFirst();
			if (originalStates.containsKey(pos) || SpamtonProtectionHandler.isBlockProtected(level, pos))
				continue;
			BlockState state = level.getBlockState(pos);
			if (!state.is(Blocks.REDSTONE_WIRE))
				continue;
			originalStates.put(pos.immutable(), state);
			if (state.hasProperty(RedStoneWireBlock.POWER))
				level.setBlock(pos, state.setValue(RedStoneWireBlock.POWER, 15), Block.UPDATE_ALL);
			// Direction.values() covers only the six face neighbours, so wire that connects
			// diagonally up or down a block is not followed.
			for (Direction direction : Direction.values()) {
				BlockPos next = pos.relative(direction);
				if (!originalStates.containsKey(next) && level.getBlockState(next).is(Blocks.REDSTONE_WIRE))
					queue.add(next.immutable());
			}
		}
		if (originalStates.isEmpty())
			return;

		level.sendParticles(REDSTONE_DUST, source.getX() + 0.5D, source.getY() + 0.12D, source.getZ() + 0.5D, 30, 0.35D, 0.05D, 0.35D, 0.02D);
		ServermodMod.queueServerWork(8, () -> {
			for (Map.Entry<BlockPos, BlockState> entry : originalStates.entrySet()) {
				BlockPos pos = entry.getKey();
				// A position is reverted only if it is loaded and still redstone wire.
				if (!level.hasChunkAt(pos) || !level.getBlockState(pos).is(Blocks.REDSTONE_WIRE))
					continue;
				level.setBlock(pos, entry.getValue(), Block.UPDATE_ALL);
			}
		});
	}

	/**
	 * Sets a POWERED property to true, or else a LIT property, and puts the captured state back
	 * after 10 ticks if the same block is still there. That revert overwrites any changes made to
	 * the block in the meantime.
	 */
	private static void pulseRedstoneComponent(ServerPlayer player, ServerLevel level, BlockHitResult hit, BlockState state) {
		BlockPos pos = hit.getBlockPos();
		if (SpamtonProtectionHandler.isBlockProtected(level, pos))
			return;
		Block block = state.getBlock();
		if (state.hasProperty(BlockStateProperties.POWERED)) {
			BlockState powered = state.setValue(BlockStateProperties.POWERED, true);
			level.setBlock(pos, powered, Block.UPDATE_ALL);
			ServermodMod.queueServerWork(REDSTONE_BLOCK_COOLDOWN_TICKS, () -> {
				if (level.hasChunkAt(pos) && level.getBlockState(pos).is(block))
					level.setBlock(pos, state, Block.UPDATE_ALL);
			});
		} else if (state.hasProperty(BlockStateProperties.LIT)) {
			BlockState lit = state.setValue(BlockStateProperties.LIT, true);
			level.setBlock(pos, lit, Block.UPDATE_ALL);
			ServermodMod.queueServerWork(REDSTONE_BLOCK_COOLDOWN_TICKS, () -> {
				if (level.hasChunkAt(pos) && level.getBlockState(pos).is(block))
					level.setBlock(pos, state, Block.UPDATE_ALL);
			});
		}
		// A redstone block needs no extra source, so the temporary source is skipped for it.
		if (!state.is(Blocks.REDSTONE_BLOCK))
			placeTemporaryPowerSource(level, pos, block);
		// Updates the target's neighbours and then each face neighbour's neighbours, so blocks two
		// steps away also react.
		level.updateNeighborsAt(pos, block);
		for (Direction direction : Direction.values())
			level.updateNeighborsAt(pos.relative(direction), block);
		level.sendParticles(REDSTONE_DUST, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, 36, 0.45D, 0.45D, 0.45D, 0.03D);
	}

	/**
	 * Places one temporary redstone block in the first free air face, checked in
	 * Direction.values() order, and removes it after 10 ticks if it is still a redstone block. If
	 * no face is free, nothing is placed.
	 */
	private static void placeTemporaryPowerSource(ServerLevel level, BlockPos targetPos, Block targetBlock) {
		if (SpamtonProtectionHandler.isBlockProtected(level, targetPos))
			return;
		for (Direction direction : Direction.values()) {
			BlockPos powerPos = targetPos.relative(direction);
			if (!level.hasChunkAt(powerPos) || !level.getBlockState(powerPos).isAir() || SpamtonProtectionHandler.isBlockProtected(level, powerPos))
				continue;
			level.setBlock(powerPos, Blocks.REDSTONE_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
			level.updateNeighborsAt(targetPos, targetBlock);
			ServermodMod.queueServerWork(REDSTONE_BLOCK_COOLDOWN_TICKS, () -> {
				if (level.hasChunkAt(powerPos) && level.getBlockState(powerPos).is(Blocks.REDSTONE_BLOCK)) {
					level.setBlockAndUpdate(powerPos, Blocks.AIR.defaultBlockState());
					level.updateNeighborsAt(targetPos, targetBlock);
				}
			});
			return;
		}
	}

	/**
	 * Apart from wire and redstone blocks, a block matches by a substring of its registry path.
	 * For example, any id whose path contains "lamp" or "button" qualifies, whatever namespace it
	 * comes from.
	 */
	private static boolean isRedstoneComponent(BlockState state) {
		if (state.is(Blocks.REDSTONE_WIRE) || state.is(Blocks.REDSTONE_BLOCK))
			return true;
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		if (id == null)
			return false;
		String path = id.getPath();
		return path.contains("redstone") || path.contains("repeater") || path.contains("comparator") || path.contains("lever") || path.contains("button")
				|| path.contains("pressure_plate") || path.contains("tripwire") || path.contains("observer") || path.contains("piston")
				|| path.contains("dispenser") || path.contains("dropper") || path.contains("lamp") || path.contains("target") || path.contains("sculk_sensor")
				|| path.contains("daylight_detector") || path.contains("crafter") || path.contains("detector_rail") || path.contains("activator_rail")
				|| path.contains("powered_rail");
	}

	/**
	 * The cap is checked again here, so a full set fires at the block instead of growing. The
	 * block is set to air before the cube entity is created with the original state, which leaves
	 * one copy in the world.
	 */
	private static void summonCube(ServerPlayer player, ServerLevel level, BlockPos pos, BlockState state) {
		if (SpamtonProtectionHandler.isBlockProtected(level, pos))
			return;
		Set<UUID> cubes = FLOATING_CUBES.computeIfAbsent(player.getUUID(), uuid -> ConcurrentHashMap.newKeySet());
		if (cubes.size() >= MAX_FLOATING_CUBES) {
			shootOwnedCubes(player, Vec3.atCenterOf(pos));
			return;
		}
		level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
		DistortionCubeEntity cube = new DistortionCubeEntity(level, player, pos, state);
		level.addFreshEntity(cube);
		cubes.add(cube.getUUID());
		level.sendParticles(DISTORTION_DUST, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, 35, 0.45D, 0.45D, 0.45D, 0.06D);
	}

	/**
	 * Takes the whole set out of the map before firing, so afterwards the player owns no cubes
	 * even if some were not found. Only the player's current level is searched. Returns true if at
	 * least one cube was fired.
	 */
	private static boolean shootOwnedCubes(ServerPlayer player, Vec3 target) {
		Set<UUID> cubes = FLOATING_CUBES.remove(player.getUUID());
		if (cubes == null || !(player.level() instanceof ServerLevel level))
			return false;
		int shot = 0;
		for (UUID cubeId : cubes) {
			Entity entity = level.getEntity(cubeId);
			if (entity instanceof DistortionCubeEntity cube && cube.isOwnedBy(player.getUUID()) && cube.isAlive()) {
				cube.shootTo(target);
				shot++;
			}
		}
		if (shot > 0)
			level.sendParticles(DISTORTION_DUST, target.x, target.y, target.z, 45, 0.40D, 0.40D, 0.40D, 0.08D);
		return shot > 0;
	}

	/**
	 * Removes UUIDs that no longer resolve to a live cube owned by this player in their current
	 * level. An empty set is removed entirely, so ownedCubeCount returns 0.
	 */
	private static void cleanupOwnedCubes(ServerPlayer player) {
		Set<UUID> cubes = FLOATING_CUBES.get(player.getUUID());
		if (cubes == null || !(player.level() instanceof ServerLevel level))
			return;
		cubes.removeIf(uuid -> {
			Entity found = level.getEntity(uuid);
			return !(found instanceof DistortionCubeEntity cube) || !cube.isAlive() || !cube.isOwnedBy(player.getUUID());
		});
		if (cubes.isEmpty())
			FLOATING_CUBES.remove(player.getUUID());
	}

	private static int ownedCubeCount(ServerPlayer player) {
		Set<UUID> cubes = FLOATING_CUBES.get(player.getUUID());
		return cubes == null ? 0 : cubes.size();
	}

	/**
	 * Does nothing while the projectile's ignore window is open. Without a recorded origin, the
	 * target point is 32 blocks back along the incoming motion.
	 */
	private static void startProjectileReturn(ServerPlayer player, Projectile projectile) {
		if (!(player.level() instanceof ServerLevel level))
			return;
		long gameTime = level.getGameTime();
		Long ignoreUntil = PROJECTILE_IGNORE_UNTIL.get(projectile.getUUID());
		if (ignoreUntil != null && ignoreUntil > gameTime)
			return;

		Vec3 motion = projectile.getDeltaMovement();
		Vec3 incoming = motion.lengthSqr() > 0.0001D ? motion.normalize() : safeLook(player);
		Vec3 fallbackOrigin = projectile.position().subtract(incoming.scale(ENTITY_TARGET_RANGE));
		ProjectileOrigin origin = PROJECTILE_ORIGINS.get(projectile.getUUID());
		Vec3 originPoint = origin != null ? origin.sourcePosition() : fallbackOrigin;
		// Speed is 1.4 × the current speed, held between 1.6 and 3.0. Examples: motion 1.0 gives
		// 1.4, raised to 1.6; motion 2.0 gives 2.8; motion 3.0 gives 4.2, capped at 3.0.
		double returnSpeed = Math.max(PROJECTILE_RETURN_SPEED, Math.min(3.0D, Math.max(0.20D, motion.length()) * 1.40D));
		// put replaces any return already in progress for the same projectile.
		RETURNING_PROJECTILES.put(projectile.getUUID(), new ReturningProjectileState(level, projectile.getUUID(), player.getUUID(), originPoint,
				incoming, returnSpeed));
		level.sendParticles(DISTORTION_DUST, projectile.getX(), projectile.getY(), projectile.getZ(), 40, 0.25D, 0.25D, 0.25D, 0.06D);
	}

	/**
	 * ConcurrentHashMap iteration allows entries to be removed inside the loop. Projectiles that
	 * are gone or dead are dropped without being fired back.
	 */
	private static void tickReturningProjectiles() {
		for (Map.Entry<UUID, ReturningProjectileState> entry : RETURNING_PROJECTILES.entrySet()) {
			ReturningProjectileState state = entry.getValue();
			Entity entity = state.level().getEntity(state.projectileId());
			if (!(entity instanceof Projectile projectile) || !projectile.isAlive()) {
				RETURNING_PROJECTILES.remove(entry.getKey());
				continue;
			}

			long gameTime = state.level().getGameTime();
			if (!state.stopped) {
				// Slow the projectile down along its path before it is sent back
				state.slowTicks++;
				// Speed falls off in a straight line. Example with returnSpeed 1.6: tick 1 moves
				// at 1.51 and tick 17 at 0.089, and tick 18 stops the projectile.
				double ageScale = Math.max(0.0D, 1.0D - state.slowTicks / (double) PROJECTILE_SLOW_TICKS);
				double speed = state.returnSpeed() * ageScale;
				if (state.slowTicks >= PROJECTILE_SLOW_TICKS || speed <= 0.04D) {
					projectile.setDeltaMovement(Vec3.ZERO);
					projectile.hasImpulse = true;
					state.stopped = true;
					state.stopStartedTick = gameTime;
					continue;
				}
				projectile.setDeltaMovement(state.incomingDirection().scale(speed));
				projectile.hasImpulse = true;
				continue;
			}

			// Motion is zeroed every tick while stopped, so gravity cannot move the projectile.
			// After 2 game ticks it is fired back and its entry removed.
			projectile.setDeltaMovement(Vec3.ZERO);
			if (gameTime - state.stopStartedTick >= PROJECTILE_STOP_TICKS) {
				returnProjectileToOrigin(projectile, state, gameTime);
				RETURNING_PROJECTILES.remove(entry.getKey());
			}
		}
	}

	/**
	 * Aims from the current position toward the recorded origin. A zero-length direction falls
	 * back to the reverse of the incoming direction. The deflector becomes the owner, and is null
	 * if not found in this level. The projectile is fired with no spread and then ignored for 40
	 * ticks.
	 */
	private static void returnProjectileToOrigin(Projectile projectile, ReturningProjectileState state, long gameTime) {
		Vec3 direction = state.sourcePosition().subtract(projectile.position()).normalize();
		if (direction.lengthSqr() < 0.0001D)
			direction = state.incomingDirection().scale(-1.0D);
		Entity deflector = state.deflectorId() != null ? state.level().getEntity(state.deflectorId()) : null;
		projectile.setOwner(deflector);
		projectile.shoot(direction.x, direction.y, direction.z, (float) state.returnSpeed(), 0.0F);
		projectile.hasImpulse = true;
		PROJECTILE_IGNORE_UNTIL.put(projectile.getUUID(), gameTime + 40L);
	}

	/**
	 * putIfAbsent keeps the first position seen for each projectile. The removal pass only judges
	 * entries from this level, so other levels' entries wait for their own pass.
	 */
	private static void trackProjectileOrigins(ServerLevel level) {
		for (Entity entity : level.getAllEntities()) {
			if (entity instanceof Projectile projectile && projectile.isAlive())
				PROJECTILE_ORIGINS.putIfAbsent(projectile.getUUID(), new ProjectileOrigin(level, projectile.position()));
		}
		PROJECTILE_ORIGINS.entrySet().removeIf(entry -> {
			if (entry.getValue().level() != level)
				return false;
			Entity found = level.getEntity(entry.getKey());
			return !(found instanceof Projectile projectile) || !projectile.isAlive();
		});
	}

	/**
	 * Swaps positions. A living target also trades rotation with the player. A non-living target
	 * keeps its rotation, and the player keeps theirs. Positions and rotations are read before
	 * either teleport.
	 */
	private static void swapWithTarget(ServerPlayer player, Entity target) {
		if (SpamtonProtectionHandler.isAbilityImmune(target))
			return;
		Vec3 playerPos = player.position();
		Vec3 targetPos = target.position();
		float playerYaw = player.getYRot();
		float playerPitch = player.getXRot();
		float targetYaw = target instanceof LivingEntity ? target.getYRot() : playerYaw;
		float targetPitch = target instanceof LivingEntity ? target.getXRot() : playerPitch;

		player.teleportTo(targetPos.x, targetPos.y, targetPos.z);
		target.teleportTo(playerPos.x, playerPos.y, playerPos.z);
		player.setYRot(targetYaw);
		player.setXRot(targetPitch);
		if (target instanceof LivingEntity) {
			target.setYRot(playerYaw);
			target.setXRot(playerPitch);
		}
		// The cube gets a new anchor at the player's old position.
		if (target instanceof DistortionCubeEntity cube)
			cube.moveFloatingAnchor(playerPos);

		player.hurtMarked = true;
		target.hurtMarked = true;
		if (player.level() instanceof ServerLevel level) {
			level.sendParticles(ParticleTypes.PORTAL, playerPos.x, playerPos.y + 1.0D, playerPos.z, 60, 0.55D, 0.70D, 0.55D, 0.08D);
			level.sendParticles(ParticleTypes.PORTAL, targetPos.x, targetPos.y + 1.0D, targetPos.z, 60, 0.55D, 0.70D, 0.55D, 0.08D);
		}
	}

	/**
	 * A negative destroy speed marks a block as unbreakable. Bedrock is also listed by name.
	 */
	private static boolean isUnbreakable(ServerLevel level, BlockPos pos, BlockState state) {
		return state.getDestroySpeed(level, pos) < 0.0F || state.is(Blocks.BEDROCK);
	}

	/**
	 * Compares the stored game tick in the player variables against the current time through
	 * MoveCooldowns.
	 */
	private static boolean isOnCooldown(ServerPlayer player, ServerLevel level) {
		return MoveCooldowns.active(player, player.getData(ServermodModVariables.PLAYER_VARIABLES).DistortionRealityWarpCooldownUntil);
	}

	/**
	 * Zero or negative tick counts are ignored. max means a shorter cooldown never cuts a longer
	 * one: with the stored value 1000 and now 950, adding 20 gives 970, so 1000 stays. The result
	 * is synced to the client.
	 */
	private static void setCooldown(ServerPlayer player, ServerLevel level, int ticks) {
		if (ticks <= 0)
			return;
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		variables.DistortionRealityWarpCooldownUntil = Math.max(variables.DistortionRealityWarpCooldownUntil, level.getGameTime() + ticks);
		variables.syncPlayerVariables(player);
	}

	/**
	 * Falls back to +Z when the look vector has almost no length, so the scaling and dot products
	 * done by callers always have a direction.
	 */
	private static Vec3 safeLook(ServerPlayer player) {
		Vec3 direction = player.getLookAngle().normalize();
		if (direction.lengthSqr() < 0.001D)
			return new Vec3(0.0D, 0.0D, 1.0D);
		return direction;
	}

	/**
	 * Distortion counts as held only when RiftPower is exactly 11.0.
	 */
	private static boolean hasDistortion(ServerPlayer player) {
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 11.0D;
	}

	private record LookTarget(Entity target, double distance) {
	}

	/**
	 * Holds the level the bubble was made in, plus a map from each cleared position to its
	 * original liquid state.
	 */
	private record BubbleState(ServerLevel level, Map<BlockPos, BlockState> clearedBlocks) {
		private BubbleState(ServerLevel level) {
			this(level, new HashMap<>());
		}
	}

	private record ProjectileOrigin(ServerLevel level, Vec3 sourcePosition) {
	}

	/**
	 * Tracks one captured projectile. slowTicks, stopped and stopStartedTick change only inside
	 * tickReturningProjectiles, while the other fields stay fixed once the capture starts.
	 */
	private static final class ReturningProjectileState {
		private final ServerLevel level;
		private final UUID projectileId;
		private final UUID deflectorId;
		private final Vec3 sourcePosition;
		private final Vec3 incomingDirection;
		private final double returnSpeed;
		private int slowTicks;
		private boolean stopped;
		private long stopStartedTick;

		private ReturningProjectileState(ServerLevel level, UUID projectileId, UUID deflectorId, Vec3 sourcePosition, Vec3 incomingDirection,
				double returnSpeed) {
			this.level = level;
			this.projectileId = projectileId;
			this.deflectorId = deflectorId;
			this.sourcePosition = sourcePosition;
			this.incomingDirection = incomingDirection;
			this.returnSpeed = returnSpeed;
		}

		private ServerLevel level() {
			return level;
		}

		private UUID projectileId() {
			return projectileId;
		}

		private UUID deflectorId() {
			return deflectorId;
		}

		private Vec3 sourcePosition() {
			return sourcePosition;
		}

		private Vec3 incomingDirection() {
			return incomingDirection;
		}

		private double returnSpeed() {
			return returnSpeed;
		}
	}
}
