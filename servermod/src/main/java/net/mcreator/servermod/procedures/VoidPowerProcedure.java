/*
 * Server-side handlers for three Void moves, open only to players whose RiftPower is 6: Void Ball
 * spawns a VoidBallEntity, voidBallImpact turns a sphere around a point into damaging void, Void
 * Road grants speed and converts the floor under the runner, and Void Domain raises a hollow void
 * dome around the caster. Replaced blocks are recorded per level in two SavedData stores that hold
 * each position's original state and restore deadlines, and every level tick puts originals back
 * once a deadline passes. Active roads and domains sit in static maps keyed by player UUID. Player
 * ticks advance roads, while level ticks carry domains through forming, holding and deforming
 * phases.
 */
package net.mcreator.servermod.procedures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.entity.VoidBallEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.joml.Vector3f;

/**
 * VOID
 * - 6: Void Ball, Void Road, Void Domain
 */
@EventBusSubscriber
public class VoidPowerProcedure {
	private static final int VOID_ROAD_TICKS = 40;
	private static final int VOID_DOMAIN_RADIUS = 30;
	private static final int VOID_DOMAIN_FORM_TICKS = 40;
	private static final int VOID_DOMAIN_HOLD_TICKS = 160;
	private static final int VOID_DOMAIN_DEFORM_TICKS = 40;
	/**
	 * A domain's full life is 40 + 160 + 40 = 240 ticks.
	 */
	private static final int VOID_DOMAIN_TOTAL_TICKS = VOID_DOMAIN_FORM_TICKS + VOID_DOMAIN_HOLD_TICKS + VOID_DOMAIN_DEFORM_TICKS;
	private static final int VOID_DOMAIN_COOLDOWN_TICKS = 400;
	private static final int VOID_BALL_COOLDOWN_TICKS = 160;
	private static final int VOID_ROAD_COOLDOWN_TICKS = 280;
	private static final int VOID_BALL_RADIUS = 10;
	private static final int VOID_ROAD_SPEED_AMPLIFIER = 4;
	/**
	 * Damaging void reverts after 1200 ticks or 60000 ms, whichever comes first, because
	 * restoreExpired skips an entry only while both deadlines are still ahead.
	 */
	private static final int DAMAGING_VOID_RESTORE_TICKS = 20 * 60;
	private static final long DAMAGING_VOID_RESTORE_MILLIS = 60000;
	/**
	 * Owner recorded for damaging void tracked through trackPlacedDamagingVoid, where no player is
	 * passed in.
	 */
	private static final UUID UNOWNED_VOID_OWNER = new UUID(0L, 0L);
	/**
	 * Black dust particles at scale 1.6, used for the ball impact.
	 */
	private static final DustParticleOptions VOID_DUST = new DustParticleOptions(new Vector3f(0.0F, 0.0F, 0.0F), 1.6F);

	/**
	 * Each player UUID has at most one road and one domain, and a new entry replaces the old one.
	 * The concurrent maps let tickVoidDomains remove entries while it iterates values. Neither map
	 * is written to disk.
	 */
	private static final Map<UUID, RoadState> ACTIVE_ROADS = new ConcurrentHashMap<>();
	private static final Map<UUID, DomainState> ACTIVE_DOMAINS = new ConcurrentHashMap<>();

	/**
	 * Checks run in order: Void first, then the ball cooldown. The 160-tick cooldown is then
	 * stamped and synced to the client before the ball spawns along the look direction.
	 */
	public static void voidBall(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasVoid(player)) {
			player.displayClientMessage(Component.literal("You need Void to use Void Ball."), true);
			return;
		}

		ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = player.level().getGameTime();
		if (MoveCooldowns.active(player, vars.VoidBallCooldownUntil)) {
			return;
		}
		vars.VoidBallCooldownUntil = now + VOID_BALL_COOLDOWN_TICKS;
		vars.syncPlayerVariables(player);

		// safeLook keeps the ball from being given a zero direction.
		Vec3 look = safeLook(player);
		player.level().addFreshEntity(new VoidBallEntity(player.level(), player, look));
	}

	/**
	 * Starts a 40-tick road, and tickVoidRoad does the block work on each player tick. Casting
	 * again after the cooldown replaces the stored RoadState with a fresh end tick.
	 */
	public static void voidRoad(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasVoid(player)) {
			player.displayClientMessage(Component.literal("You need Void to use Void Road."), true);
			return;
		}

		ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = player.level().getGameTime();
		if (MoveCooldowns.active(player, vars.VoidRoadCooldownUntil)) {
			return;
		}
		vars.VoidRoadCooldownUntil = now + VOID_ROAD_COOLDOWN_TICKS;
		vars.syncPlayerVariables(player);

		long endTick = player.level().getGameTime() + VOID_ROAD_TICKS;
		ACTIVE_ROADS.put(player.getUUID(), new RoadState(endTick));
		// This first speed effect lasts 45 ticks at amplifier 4 (Speed V), five ticks past the
		// road. tickVoidRoad then keeps refreshing a shorter 12-tick copy while the road runs.
		player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, VOID_ROAD_TICKS + 5, VOID_ROAD_SPEED_AMPLIFIER, false, false, true));
	}

	/**
	 * Builds the dome shell and registers a DomainState; tickVoidDomains places the blocks over
	 * later level ticks. No cooldown is set here. It is set when the domain finishes deforming, so
	 * the check below reads the value left by the previous domain.
	 */
	public static void voidDomain(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasVoid(player)) {
			player.displayClientMessage(Component.literal("You need Void to use Void Domain."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;
		// A stored domain whose level belongs to another server instance does not block a cast,
		// and the put below replaces it.
		DomainState active = ACTIVE_DOMAINS.get(player.getUUID());
		if (active != null && active.level.getServer() == level.getServer())
			return;

		ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		if (MoveCooldowns.active(player, vars.VoidDomainCooldownUntil)) {
			return;
		}

		// The shell is computed once at the cast position, so the dome stays there even if the
		// player moves.
		DomainState state = new DomainState(level, player.getUUID(), player.blockPosition(), buildDomeShell(player.blockPosition()));
		ACTIVE_DOMAINS.put(player.getUUID(), state);
	}

	/**
	 * Turns every eligible block into damaging void owned by ownerUuid when its offset from the
	 * block holding center satisfies x²+y²+z² ≤ 100. For example, (6,8,0) gives exactly 100 and is
	 * included, while (7,7,3) gives 107 and is skipped.
	 */
	public static void voidBallImpact(ServerLevel level, Vec3 center, UUID ownerUuid) {
		// 700 dust particles spread up to 4 blocks on each axis, with speed 0.18.
		level.sendParticles(VOID_DUST, center.x, center.y, center.z, 700, 4.0, 4.0, 4.0, 0.18);
		BlockPos cp = BlockPos.containing(center);
		for (int x = -VOID_BALL_RADIUS; x <= VOID_BALL_RADIUS; x++) {
			for (int y = -VOID_BALL_RADIUS; y <= VOID_BALL_RADIUS; y++) {
				for (int z = -VOID_BALL_RADIUS; z <= VOID_BALL_RADIUS; z++) {
					if (x * x + y * y + z * z <= VOID_BALL_RADIUS * VOID_BALL_RADIUS) {
						BlockPos p = cp.offset(x, y, z);
						if (!canBecomeDamagingVoid(level, p))
							continue;
						placeDamagingVoid(level, p, ownerUuid);
					}
				}
			}
		}
	}

	/**
	 * Void means RiftPower is exactly 6.0. Every entry point checks this, and tickVoidRoad checks
	 * it again on each tick.
	 */
	private static boolean hasVoid(ServerPlayer player) {
		ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		return vars.RiftPower == 6.0D;
	}

	/**
	 * Normalizing a zero look vector leaves it near zero, so a squared length under 0.001 falls
	 * back to +Z, (0, 0, 1).
	 */
	private static Vec3 safeLook(ServerPlayer player) {
		Vec3 look = player.getLookAngle().normalize();
		if (look.lengthSqr() < 0.001D)
			return new Vec3(0, 0, 1);
		return look;
	}

	/**
	 * Runs after each server player's tick. Only roads advance here; domains advance in
	 * onLevelTick.
	 */
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		tickVoidRoad(player);
	}

	public static boolean isDamagingVoidOwner(Level level, BlockPos pos, Entity player) {
		if (!(level instanceof ServerLevel serverLevel) || player == null)
			return false;
		UUID owner = DamagingVoidSavedData.get(serverLevel).ownerAt(pos);
		return owner != null && owner.equals(player.getUUID());
	}

	/**
	 * Looks the owner up among online players first, then as any entity in this level with that
	 * UUID. Returns null when the position is untracked or neither lookup finds it.
	 */
	public static Entity damagingVoidOwner(Level level, BlockPos pos) {
		if (!(level instanceof ServerLevel serverLevel))
			return null;
		UUID owner = DamagingVoidSavedData.get(serverLevel).ownerAt(pos);
		if (owner == null)
			return null;
		Entity player = serverLevel.getServer().getPlayerList().getPlayer(owner);
		return player != null ? player : serverLevel.getEntity(owner);
	}

	/**
	 * Drops only the saved entry and leaves the block in the world as it is, so that block no
	 * longer reverts on its own.
	 */
	public static void clearDamagingVoidOwner(Level level, BlockPos pos) {
		if (!(level instanceof ServerLevel serverLevel) || pos == null)
			return;
		DamagingVoidSavedData.get(serverLevel).remove(pos);
	}

	/**
	 * put replaces any existing entry at pos, including its saved original state, and restarts
	 * both one-minute deadlines.
	 */
	public static void markDamagingVoid(ServerLevel level, BlockPos pos, UUID ownerUuid, BlockState originalState) {
		if (level == null || pos == null || ownerUuid == null || originalState == null)
			return;
		DamagingVoidSavedData.get(level).put(pos, ownerUuid, originalState, level.getGameTime() + DAMAGING_VOID_RESTORE_TICKS,
				System.currentTimeMillis() + DAMAGING_VOID_RESTORE_MILLIS);
	}

	/**
	 * Unlike markDamagingVoid, this keeps any existing entry, so an owned block keeps its owner
	 * and deadline. New entries get UNOWNED_VOID_OWNER.
	 */
	public static void trackPlacedDamagingVoid(ServerLevel level, BlockPos pos, BlockState originalState) {
		if (level == null || pos == null || originalState == null)
			return;
		DamagingVoidSavedData.get(level).putIfAbsent(pos, UNOWNED_VOID_OWNER, originalState, level.getGameTime() + DAMAGING_VOID_RESTORE_TICKS,
				System.currentTimeMillis() + DAMAGING_VOID_RESTORE_MILLIS);
	}

	/**
	 * Returns the owner of the first domain in the entity's level whose center lies within 30
	 * blocks (squared distance ≤ 900), even if the domain is still forming. With overlapping
	 * domains, the owner returned follows the map's iteration order.
	 */
	public static UUID findDomainOwnerContaining(Entity checkingEntity) {
		if (checkingEntity == null)
			return null;
		if (!(checkingEntity.level() instanceof ServerLevel level))
			return null;
		Vec3 pos = checkingEntity.position();
		for (DomainState state : ACTIVE_DOMAINS.values()) {
			if (state.level != level)
				continue;
			Vec3 center = Vec3.atCenterOf(state.center);
			if (pos.distanceToSqr(center) <= VOID_DOMAIN_RADIUS * VOID_DOMAIN_RADIUS)
				return state.owner;
		}
		return null;
	}

	/**
	 * The road ends on the first tick after endTick. With endTick set to the cast tick + 40,
	 * blocks are converted through tick endTick inclusive. Losing Void ends the road at once.
	 */
	private static void tickVoidRoad(ServerPlayer player) {
		RoadState state = ACTIVE_ROADS.get(player.getUUID());
		if (state == null)
			return;
		long now = player.level().getGameTime();
		if (now > state.endTick || !hasVoid(player)) {
			ACTIVE_ROADS.remove(player.getUUID());
			return;
		}

		// The 12-tick refresh keeps Speed V running while the road lasts and lets it lapse soon
		// after the road ends.
		player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 12, VOID_ROAD_SPEED_AMPLIFIER, false, false, true));
		if (player.level() instanceof ServerLevel level) {
			convertRoadBlocks(level, player);
		}
	}

	/**
	 * Each level tick runs in this order: expired damaging void reverts, then expired domain
	 * blocks revert, then live domains advance.
	 */
	@SubscribeEvent
	public static void onLevelTick(LevelTickEvent.Post event) {
		if (!(event.getLevel() instanceof ServerLevel level))
			return;
		DamagingVoidSavedData.get(level).restoreExpired(level);
		DomainVoidSavedData.get(level).restoreExpired(level);
		tickVoidDomains(level);
	}

	/**
	 * A domain's age rises by one per tick of its own level. Ages 1–40 place shell blocks, 41–200
	 * hold and buff the owner, and 201–240 restore them. At age 240 every leftover is restored,
	 * the 400-tick cooldown starts and the state is dropped.
	 */
	private static void tickVoidDomains(ServerLevel level) {
		for (DomainState state : ACTIVE_DOMAINS.values()) {
			if (state.level != level)
				continue;
			state.age++;

			if (state.age <= VOID_DOMAIN_FORM_TICKS) {
				// Example: a 10000-block shell at age 10 of 40 gives ceil(10000 × 0.25) = 2500
				// positions placed so far. At age 40 all of them are placed.
				int targetIndex = progressIndex(state.shell.size(), state.age, VOID_DOMAIN_FORM_TICKS);
				placeDomainBatch(state, targetIndex);
				continue;
			}

			// Null when the owner is offline; buffs and the closing cooldown are then skipped.
			ServerPlayer owner = level.getServer().getPlayerList().getPlayer(state.owner);
			if (state.age <= VOID_DOMAIN_TOTAL_TICKS - VOID_DOMAIN_DEFORM_TICKS) {
				if (owner != null && owner.level() == level) {
					applyDomainBuffsIfInside(owner, state);
				}
				continue;
			}

			// deformAge runs from 1 to 40 during this phase. At age 240 it reaches 40, and
			// targetRemoved equals the full shell size.
			int deformAge = state.age - VOID_DOMAIN_FORM_TICKS - VOID_DOMAIN_HOLD_TICKS;
			int targetRemoved = progressIndex(state.shell.size(), deformAge, VOID_DOMAIN_DEFORM_TICKS);
			removeDomainBatch(state, targetRemoved);

			if (deformAge >= VOID_DOMAIN_DEFORM_TICKS) {
				// Sweeps every shell position once more. Positions already restored are no longer
				// VOID_BLOCK and only lose their saved entry.
				removeDomainInstantly(state);
				if (owner != null) {
					ServermodModVariables.PlayerVariables vars = owner.getData(ServermodModVariables.PLAYER_VARIABLES);
					vars.VoidDomainCooldownUntil = level.getGameTime() + VOID_DOMAIN_COOLDOWN_TICKS;
					vars.syncPlayerVariables(owner);
				}
				// The two-argument remove drops the entry only if it still maps to this state.
				// ConcurrentHashMap allows this removal during iteration over values.
				ACTIVE_DOMAINS.remove(state.owner, state);
			}
		}
	}

	/**
	 * Picks the 2x2 square of blocks nearest the player's position, one layer below the feet. For
	 * example, x = 10.3 gives floor(9.8) = 9, covering columns 9 and 10, while x = 10.7 gives
	 * columns 10 and 11.
	 */
	private static void convertRoadBlocks(ServerLevel level, ServerPlayer player) {
		int baseX = (int) Math.floor(player.getX() - 0.5D);
		int baseY = player.blockPosition().getY() - 1;
		int baseZ = (int) Math.floor(player.getZ() - 0.5D);

		for (int dx = 0; dx <= 1; dx++) {
			for (int dz = 0; dz <= 1; dz++) {
				BlockPos pos = new BlockPos(baseX + dx, baseY, baseZ + dz);
				convertRoadBlock(level, pos, player.getUUID());
			}
		}
	}

	private static void convertRoadBlock(ServerLevel level, BlockPos pos, UUID ownerUuid) {
		if (!canBecomeDamagingVoid(level, pos))
			return;
		placeDamagingVoid(level, pos, ownerUuid);
	}

	/**
	 * The original state is read before the replacement so the saved entry can restore it. The
	 * position is then reported, with its owner, to AwakeningPowerProcedure.
	 */
	private static void placeDamagingVoid(ServerLevel level, BlockPos pos, UUID ownerUuid) {
		BlockState original = level.getBlockState(pos);
		level.setBlockAndUpdate(pos, ServermodModBlocks.DAMAGING_VOID_BLOCK.get().defaultBlockState());
		markDamagingVoid(level, pos, ownerUuid, original);
		AwakeningPowerProcedure.recordVoidBlockPlaced(level, ownerUuid, pos);
	}

	/**
	 * Rejects protected positions, air, bedrock, either void block, and blocks with an empty
	 * collision shape. It also rejects any block entity, since only a BlockState is saved for
	 * restoring.
	 */
	private static boolean canBecomeDamagingVoid(ServerLevel level, BlockPos pos) {
		if (SpamtonProtectionHandler.isBlockProtected(level, pos))
			return false;
		BlockState state = level.getBlockState(pos);
		if (state.isAir() || state.is(Blocks.BEDROCK) || state.getBlock() == ServermodModBlocks.VOID_BLOCK.get() || state.getBlock() == ServermodModBlocks.DAMAGING_VOID_BLOCK.get())
			return false;
		BlockEntity blockEntity = level.getBlockEntity(pos);
		if (blockEntity != null)
			return false;
		return !state.getCollisionShape(level, pos).isEmpty();
	}

	/**
	 * placedIndex only moves forward, so each shell position is placed at most once per domain.
	 * The shell is sorted floor first, so the dome grows upward.
	 */
	private static void placeDomainBatch(DomainState state, int targetIndex) {
		while (state.placedIndex < targetIndex && state.placedIndex < state.shell.size()) {
			BlockPos pos = state.shell.get(state.placedIndex);
			placeDomainBlock(state, pos);
			state.placedIndex++;
		}
	}

	/**
	 * Works from the end of the shell list, so the top of the dome goes first and the floor disc
	 * last. removedIndex counts the positions taken from the back.
	 */
	private static void removeDomainBatch(DomainState state, int targetRemoved) {
		while (state.removedIndex < targetRemoved && state.removedIndex < state.shell.size()) {
			BlockPos pos = state.shell.get(state.shell.size() - 1 - state.removedIndex);
			restoreDomainBlock(state, pos);
			state.removedIndex++;
		}
	}

	/**
	 * Unlike damaging void, this also replaces air and blocks without collision, so the shell is
	 * closed.
	 */
	private static void placeDomainBlock(DomainState state, BlockPos pos) {
		if (SpamtonProtectionHandler.isBlockProtected(state.level, pos))
			return;
		BlockState existing = state.level.getBlockState(pos);
		if (existing.is(Blocks.BEDROCK) || existing.getBlock() == ServermodModBlocks.VOID_BLOCK.get())
			return;
		if (state.level.getBlockEntity(pos) != null)
			return;
		// For a damaging void block, its saved original is used instead, so restoring the dome
		// brings back the real block. The DamagingVoidSavedData entry stays, but that store only
		// restores while the block is still damaging void, so it simply drops the entry.
		if (existing.getBlock() == ServermodModBlocks.DAMAGING_VOID_BLOCK.get()) {
			DamagingVoidState damaging = DamagingVoidSavedData.get(state.level).blocks.get(pos.asLong());
			if (damaging != null)
				existing = damaging.originalState();
		}

		// putIfAbsent keeps the first original seen at each position. The same original goes to
		// DomainVoidSavedData with the domain's end deadlines, so the blocks can still revert
		// through restoreExpired even though ACTIVE_DOMAINS lives only in memory.
		state.originals.putIfAbsent(pos.immutable(), existing);
		state.level.setBlockAndUpdate(pos, ServermodModBlocks.VOID_BLOCK.get().defaultBlockState());
		DomainVoidSavedData.get(state.level).put(pos, existing, state.endTick, state.endAtMillis);
		AwakeningPowerProcedure.recordVoidBlockPlaced(state.level, state.owner, pos);
	}

	/**
	 * If the block is no longer VOID_BLOCK (broken, replaced, or already reverted by
	 * restoreExpired), nothing is placed and only the saved entry is cleared. Otherwise the
	 * original comes from the in-memory map, then from the saved data, then falls back to air.
	 */
	private static void restoreDomainBlock(DomainState state, BlockPos pos) {
		DomainVoidSavedData savedData = DomainVoidSavedData.get(state.level);
		BlockState current = state.level.getBlockState(pos);
		if (current.getBlock() != ServermodModBlocks.VOID_BLOCK.get()) {
			savedData.remove(pos);
			return;
		}

		BlockState original = state.originals.get(pos);
		if (original == null) {
			original = savedData.originalAt(pos);
		}
		if (original == null)
			original = Blocks.AIR.defaultBlockState();
		state.level.setBlockAndUpdate(pos, original);
		savedData.remove(pos);
	}

	private static void removeDomainInstantly(DomainState state) {
		for (BlockPos pos : state.shell) {
			restoreDomainBlock(state, pos);
		}
	}

	/**
	 * Only the owner is buffed, and only within 30 blocks of the center. The 30-tick effects are
	 * refreshed on every hold tick: Speed V, Strength II and Resistance II.
	 */
	private static void applyDomainBuffsIfInside(ServerPlayer player, DomainState state) {
		Vec3 center = Vec3.atCenterOf(state.center);
		if (player.position().distanceToSqr(center) > VOID_DOMAIN_RADIUS * VOID_DOMAIN_RADIUS)
			return;
		player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 30, 4, false, false, true));
		player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 30, 1, false, false, true));
		player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 30, 1, false, false, true));
	}

	/**
	 * Builds the upper half of a hollow sphere of radius 30, about 1.5 blocks thick. Kept offsets
	 * have a squared distance between 29.25² ≈ 855.6 and 30.75² ≈ 945.6, so (30,0,0) at 900 is
	 * kept and (29,0,0) at 841 is not. A filled disc of radius 30, one layer below the center,
	 * forms the floor.
	 */
	private static List<BlockPos> buildDomeShell(BlockPos center) {
		List<BlockPos> blocks = new ArrayList<>();
		int radius = VOID_DOMAIN_RADIUS;
		double innerSq = (radius - 0.75D) * (radius - 0.75D);
		double outerSq = (radius + 0.75D) * (radius + 0.75D);

		for (int y = 0; y <= radius; y++) {
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					int distSq = x * x + y * y + z * z;
					if (distSq < innerSq || distSq > outerSq)
						continue;
					blocks.add(center.offset(x, y, z));
				}
			}
		}

		for (int x = -radius; x <= radius; x++) {
			for (int z = -radius; z <= radius; z++) {
				if (x * x + z * z <= radius * radius) {
					blocks.add(center.offset(x, -1, z));
				}
			}
		}

		// Sorted by height, then by distance from the center, so placement starts at the middle of
		// the floor disc and ends at the top.
		blocks.sort((a, b) -> {
			int yCompare = Integer.compare(a.getY(), b.getY());
			if (yCompare != 0)
				return yCompare;
			double da = a.distSqr(center);
			double db = b.distSqr(center);
			return Double.compare(da, db);
		});
		return blocks;
	}

	/**
	 * Maps an age to a count of shell positions, clamped to the range 0..size. Rounding up makes
	 * the last tick reach size, and Math.max(1, …) avoids dividing by zero.
	 */
	private static int progressIndex(int size, int age, int totalTicks) {
		double progress = Math.max(0.0D, Math.min(1.0D, (double) age / (double) Math.max(1, totalTicks)));
		return (int) Math.ceil(size * progress);
	}

	/**
	 * Holds only the tick after which the road stops.
	 */
	private static class RoadState {
		private final long endTick;

		private RoadState(long endTick) {
			this.endTick = endTick;
		}
	}

	/**
	 * Per-level store of damaging void positions, keyed by the packed BlockPos.asLong(). Each
	 * entry holds the owner, the original state and two restore deadlines. setDirty after each
	 * change marks the data for saving.
	 */
	private static final class DamagingVoidSavedData extends SavedData {
		private static final String FILE_ID = "servermod_damaging_void_blocks";
		private static final SavedData.Factory<DamagingVoidSavedData> FACTORY = new SavedData.Factory<>(DamagingVoidSavedData::new, DamagingVoidSavedData::load);

		private final Map<Long, DamagingVoidState> blocks = new LinkedHashMap<>();

		/**
		 * On first use, loads this level's stored data or creates an empty store.
		 */
		private static DamagingVoidSavedData get(ServerLevel level) {
			return level.getDataStorage().computeIfAbsent(FACTORY, FILE_ID);
		}

		/**
		 * Entries without an owner UUID or an original-state compound are skipped. A missing Pos
		 * or deadline reads as 0.
		 */
		private static DamagingVoidSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
			DamagingVoidSavedData data = new DamagingVoidSavedData();
			ListTag list = tag.getList("Blocks", Tag.TAG_COMPOUND);
			for (int i = 0; i < list.size(); i++) {
				CompoundTag entry = list.getCompound(i);
				if (!entry.hasUUID("Owner") || !entry.contains("Original", Tag.TAG_COMPOUND))
					continue;
				BlockState original = NbtUtils.readBlockState(registries.lookupOrThrow(Registries.BLOCK), entry.getCompound("Original"));
				data.blocks.put(entry.getLong("Pos"),
						new DamagingVoidState(entry.getUUID("Owner"), original, entry.getLong("RestoreTick"), entry.getLong("RestoreAtMillis")));
			}
			return data;
		}

		@Override
		public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
			ListTag list = new ListTag();
			for (Map.Entry<Long, DamagingVoidState> block : blocks.entrySet()) {
				DamagingVoidState state = block.getValue();
				CompoundTag entry = new CompoundTag();
				entry.putLong("Pos", block.getKey());
				entry.putUUID("Owner", state.owner());
				entry.put("Original", NbtUtils.writeBlockState(state.originalState()));
				entry.putLong("RestoreTick", state.restoreTick());
				entry.putLong("RestoreAtMillis", state.restoreAtMillis());
				list.add(entry);
			}
			tag.put("Blocks", list);
			return tag;
		}

		private UUID ownerAt(BlockPos pos) {
			DamagingVoidState state = blocks.get(pos.asLong());
			return state == null ? null : state.owner();
		}

		private void put(BlockPos pos, UUID owner, BlockState originalState, long restoreTick, long restoreAtMillis) {
			blocks.put(pos.asLong(), new DamagingVoidState(owner, originalState, restoreTick, restoreAtMillis));
			setDirty();
		}

		private void putIfAbsent(BlockPos pos, UUID owner, BlockState originalState, long restoreTick, long restoreAtMillis) {
			if (!blocks.containsKey(pos.asLong()))
				put(pos, owner, originalState, restoreTick, restoreAtMillis);
		}

		private void remove(BlockPos pos) {
			if (blocks.remove(pos.asLong()) != null)
				setDirty();
		}

		/**
		 * A block reverts once either deadline is reached. Its entry is removed through the
		 * iterator, and the original is put back only if the position still holds damaging void,
		 * so a block that was mined or changed stays as it is.
		 */
		private void restoreExpired(ServerLevel level) {
			long gameTime = level.getGameTime();
			long currentMillis = System.currentTimeMillis();
			Iterator<Map.Entry<Long, DamagingVoidState>> iterator = blocks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Long, DamagingVoidState> block = iterator.next();
				DamagingVoidState state = block.getValue();
				if (gameTime < state.restoreTick() && currentMillis < state.restoreAtMillis())
					continue;

				BlockPos pos = BlockPos.of(block.getKey());
				iterator.remove();
				setDirty();
				if (level.getBlockState(pos).getBlock() == ServermodModBlocks.DAMAGING_VOID_BLOCK.get()) {
					level.setBlockAndUpdate(pos, state.originalState());
				}
			}
		}
	}

	/**
	 * The saved record for one damaging void position.
	 */
	private record DamagingVoidState(UUID owner, BlockState originalState, long restoreTick, long restoreAtMillis) {
	}

	/**
	 * Uses the same scheme as DamagingVoidSavedData, but for domain VOID_BLOCK positions and
	 * without an owner.
	 */
	private static final class DomainVoidSavedData extends SavedData {
		private static final String FILE_ID = "servermod_domain_void_blocks";
		private static final SavedData.Factory<DomainVoidSavedData> FACTORY = new SavedData.Factory<>(DomainVoidSavedData::new, DomainVoidSavedData::load);

		private final Map<Long, DomainVoidState> blocks = new LinkedHashMap<>();

		private static DomainVoidSavedData get(ServerLevel level) {
			return level.getDataStorage().computeIfAbsent(FACTORY, FILE_ID);
		}

		private static DomainVoidSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
			DomainVoidSavedData data = new DomainVoidSavedData();
			ListTag list = tag.getList("Blocks", Tag.TAG_COMPOUND);
			for (int i = 0; i < list.size(); i++) {
				CompoundTag entry = list.getCompound(i);
				// Only entries with an original-state compound are read.
				if (!entry.contains("Original", Tag.TAG_COMPOUND))
					continue;
				BlockState original = NbtUtils.readBlockState(registries.lookupOrThrow(Registries.BLOCK), entry.getCompound("Original"));
				data.blocks.put(entry.getLong("Pos"), new DomainVoidState(original, entry.getLong("RestoreTick"), entry.getLong("RestoreAtMillis")));
			}
			return data;
		}

		@Override
		public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
			ListTag list = new ListTag();
			for (Map.Entry<Long, DomainVoidState> block : blocks.entrySet()) {
				DomainVoidState state = block.getValue();
				CompoundTag entry = new CompoundTag();
				entry.putLong("Pos", block.getKey());
				entry.put("Original", NbtUtils.writeBlockState(state.originalState()));
				entry.putLong("RestoreTick", state.restoreTick());
				entry.putLong("RestoreAtMillis", state.restoreAtMillis());
				list.add(entry);
			}
			tag.put("Blocks", list);
			return tag;
		}

		private void put(BlockPos pos, BlockState originalState, long restoreTick, long restoreAtMillis) {
			blocks.put(pos.asLong(), new DomainVoidState(originalState, restoreTick, restoreAtMillis));
			setDirty();
		}

		private BlockState originalAt(BlockPos pos) {
			DomainVoidState state = blocks.get(pos.asLong());
			return state == null ? null : state.originalState();
		}

		private void remove(BlockPos pos) {
			if (blocks.remove(pos.asLong()) != null)
				setDirty();
		}

		/**
		 * Reverts entries past either deadline, setting the original only where VOID_BLOCK still
		 * stands. This brings domain blocks back even when no DomainState is driving them.
		 */
		private void restoreExpired(ServerLevel level) {
			long gameTime = level.getGameTime();
			long currentMillis = System.currentTimeMillis();
			Iterator<Map.Entry<Long, DomainVoidState>> iterator = blocks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Long, DomainVoidState> block = iterator.next();
				DomainVoidState state = block.getValue();
				if (gameTime < state.restoreTick() && currentMillis < state.restoreAtMillis())
					continue;

				BlockPos pos = BlockPos.of(block.getKey());
				iterator.remove();
				setDirty();
				if (level.getBlockState(pos).getBlock() == ServermodModBlocks.VOID_BLOCK.get()) {
					level.setBlockAndUpdate(pos, state.originalState());
				}
			}
		}
	}

	/**
	 * The saved record for one domain void position.
	 */
	private record DomainVoidState(BlockState originalState, long restoreTick, long restoreAtMillis) {
	}

	/**
	 * Live state of one cast. level and center fix where the dome stands, shell holds the sorted
	 * positions, and originals keeps the first state seen at each replaced position.
	 */
	private static class DomainState {
		private final ServerLevel level;
		private final UUID owner;
		private final BlockPos center;
		private final List<BlockPos> shell;
		private final Map<BlockPos, BlockState> originals = new HashMap<>();
		private final long endTick;
		private final long endAtMillis;

		/**
		 * age counts level ticks since the cast. placedIndex counts shell positions handled from
		 * the front, and removedIndex those handled from the back.
		 */
		private int age;
		private int placedIndex;
		private int removedIndex;

		private DomainState(ServerLevel level, UUID owner, BlockPos center, List<BlockPos> shell) {
			this.level = level;
			this.owner = owner;
			this.center = center.immutable();
			this.shell = shell;
			this.endTick = level.getGameTime() + VOID_DOMAIN_TOTAL_TICKS;
			// Wall-clock twin of endTick: 12000 ms matches the 240-tick life at 20 ticks per
			// second.
			this.endAtMillis = System.currentTimeMillis() + 12000L;
		}
	}
}
