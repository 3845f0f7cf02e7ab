/*
 * Runs a spreading infection on the logical server. Spore projectiles and infected blocks convert
 * nearby blocks, and living entities catch the INFECTED mob effect, whose amplifier encodes the
 * stage. Block positions live in static concurrent sets keyed by dimension and position, which
 * other code adds to and removes from through the track and untrack methods. Per-entity deadlines
 * live in UUID-keyed maps of game times. Entity ticks count touching, promote stages as the effect
 * nears expiry and run stage behaviour, and wipeAll restores blocks, removes spreaders,
 * projectiles and effects, then empties every map.
 */
package net.mcreator.servermod.infection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.mcreator.servermod.block.entity.InfectedBlockEntity;
import net.mcreator.servermod.entity.CosmicBlackHoleEntity;
import net.mcreator.servermod.entity.SporeProjectileEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.init.ServermodModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.joml.Vector3f;

/**
 * Infection system.
 * Implements block infection, entity infection stages, and all infection behaviours.
 */
@EventBusSubscriber
public class InfectionHelper {
	/**
	 * Light-blue dust: the vector is RGB in the 0 to 1 range and the last argument is the particle
	 * scale.
	 */
	public static final DustParticleOptions SPORE_DUST = new DustParticleOptions(new Vector3f(0.25F, 0.72F, 1.0F), 1.0F);
	// ── Infection thresholds ───────────────────────────────────────────────────
	private static final int SPORE_HITS_TO_INFECT = 10;
	/**
	 * incrementTouch adds at most one per game tick, so this is 25 seconds of contact at 20 ticks
	 * per second.
	 */
	private static final int TOUCH_TICKS_TO_INFECT = 500; // touch blight to Stage 1
	/**
	 * Stage 1 effects last this plus 10 ticks, and the entity tick promotes to stage 2 once 5 or
	 * fewer remain, so promotion comes about 1005 ticks after infection.
	 */
	private static final int STAGE_ONE_TICKS = 1000; // Stage 1 duration
	/**
	 * Mob stage 2 duration; with promotion at 5 or fewer remaining ticks, a mob spends about 605
	 * ticks in stage 2.
	 */
	private static final int MOB_STAGE_TWO_TICKS = 610;
	/**
	 * Duration for the final stages (player stage 2, mob stage 3); nothing promotes them further,
	 * so the effect runs out unless reapplied.
	 */
	private static final int LONG_INFECTION_TICKS = 24000; // one Minecraft day
	private static final int STAGE_TWO_BLOCK_INTERVAL = 1200; // 60s Stage 2 mobs
	private static final int STAGE_THREE_BLOCK_INTERVAL = 800; // 40s Stage 3 mobs
	/**
	 * Inclusive bounds in ticks for the gap between damage hits on stage 2 players, 60 to 180
	 * seconds.
	 */
	private static final int PLAYER_STAGE_TWO_DAMAGE_MIN = 1200;
	private static final int PLAYER_STAGE_TWO_DAMAGE_MAX = 3600;
	/**
	 * Chance per infected-block tick, about 2.4%, that a spore spreader grows instead of the
	 * blight spreading.
	 */
	private static final float SPORE_SPREADER_GROW_CHANCE = 0.024F;
	/**
	 * Enforced by canSporeSpreaderExist, which counts only tracked positions that still hold a
	 * spreader.
	 */
	private static final int MAX_SPORE_SPREADERS_PER_CHUNK = 5;
	/**
	 * Looked up in the level's damage-type registry on each hit; getHolderOrThrow throws if no
	 * damage type is registered under this id.
	 */
	private static final ResourceKey<DamageType> INFECTION_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("servermod", "infection"));
	// ── Live tracking maps ─────────────────────────────────────────────────────
	private static final ConcurrentMap<BlockKey, Integer> SPORE_HITS = new ConcurrentHashMap<>();
	/**
	 * Block state from before infection, used by wipeAll; putIfAbsent in infectBlock keeps the
	 * first state recorded for a position.
	 */
	private static final ConcurrentMap<BlockKey, BlockState> ORIGINAL_STATES = new ConcurrentHashMap<>();
	/**
	 * Keys may go stale when blocks change, so readers recheck the block in the world before
	 * acting.
	 */
	private static final Set<BlockKey> INFECTED_BLOCKS = ConcurrentHashMap.newKeySet();
	private static final Set<BlockKey> SPORE_SPREADERS = ConcurrentHashMap.newKeySet();
	// ── Per-entity timers ──────────────────────────────────────────────────────
	private static final ConcurrentMap<UUID, Integer> TOUCH_TICKS = new ConcurrentHashMap<>();
	/**
	 * Last game tick counted per entity, so the tick handler and noteTouchingInfectedBlock
	 * reporting the same tick add only one.
	 */
	private static final ConcurrentMap<UUID, Long> TOUCH_LAST_TICK = new ConcurrentHashMap<>();
	/**
	 * This and the next three maps hold the earliest game tick at which an action may run again; a
	 * missing entry reads as 0, so the action runs at once.
	 */
	private static final ConcurrentMap<UUID, Long> NEXT_BLOCK_SPREAD = new ConcurrentHashMap<>();
	private static final ConcurrentMap<UUID, Long> NEXT_COLLISION_SPREAD = new ConcurrentHashMap<>();
	private static final ConcurrentMap<UUID, Long> NEXT_PLAYER_STAGE_TWO_DAMAGE = new ConcurrentHashMap<>();
	private static final ConcurrentMap<UUID, Long> NEXT_STAGE_THREE_RUSH = new ConcurrentHashMap<>();
	/**
	 * Keyed "attackerUUID:targetUUID" to the last tick a spread roll was made, so one player
	 * action that fires several events rolls once.
	 */
	private static final ConcurrentMap<String, Long> PLAYER_ACTION_SPREAD_DEDUPER = new ConcurrentHashMap<>();

	// ── Public API ─────────────────────────────────────────────────────────────
	/** Spawn spore particle burst and spore projectiles. */
	public static void spawnSpores(ServerLevel serverLevel, BlockPos pos, RandomSource random) {
		// Block centre plus 0.45 puts the burst 0.95 above the block's base, near its top face.
		Vec3 center = Vec3.atCenterOf(pos).add(0, 0.45, 0);
		serverLevel.sendParticles(SPORE_DUST, center.x, center.y, center.z, 24, 0.18, 0.18, 0.18, 0.04);
		for (int i = 0; i < 8; i++) {
			// Eight projectiles spaced 45 degrees apart, each turned by a random offset of up to
			// plus or minus 0.325 radians.
			double angle = Math.PI * 2.0 * i / 8.0 + (random.nextDouble() - 0.5) * 0.65;
			// Horizontal speed falls in 0.025 to 0.06 and vertical speed in 0.035 to 0.07 blocks
			// per tick.
			double horizontalSpeed = 0.025 + random.nextDouble() * 0.035;
			double verticalSpeed = 0.035 + random.nextDouble() * 0.035;
			Vec3 velocity = new Vec3(Math.cos(angle) * horizontalSpeed, verticalSpeed, Math.sin(angle) * horizontalSpeed);
			SporeProjectileEntity spore = new SporeProjectileEntity(serverLevel, center, velocity);
			serverLevel.addFreshEntity(spore);
		}
	}

	/** A spore projectile hit a non-infected block. More hits = infected block. */
	public static boolean recordSporeHit(ServerLevel serverLevel, BlockPos pos) {
		// Air, bedrock, infected blocks and spore spreaders do not count hits; false tells the
		// caller the hit was not recorded.
		if (!canInfectBlock(serverLevel, pos))
			return false;
		BlockKey key = key(serverLevel, pos);
		// merge increments atomically; hits 1 to 9 are stored and the tenth removes the counter
		// and infects the block.
		int hits = SPORE_HITS.merge(key, 1, Integer::sum);
		if (hits >= SPORE_HITS_TO_INFECT) {
			SPORE_HITS.remove(key);
			infectBlock(serverLevel, pos);
		}
		// True means the hit was counted, whether or not the block became infected.
		return true;
	}

	/** Replace the block with infected blight, storing its old state. */
	public static void infectBlock(ServerLevel serverLevel, BlockPos pos) {
		if (!canInfectBlock(serverLevel, pos))
			return;
		// Read before the container is emptied and the block replaced, so the stored state is the
		// pre-infection one.
		BlockState oldState = serverLevel.getBlockState(pos);
		// Items are dropped into the world, then every slot is emptied so the dropped items are
		// not also left in the container.
		if (serverLevel.getBlockEntity(pos) instanceof Container container) {
			Containers.dropContents(serverLevel, pos, container);
			for (int i = 0; i < container.getContainerSize(); i++)
				container.setItem(i, ItemStack.EMPTY);
		}
		BlockKey key = key(serverLevel, pos);
		// A repeat infection of the same position keeps the first recorded state.
		ORIGINAL_STATES.putIfAbsent(key, oldState);
		INFECTED_BLOCKS.add(key);
		// Placing the infected block creates its block entity, which the next line fills with a
		// second copy of the old state that wipeAll falls back to when the map has no entry.
		serverLevel.setBlockAndUpdate(pos, ((Block) ServermodModBlocks.INFECTED_BLOCK.get()).defaultBlockState());
		if (serverLevel.getBlockEntity(pos) instanceof InfectedBlockEntity infected)
			infected.setOriginalState(oldState);
		// nextInt(620) yields 0 to 619, so the first scheduled tick comes 400 to 1019 ticks later.
		serverLevel.scheduleTick(pos, (Block) ServermodModBlocks.INFECTED_BLOCK.get(), 400 + serverLevel.getRandom().nextInt(620));
	}

	/** Spreads an infected block outward, or grows a spore spreader above it. */
	public static void tickInfectedBlock(ServerLevel serverLevel, BlockPos pos, RandomSource random) {
		// The block may have changed since the tick was scheduled; anything that is no longer
		// infected blight does nothing.
		if (serverLevel.getBlockState(pos).getBlock() != ServermodModBlocks.INFECTED_BLOCK.get())
			return;
		BlockPos abovePos = pos.above();
		boolean isOverOpenAir = serverLevel.getBlockState(abovePos).isAir();
		// A spreader needs air above, a 2.4% roll and room under the chunk cap; growing one ends
		// the call without infecting a neighbour.
		if (isOverOpenAir && random.nextFloat() < SPORE_SPREADER_GROW_CHANCE && canSporeSpreaderExist(serverLevel, abovePos)) {
			serverLevel.setBlockAndUpdate(abovePos, ((Block) ServermodModBlocks.SPORE_SPREADER.get()).defaultBlockState());
			trackSporeSpreader(serverLevel, abovePos);
			return;
		}
		// Weights are list duplicates. Under open air: below 6, each side 1, 10 entries, so down
		// is picked first 60% of the time. Covered: below 3, each side 4, above 1, 20 entries, so
		// the sides together take 80%.
		List<BlockPos> targetPool = new ArrayList<>();
		addCandidate(targetPool, pos.below(), isOverOpenAir ? 6 : 3);
		for (Direction direction : Direction.Plane.HORIZONTAL)
			addCandidate(targetPool, pos.relative(direction), isOverOpenAir ? 1 : 4);
		if (!isOverOpenAir)
			addCandidate(targetPool, abovePos, 1);
		// Shuffling then taking the first infectable entry makes a weighted first choice that
		// falls back to the other candidates; at most one block is infected, none if all are
		// rejected.
		Collections.shuffle(targetPool);
		for (BlockPos target : targetPool) {
			if (canInfectBlock(serverLevel, target)) {
				infectBlock(serverLevel, target);
				return;
			}
		}
	}

	/** Counts a tick of a living entity touching infected blight. */
	public static void noteTouchingInfectedBlock(Entity entity) {
		// Non-living entities and client-side calls are ignored.
		if (!(entity instanceof LivingEntity living) || entity.level().isClientSide())
			return;
		incrementTouch(living);
	}

	/**
	 * Adds a position to the tracking set so wipeAll and the spreader count see it; client-side
	 * calls are ignored.
	 */
	public static void trackInfectedBlock(Level level, BlockPos pos) {
		if (!level.isClientSide())
			INFECTED_BLOCKS.add(key(level, pos));
	}

	public static void untrackInfectedBlock(Level level, BlockPos pos) {
		// Removing the hit count and original state too means a later block at this position
		// starts with no stored history.
		if (!level.isClientSide()) {
			BlockKey key = key(level, pos);
			INFECTED_BLOCKS.remove(key);
			SPORE_HITS.remove(key);
			ORIGINAL_STATES.remove(key);
		}
	}

	public static void trackSporeSpreader(Level level, BlockPos pos) {
		if (!level.isClientSide())
			SPORE_SPREADERS.add(key(level, pos));
	}

	public static void untrackSporeSpreader(Level level, BlockPos pos) {
		if (!level.isClientSide())
			SPORE_SPREADERS.remove(key(level, pos));
	}

	/**
	 * An existing spreader always passes; an air position passes only while the chunk has fewer
	 * than 5 live spreaders. Any other block fails.
	 */
	public static boolean canSporeSpreaderExist(ServerLevel serverLevel, BlockPos pos) {
		if (!serverLevel.getBlockState(pos).isAir() && serverLevel.getBlockState(pos).getBlock() != ServermodModBlocks.SPORE_SPREADER.get())
			return false;
		// An arithmetic shift by 4 floors to chunk coordinates, so x = -1 maps to chunk -1 and x =
		// 15 to chunk 0.
		int chunkX = pos.getX() >> 4;
		int chunkZ = pos.getZ() >> 4;
		int count = 0;
		// Scans every tracked spreader in all dimensions on each call, keeping those in the same
		// dimension and chunk.
		for (BlockKey key : SPORE_SPREADERS) {
			if (key.dimension().equals(serverLevel.dimension()) && key.pos().getX() >> 4 == chunkX && key.pos().getZ() >> 4 == chunkZ) {
				// Stale keys whose block has changed are not counted.
				if (serverLevel.getBlockState(key.pos()).getBlock() == ServermodModBlocks.SPORE_SPREADER.get())
					count++;
			}
		}
		return count < MAX_SPORE_SPREADERS_PER_CHUNK || serverLevel.getBlockState(pos).getBlock() == ServermodModBlocks.SPORE_SPREADER.get();
	}

	// ── Infection query ────────────────────────────────────────────────────────
	/**
	 * Returns 0 = not infected, 1–3 = infection stage (amplifier + 1).
	 * Stage 1 = amplifier 0, etc.
	 */
	public static int getInfectionStage(LivingEntity entity) {
		// No effect gives 0; otherwise amplifier 0 is stage 1, amplifier 1 stage 2 and amplifier 2
		// stage 3.
		MobEffectInstance inst = entity.getEffect(ServermodModMobEffects.INFECTED);
		return inst == null ? 0 : inst.getAmplifier() + 1;
	}

	public static boolean hasInfection(LivingEntity entity) {
		return getInfectionStage(entity) > 0;
	}

	// ── Infection application ──────────────────────────────────────────────────
	/**
	 * Apply infection giving the entity the given stage (1–3).
	 * Automatically caps player stage to 2.
	 */
	public static void applyInfection(LivingEntity entity, int stage) {
		// Armor stands never receive the effect.
		if (isExcludedLiving(entity))
			return;
		int currentStage = getInfectionStage(entity);
		// Never lowers the stage: a stage 2 entity asked for stage 1 is left alone, while an equal
		// or higher request reapplies and resets the duration.
		if (currentStage > stage)
			return;
		int maxStage = entity instanceof Player ? 2 : 3;
		// Clamps the stage to 1 through the maximum: a player asked for 3 gets 2, and a request of
		// 0 gets 1.
		int actual = Math.max(1, Math.min(stage, maxStage));
		int amp = actual - 1;
		int duration;
		if (entity instanceof Player) {
			duration = actual >= 2 ? LONG_INFECTION_TICKS : STAGE_ONE_TICKS + 10;
		} else {
			// Mob durations by stage: 1010, 610, then 24000 ticks.
			duration = actual >= 3 ? LONG_INFECTION_TICKS : actual >= 2 ? MOB_STAGE_TWO_TICKS : STAGE_ONE_TICKS + 10;
		}
		// The three false flags make the effect non-ambient, with no particles and no icon.
		entity.addEffect(new MobEffectInstance(ServermodModMobEffects.INFECTED, duration, amp, false, false, false));
	}

	/** Cleanse: remove all infection effects, infected blocks, spore spreaders and spore projectiles from all loaded levels. */
	public static int wipeAll(MinecraftServer server) {
		// Counts restored blocks, removed spreaders, discarded projectiles and removed effects.
		int changed = 0;
		for (ServerLevel level : server.getAllLevels()) {
			// Iterates a snapshot, so keys added or removed while blocks are restored do not
			// affect this pass.
			for (BlockKey key : new ArrayList<>(INFECTED_BLOCKS)) {
				if (!key.dimension().equals(level.dimension()))
					continue;
				// Stale keys whose block is no longer infected are skipped and left as they are.
				if (level.getBlockState(key.pos()).getBlock() != ServermodModBlocks.INFECTED_BLOCK.get())
					continue;
				// The restored state comes from the map first, then the block entity copy, and
				// becomes air when neither has one.
				BlockState old = ORIGINAL_STATES.get(key);
				if (old == null && level.getBlockEntity(key.pos()) instanceof InfectedBlockEntity infected)
					old = infected.getOriginalState();
				if (old == null)
					old = Blocks.AIR.defaultBlockState();
				level.setBlockAndUpdate(key.pos(), old);
				changed++;
			}
			for (BlockKey key : new ArrayList<>(SPORE_SPREADERS)) {
				if (!key.dimension().equals(level.dimension()))
					continue;
				if (level.getBlockState(key.pos()).getBlock() == ServermodModBlocks.SPORE_SPREADER.get()) {
					level.setBlockAndUpdate(key.pos(), Blocks.AIR.defaultBlockState());
					changed++;
				}
			}
			// Reaches only the entities the level currently holds; a projectile is discarded, and
			// any other living entity counts only if it actually had the effect.
			for (Entity entity : level.getAllEntities()) {
				if (entity.getType() == ServermodModEntities.SPORE_PROJECTILE.get()) {
					entity.discard();
					changed++;
				} else if (entity instanceof LivingEntity living && living.removeEffect(ServermodModMobEffects.INFECTED)) {
					changed++;
				}
			}
		}
		// Every map is emptied after all levels are processed, including the per-entity timers.
		SPORE_HITS.clear();
		ORIGINAL_STATES.clear();
		INFECTED_BLOCKS.clear();
		SPORE_SPREADERS.clear();
		TOUCH_TICKS.clear();
		TOUCH_LAST_TICK.clear();
		NEXT_BLOCK_SPREAD.clear();
		NEXT_COLLISION_SPREAD.clear();
		NEXT_PLAYER_STAGE_TWO_DAMAGE.clear();
		NEXT_STAGE_THREE_RUSH.clear();
		PLAYER_ACTION_SPREAD_DEDUPER.clear();
		return changed;
	}

	// ── Event handlers ─────────────────────────────────────────────────────────
	@SubscribeEvent
	public static void onEntityTickPost(EntityTickEvent.Post event) {
		// Runs only for server-side living entities other than armor stands.
		if (!(event.getEntity() instanceof LivingEntity living) || living.level().isClientSide() || isExcludedLiving(living))
			return;
		// A tick without contact resets the touch count, so the 500 ticks must be unbroken.
		if (isTouchingInfectedBlock(living))
			incrementTouch(living);
		else
			TOUCH_TICKS.remove(living.getUUID());
		MobEffectInstance effect = living.getEffect(ServermodModMobEffects.INFECTED);
		if (effect == null) {
			// Uninfected entities lose their deadlines, so a later infection starts its timers
			// fresh.
			clearPerEntityTimers(living.getUUID());
			return;
		}
		int stage = effect.getAmplifier() + 1;
		// Promotion happens when 5 or fewer ticks remain, before the effect would expire; the
		// return skips stage behaviour on that tick.
		if (stage <= 1 && effect.getDuration() <= 5) {
			applyInfection(living, 2);
			return;
		}
		// Only mobs reach stage 3; players stay at stage 2.
		if (!(living instanceof Player) && stage == 2 && effect.getDuration() <= 5) {
			applyInfection(living, 3);
			return;
		}
		// Players take periodic damage only; collision spread, block spread and rushing are
		// mob-only.
		if (living instanceof Player player) {
			handlePlayerInfectionTick(player, stage);
			return;
		}
		// Every infected mob spreads by contact; stage 2 adds block spread and stage 3 adds
		// rushing at targets.
		handleCollisionSpread(living, stage);
		if (stage >= 2)
			handleTimedBlockSpread(living, stage);
		if (stage >= 3)
			handleStageThreeMobBehavior(living);
	}

	@SubscribeEvent
	public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
		// Damage delivered directly by a cosmic black hole never spreads infection.
		if (event.getSource().getDirectEntity() instanceof CosmicBlackHoleEntity)
			return;
		LivingEntity entity = event.getEntity();
		// Already infected targets, client-side events and armor stands are skipped.
		if (entity.level().isClientSide() || entity.hasEffect(ServermodModMobEffects.INFECTED) || isExcludedLiving(entity))
			return;
		// getEntity is the entity responsible for the damage rather than the direct hitter, so an
		// indirect hit can still spread. Infected mobs always infect at stage 1; players go
		// through the chance roll.
		if (event.getSource().getEntity() instanceof LivingEntity attacker && hasInfection(attacker)) {
			if (attacker instanceof Player player)
				tryPlayerActionSpread(player, entity);
			else
				applyInfection(entity, 1);
		}
	}

	/**
	 * Attack, both interact events and the damage handler can all fire for one player action; the
	 * per-tick key in tryPlayerActionSpread keeps this to one roll per pair per tick.
	 */
	@SubscribeEvent
	public static void onPlayerAttack(AttackEntityEvent event) {
		if (event.getTarget() instanceof LivingEntity living)
			tryPlayerActionSpread(event.getEntity(), living);
	}

	/**
	 * Right-click interaction can spread infection just as an attack does.
	 */
	@SubscribeEvent
	public static void onPlayerInteractEntity(PlayerInteractEvent.EntityInteract event) {
		if (event.getTarget() instanceof LivingEntity living)
			tryPlayerActionSpread(event.getEntity(), living);
	}

	@SubscribeEvent
	public static void onPlayerInteractEntitySpecific(PlayerInteractEvent.EntityInteractSpecific event) {
		if (event.getTarget() instanceof LivingEntity living)
			tryPlayerActionSpread(event.getEntity(), living);
	}

	@SubscribeEvent
	public static void onEntityPlaceBlock(BlockEvent.EntityPlaceEvent event) {
		// An infected entity's freshly placed block is converted straight away.
		if (event.getEntity() instanceof LivingEntity living && hasInfection(living) && event.getLevel() instanceof ServerLevel level)
			infectBlock(level, event.getPos());
	}

	@SubscribeEvent
	public static void onFarmlandTrample(BlockEvent.FarmlandTrampleEvent event) {
		// The trampled farmland becomes blight, and cancelling the event stops it from turning to
		// dirt.
		if (event.getEntity() instanceof LivingEntity living && hasInfection(living) && event.getLevel() instanceof ServerLevel level) {
			infectBlock(level, event.getPos());
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onMobGriefing(EntityMobGriefingEvent event) {
		// Runs whenever the game asks whether this mob may grief: the block beneath it is infected
		// and the permission is left unchanged.
		if (event.getEntity() instanceof LivingEntity living && hasInfection(living) && event.getEntity().level() instanceof ServerLevel level)
			infectBlock(level, living.blockPosition().below());
	}

	// ── Player infection behaviour ─────────────────────────────────────────────
	private static void handlePlayerInfectionTick(Player player, int stage) {
		// Stage 1 or a non-server level drops any pending hit, so the next stage 2 period
		// schedules afresh.
		if (stage < 2 || !(player.level() instanceof ServerLevel level)) {
			NEXT_PLAYER_STAGE_TWO_DAMAGE.remove(player.getUUID());
			return;
		}
		long tick = level.getGameTime();
		// The first stage 2 tick only schedules a hit 1200 to 3600 ticks ahead rather than hurting
		// at once.
		long nextHit = NEXT_PLAYER_STAGE_TWO_DAMAGE.computeIfAbsent(player.getUUID(), id -> tick + randomPlayerDamageDelay(player.getRandom()));
		if (tick < nextHit)
			return;
		NEXT_PLAYER_STAGE_TWO_DAMAGE.put(player.getUUID(), tick + randomPlayerDamageDelay(player.getRandom()));
		// Two damage points, one heart, then the next hit is already scheduled.
		player.hurt(infectionDamageSource(level), 2.0F);
	}

	private static void handleCollisionSpread(LivingEntity source, int stage) {
		long tick = source.level().getGameTime();
		// Runs at most once every 20 ticks per entity.
		if (NEXT_COLLISION_SPREAD.getOrDefault(source.getUUID(), 0L) > tick)
			return;
		NEXT_COLLISION_SPREAD.put(source.getUUID(), tick + 20L);
		// Per-neighbour chance: 40% at stage 1, 60% at stage 2, 80% at stage 3.
		float chance = stage >= 3 ? 0.80F : stage >= 2 ? 0.60F : 0.40F;
		// Inflating by 0.2 catches entities touching or nearly touching; each uninfected neighbour
		// rolls on its own.
		List<LivingEntity> neighbors = source.level().getEntitiesOfClass(LivingEntity.class, source.getBoundingBox().inflate(0.2), entity -> entity != source && entity.isAlive() && !entity.hasEffect(ServermodModMobEffects.INFECTED) && !isExcludedLiving(entity));
		for (LivingEntity neighbor : neighbors) {
			if (source.getRandom().nextFloat() < chance)
				applyInfection(neighbor, 1);
		}
	}

	private static void handleTimedBlockSpread(LivingEntity living, int stage) {
		long tick = living.level().getGameTime();
		// The first call runs at once; after that every 1200 ticks at stage 2 or 800 at stage 3.
		if (NEXT_BLOCK_SPREAD.getOrDefault(living.getUUID(), 0L) > tick)
			return;
		int interval = stage >= 3 ? STAGE_THREE_BLOCK_INTERVAL : STAGE_TWO_BLOCK_INTERVAL;
		NEXT_BLOCK_SPREAD.put(living.getUUID(), tick + interval);
		// Targets the block under the entity's feet; infectBlock ignores air, bedrock and blocks
		// already infected.
		if (living.level() instanceof ServerLevel level)
			infectBlock(level, living.blockPosition().below());
	}

	private static void handleStageThreeMobBehavior(LivingEntity living) {
		// Only mobs with AI are steered.
		if (!(living instanceof Mob mob) || mob.isNoAi())
			return;
		long tick = living.level().getGameTime();
		if (NEXT_STAGE_THREE_RUSH.getOrDefault(living.getUUID(), 0L) > tick)
			return;
		// The next rush comes 20 to 79 ticks later.
		NEXT_STAGE_THREE_RUSH.put(living.getUUID(), tick + 20L + living.getRandom().nextInt(60));
		// Any living non-armor-stand within 12 blocks qualifies, infected or not, players
		// included.
		List<LivingEntity> targets = living.level().getEntitiesOfClass(LivingEntity.class, living.getBoundingBox().inflate(12.0), entity -> entity != living && entity.isAlive() && !isExcludedLiving(entity));
		if (targets.isEmpty())
			return;
		// One random target; the mob looks at it and walks there at 1.2 times speed.
		LivingEntity target = targets.get(living.getRandom().nextInt(targets.size()));
		mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
		mob.getNavigation().moveTo(target, 1.2D);
	}

	private static void tryPlayerActionSpread(Player attacker, LivingEntity target) {
		// Self-targeting, infected targets, armor stands and client calls never roll.
		if (attacker.level().isClientSide() || target == attacker || target.hasEffect(ServermodModMobEffects.INFECTED) || isExcludedLiving(target))
			return;
		int attackerStage = getInfectionStage(attacker);
		if (attackerStage <= 0)
			return;
		long tick = attacker.level().getGameTime();
		String key = attacker.getUUID() + ":" + target.getUUID();
		// A second event for the same pair in the same tick is ignored.
		if (PLAYER_ACTION_SPREAD_DEDUPER.getOrDefault(key, -1L) == tick)
			return;
		PLAYER_ACTION_SPREAD_DEDUPER.put(key, tick);
		// 60% for stage 2 players, 30% for stage 1.
		float chance = attackerStage >= 2 ? 0.60F : 0.30F;
		if (attacker.getRandom().nextFloat() < chance)
			applyInfection(target, 1);
	}

	// ── Touch counting ─────────────────────────────────────────────────────────
	private static void incrementTouch(LivingEntity living) {
		long tick = living.level().getGameTime();
		// A second report in the same tick is ignored.
		if (TOUCH_LAST_TICK.getOrDefault(living.getUUID(), -1L) == tick)
			return;
		TOUCH_LAST_TICK.put(living.getUUID(), tick);
		int touchTicks = TOUCH_TICKS.merge(living.getUUID(), 1, Integer::sum);
		// The count resets at the threshold even for an infected entity, which gains nothing from
		// it.
		if (touchTicks >= TOUCH_TICKS_TO_INFECT) {
			TOUCH_TICKS.remove(living.getUUID());
			if (!hasInfection(living))
				applyInfection(living, 1);
		}
	}

	private static boolean isTouchingInfectedBlock(LivingEntity living) {
		// The box is grown by 0.01 and extended 0.12 down; an entity with feet at y 64.0 checks
		// from y 63.87, so block 63 beneath it counts.
		AABB box = living.getBoundingBox().inflate(0.01);
		BlockPos min = BlockPos.containing(box.minX, box.minY - 0.12, box.minZ);
		BlockPos max = BlockPos.containing(box.maxX, box.maxY, box.maxZ);
		// Checks every block position the box overlaps, and returns as soon as one holds infected
		// blight.
		for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
			if (living.level().getBlockState(pos).getBlock() == ServermodModBlocks.INFECTED_BLOCK.get())
				return true;
		}
		return false;
	}

	// ── Helpers ────────────────────────────────────────────────────────────────
	private static boolean canInfectBlock(ServerLevel serverLevel, BlockPos pos) {
		BlockState state = serverLevel.getBlockState(pos);
		// Air, bedrock, infected blight and spore spreaders cannot be infected; every other block
		// can.
		return !state.isAir() && !state.is(Blocks.BEDROCK) && state.getBlock() != ServermodModBlocks.INFECTED_BLOCK.get() && state.getBlock() != ServermodModBlocks.SPORE_SPREADER.get();
	}

	private static boolean isExcludedLiving(LivingEntity entity) {
		return entity instanceof ArmorStand;
	}

	private static void clearPerEntityTimers(UUID uuid) {
		NEXT_BLOCK_SPREAD.remove(uuid);
		NEXT_COLLISION_SPREAD.remove(uuid);
		NEXT_PLAYER_STAGE_TWO_DAMAGE.remove(uuid);
		NEXT_STAGE_THREE_RUSH.remove(uuid);
	}

	private static int randomPlayerDamageDelay(RandomSource random) {
		// nextInt(2401) returns 0 to 2400, giving an inclusive delay of 1200 to 3600 ticks.
		return PLAYER_STAGE_TWO_DAMAGE_MIN + random.nextInt(PLAYER_STAGE_TWO_DAMAGE_MAX - PLAYER_STAGE_TWO_DAMAGE_MIN + 1);
	}

	private static DamageSource infectionDamageSource(ServerLevel level) {
		// A fresh source is built for each hit from the registry holder.
		return new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(INFECTION_DAMAGE));
	}

	private static void addCandidate(List<BlockPos> candidates, BlockPos pos, int weight) {
		for (int i = 0; i < weight; i++)
			candidates.add(pos);
	}

	private static BlockKey key(LevelAccessor level, BlockPos pos) {
		// Accessors that are not a Level fall back to the overworld key; immutable() keeps a
		// mutable position passed in from changing a stored key.
		return new BlockKey(level instanceof Level actualLevel ? actualLevel.dimension() : Level.OVERWORLD, pos.immutable());
	}

	/**
	 * Record equality on dimension and position lets equal keys from separate calls match in the
	 * maps and sets.
	 */
	private record BlockKey(ResourceKey<Level> dimension, BlockPos pos) {
	}
}
