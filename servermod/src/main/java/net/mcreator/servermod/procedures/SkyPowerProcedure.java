/*
 * Implements three player abilities (a lightning strike, a temporary cloud block under the feet,
 * and a drifting cloud bomb that turns nearby entities invisible), all gated by hasSky and run on
 * the server. The ability methods record state in static maps keyed by player, block position or
 * entity UUID. onServerTick advances that state each tick: bombs animate and hide entities,
 * entities no longer inside a bomb get their visibility back, and cloud blocks are removed when
 * they expire. Cloud placement, removal and unregisterCloud must keep OWNER_CLOUDS and
 * CLOUDS_BY_POS in step, since both hold the same CloudState objects.
 */
package net.mcreator.servermod.procedures;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.block.entity.CloudBlockEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber
public class SkyPowerProcedure {
	private static final int MAX_CLOUD_BLOCKS = 10;
	/**
	 * 2400 ticks, which is 120 seconds at 20 ticks per second.
	 */
	private static final int CLOUD_LIFETIME_TICKS = 20 * 120;
	private static final int THUNDER_COOLDOWN_TICKS = 320;
	private static final int CLOUD_BOMB_DURATION_TICKS = 20 * 10;
	private static final int CLOUD_BOMB_POST_COOLDOWN_TICKS = 20 * 10;
	private static final int CLOUD_BOMB_PUFFS = 12;
	/**
	 * Ticks an entity stays hidden after a bomb last covered it; if last touched at tick 100 it is
	 * restored from tick 103 on.
	 */
	private static final int HIDDEN_ENTITY_GRACE_TICKS = 2;
	private static final double THUNDER_RANGE = 64;
	private static final double CLOUD_BOMB_RADIUS = 20;

	/**
	 * Per owner, clouds in placement order, oldest first, so the cap in placeCloud can evict from
	 * the front.
	 */
	private static final Map<UUID, ArrayDeque<CloudState>> OWNER_CLOUDS = new ConcurrentHashMap<>();
	private static final Map<CloudKey, CloudState> CLOUDS_BY_POS = new ConcurrentHashMap<>();
	/**
	 * Cooldown maps hold the absolute game tick at which the cooldown ends, not a remaining count.
	 */
	private static final Map<UUID, Long> THUNDER_COOLDOWNS = new ConcurrentHashMap<>();
	private static final Map<UUID, Long> CLOUD_BOMB_COOLDOWNS = new ConcurrentHashMap<>();
	private static final Map<UUID, CloudBombState> ACTIVE_CLOUD_BOMBS = new ConcurrentHashMap<>();
	/**
	 * Keyed by entity UUID, so an entity covered by two overlapping bombs has one entry and keeps
	 * its first recorded visibility.
	 */
	private static final Map<UUID, HiddenEntityState> CLOUD_HIDDEN_ENTITIES = new ConcurrentHashMap<>();
	private static final Random RANDOM = new Random();

	public static void thunderStrike(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasSky(player)) {
			player.displayClientMessage(Component.literal("You need Sky to use Thunder Strike."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;
		long gameTime = level.getGameTime();
		Long cooldownUntil = THUNDER_COOLDOWNS.get(player.getUUID());
		// The stored end tick is passed to MoveCooldowns.active; a missing entry means the player
		// has never used the move or it was cleared.
		if (cooldownUntil != null && MoveCooldowns.active(player, cooldownUntil))
			return;
		Vec3 target = thunderTarget(player);
		LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(level);
		if (lightning == null)
			return;
		lightning.moveTo(target.x, target.y, target.z);
		lightning.setCause(player);
		level.addFreshEntity(lightning);
		// The cooldown is set only once a bolt is actually spawned, so a failed create costs
		// nothing.
		THUNDER_COOLDOWNS.put(player.getUUID(), gameTime + THUNDER_COOLDOWN_TICKS);
	}

	public static void cloudBlock(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasSky(player)) {
			player.displayClientMessage(Component.literal("You need Sky to use Cloud Block."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;
		// Targets the block just below the feet (0.05 under the box bottom); onLivingFall uses the
		// same offset, so the block placed here is the one it checks.
		BlockPos pos = BlockPos.containing(player.getX(), player.getBoundingBox().minY - 0.05D, player.getZ());
		if (!level.getBlockState(pos).isAir()) {
			player.displayClientMessage(Component.literal("Cloud Block needs air under you."), true);
			return;
		}
		placeCloud(level, player, pos);
	}

	public static void cloudBomb(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasSky(player)) {
			player.displayClientMessage(Component.literal("You need Sky to use Cloud Bomb."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;
		long gameTime = level.getGameTime();
		Long cooldownUntil = CLOUD_BOMB_COOLDOWNS.get(player.getUUID());
		if (cooldownUntil != null && MoveCooldowns.active(player, cooldownUntil))
			return;

		// Bomb center sits at 55% of the player's height and stays fixed there even if the player
		// moves.
		Vec3 center = player.position().add(0, player.getBbHeight() * 0.55D, 0);
		ACTIVE_CLOUD_BOMBS.remove(player.getUUID());
		ACTIVE_CLOUD_BOMBS.put(player.getUUID(), new CloudBombState(level, center, gameTime, gameTime + CLOUD_BOMB_DURATION_TICKS, createCloudPuffs()));
		// The cooldown covers the bomb's life plus the extra wait: used at tick T, the bomb ends
		// at T+200 and the move is ready again at T+400.
		CLOUD_BOMB_COOLDOWNS.put(player.getUUID(), gameTime + CLOUD_BOMB_DURATION_TICKS + CLOUD_BOMB_POST_COOLDOWN_TICKS);
		level.sendParticles(ParticleTypes.POOF, center.x, center.y, center.z, 90, 2.4D, 1.4D, 2.4D, 0.09D);
		level.sendParticles(ParticleTypes.CLOUD, center.x, center.y, center.z, 60, 3.2D, 1.6D, 3.2D, 0.04D);
	}

	/**
	 * Drops the player's clouds (setting loaded ones to air), active bomb and cooldowns. Entities
	 * the bomb hid are not handled here; they reappear through the grace check once the bomb stops
	 * touching them.
	 */
	public static void clearForPlayer(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		// The list is removed from the map first, so removeCloud's own owner-list cleanup finds
		// nothing and the loop is not iterating a deque that is being changed.
		ArrayDeque<CloudState> clouds = OWNER_CLOUDS.remove(player.getUUID());
		if (clouds != null) {
			for (CloudState cloud : clouds) {
				removeCloud(cloud, true);
			}
		}
		ACTIVE_CLOUD_BOMBS.remove(player.getUUID());
		THUNDER_COOLDOWNS.remove(player.getUUID());
		CLOUD_BOMB_COOLDOWNS.remove(player.getUUID());
	}

	public static boolean isCloudOwner(BlockGetter level, BlockPos pos, Entity entity) {
		if (!(level instanceof Level actualLevel) || entity == null)
			return false;
		// Keys include the dimension, so equal coordinates in different dimensions are separate
		// clouds; immutable() keeps a mutable position from being stored or compared as it
		// changes.
		CloudState state = CLOUDS_BY_POS.get(new CloudKey(actualLevel.dimension(), pos.immutable()));
		return state != null && state.ownerId().equals(entity.getUUID());
	}

	/**
	 * Drops tracking for a position without touching the block, for cases where the block is
	 * already gone.
	 */
	public static void unregisterCloud(Level level, BlockPos pos) {
		if (level == null || pos == null)
			return;
		CloudState removed = CLOUDS_BY_POS.remove(new CloudKey(level.dimension(), pos.immutable()));
		if (removed == null)
			return;
		ArrayDeque<CloudState> ownerClouds = OWNER_CLOUDS.get(removed.ownerId());
		if (ownerClouds != null) {
			ownerClouds.remove(removed);
			if (ownerClouds.isEmpty())
				OWNER_CLOUDS.remove(removed.ownerId());
		}
	}

	/**
	 * Bombs run before the restore pass so entities still inside a bomb get a fresh
	 * lastTouchedTick before they are checked.
	 */
	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		tickCloudBombs();
		// The overworld time is only a fallback for hidden entities whose level reports no server.
		restoreUntouchedHiddenEntities(server.overworld().getGameTime());
		tickCloudBlocks();
	}

	@SubscribeEvent
	public static void onLivingFall(LivingFallEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		BlockPos pos = BlockPos.containing(player.getX(), player.getBoundingBox().minY - 0.05D, player.getZ());
		if (!player.level().getBlockState(pos).is(ServermodModBlocks.CLOUD_BLOCK.get()))
			return;
		if (!isCloudOwner(player.level(), pos, player))
			return;
		// Only fall damage onto the player's own cloud is cancelled; other players land normally.
		event.setCanceled(true);
		event.setDistance(0.0F);
		event.setDamageMultiplier(0.0F);
		player.resetFallDistance();
	}

	/**
	 * Casts up to 64 blocks along the look direction. On a hit it returns the bottom center of the
	 * block next to the hit face, so the bolt lands on the surface; with no hit it strikes the
	 * endpoint in mid-air.
	 */
	private static Vec3 thunderTarget(ServerPlayer player) {
		Vec3 eye = player.getEyePosition();
		Vec3 end = eye.add(safeLook(player).scale(THUNDER_RANGE));
		BlockHitResult blockHit = player.level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		if (blockHit.getType() == HitResult.Type.BLOCK)
			return Vec3.atBottomCenterOf(blockHit.getBlockPos().relative(blockHit.getDirection()));
		return end;
	}

	private static void tickCloudBombs() {
		Iterator<Map.Entry<UUID, CloudBombState>> iterator = ACTIVE_CLOUD_BOMBS.entrySet().iterator();
		while (iterator.hasNext()) {
			CloudBombState state = iterator.next().getValue();
			long gameTime = state.level().getGameTime();
			// The expiry check comes before the chunk check, so a bomb in an unloaded chunk still
			// ends on time but does not animate or hide anything.
			if (gameTime >= state.endTick()) {
				iterator.remove();
				continue;
			}
			BlockPos centerPos = BlockPos.containing(state.center());
			if (!state.level().hasChunkAt(centerPos))
				continue;
			updateCloudPuffs(state);
			spawnCloudBombParticles(state, gameTime);
			hideEntitiesInsideCloud(state, gameTime);
		}
	}

	private static void hideEntitiesInsideCloud(CloudBombState state, long gameTime) {
		// A cube of half-size 20 gathers candidates; the squared-distance test below trims it to a
		// sphere of radius 20 (400 squared).
		AABB area = new AABB(state.center(), state.center()).inflate(CLOUD_BOMB_RADIUS);
		for (Entity entity : state.level().getEntities((Entity) null, area, SkyPowerProcedure::canCloudHide)) {
			if (entity.position().distanceToSqr(state.center()) > CLOUD_BOMB_RADIUS * CLOUD_BOMB_RADIUS)
				continue;
			// computeIfAbsent records the entity's own visibility only on first contact, so later
			// ticks do not store the invisibility this method set.
			HiddenEntityState hidden = CLOUD_HIDDEN_ENTITIES.computeIfAbsent(entity.getUUID(), uuid -> new HiddenEntityState(state.level(), entity.getUUID(), entity.isInvisible()));
			hidden.lastTouchedTick = gameTime;
			entity.setInvisible(true);
		}
	}

	/**
	 * Only living entities and projectiles that are alive, not spectators, and not marked immune
	 * by the protection handler can be hidden.
	 */
	private static boolean canCloudHide(Entity entity) {
		return entity != null && entity.isAlive() && !entity.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(entity) && (entity instanceof LivingEntity || entity instanceof Projectile);
	}

	private static void restoreUntouchedHiddenEntities(long fallbackGameTime) {
		Iterator<Map.Entry<UUID, HiddenEntityState>> iterator = CLOUD_HIDDEN_ENTITIES.entrySet().iterator();
		while (iterator.hasNext()) {
			HiddenEntityState state = iterator.next().getValue();
			long gameTime = state.level().getServer() != null ? state.level().getGameTime() : fallbackGameTime;
			if (gameTime <= state.lastTouchedTick + HIDDEN_ENTITY_GRACE_TICKS)
				continue;
			restoreHiddenEntity(state);
			iterator.remove();
		}
	}

	private static void restoreHiddenEntity(HiddenEntityState state) {
		Entity entity = state.level().getEntity(state.entityId());
		if (entity == null)
			return;
		// An entity stays invisible if it was before the bomb or currently has the Invisibility
		// effect; otherwise it is made visible again. Entities not found in the level are skipped
		// and their entry is still removed by the caller.
		boolean keepInvisible = state.wasInvisible() || entity instanceof LivingEntity livingEntity && livingEntity.hasEffect(MobEffects.INVISIBILITY);
		entity.setInvisible(keepInvisible);
	}

	private static void tickCloudBlocks() {
		Iterator<Map.Entry<CloudKey, CloudState>> iterator = CLOUDS_BY_POS.entrySet().iterator();
		while (iterator.hasNext()) {
			CloudState cloud = iterator.next().getValue();
			ServerLevel level = cloud.level();
			// Clouds in unloaded chunks are left alone, so one that expires while unloaded is
			// removed on the first tick its chunk is loaded.
			if (!level.hasChunkAt(cloud.pos()))
				continue;
			// If something else replaced the cloud, only tracking is dropped and the new block is
			// left in place.
			if (!level.getBlockState(cloud.pos()).is(ServermodModBlocks.CLOUD_BLOCK.get())) {
				iterator.remove();
				removeFromOwnerList(cloud);
				continue;
			}
			if (level.getGameTime() >= cloud.expiresAt()) {
				iterator.remove();
				removeFromOwnerList(cloud);
				level.setBlockAndUpdate(cloud.pos(), Blocks.AIR.defaultBlockState());
			}
		}
	}

	private static void placeCloud(ServerLevel level, ServerPlayer player, BlockPos pos) {
		// Protected positions are skipped silently, with no message and no cooldown.
		if (SpamtonProtectionHandler.isBlockProtected(level, pos))
			return;
		// Clears any earlier record at this position without setting air, since the block is
		// overwritten next.
		removeCloudAt(level, pos, false);
		BlockState cloudState = ServermodModBlocks.CLOUD_BLOCK.get().defaultBlockState();
		level.setBlockAndUpdate(pos, cloudState);
		long expiresAt = level.getGameTime() + CLOUD_LIFETIME_TICKS;
		// The expiry and owner are also written to the block entity when the placed block has one.
		if (level.getBlockEntity(pos) instanceof CloudBlockEntity cloudBlockEntity) {
			cloudBlockEntity.setOwner(player.getUUID());
			cloudBlockEntity.setExpiresAt(expiresAt);
		}
		CloudState cloud = new CloudState(level, pos.immutable(), player.getUUID(), expiresAt);
		CLOUDS_BY_POS.put(new CloudKey(level.dimension(), pos.immutable()), cloud);
		ArrayDeque<CloudState> clouds = OWNER_CLOUDS.computeIfAbsent(player.getUUID(), uuid -> new ArrayDeque<>());
		clouds.addLast(cloud);
		// Caps each player at 10 clouds: the 11th placement evicts and removes the oldest one.
		while (clouds.size() > MAX_CLOUD_BLOCKS)
			removeCloud(clouds.removeFirst(), true);
		spawnCloudPoof(level, Vec3.atCenterOf(pos), 22, 0.42D);
	}

	private static void removeCloudAt(ServerLevel level, BlockPos pos, boolean removeBlock) {
		CloudState cloud = CLOUDS_BY_POS.remove(new CloudKey(level.dimension(), pos.immutable()));
		if (cloud == null)
			return;
		removeFromOwnerList(cloud);
		if (removeBlock && level.getBlockState(pos).is(ServermodModBlocks.CLOUD_BLOCK.get()))
			level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
	}

	/**
	 * Unlike removeCloudAt, this checks the chunk is loaded before reading or changing the block,
	 * and only replaces a block that is still a cloud.
	 */
	private static void removeCloud(CloudState cloud, boolean removeBlock) {
		CLOUDS_BY_POS.remove(new CloudKey(cloud.level().dimension(), cloud.pos()));
		removeFromOwnerList(cloud);
		if (!removeBlock)
			return;
		ServerLevel level = cloud.level();
		if (level.hasChunkAt(cloud.pos()) && level.getBlockState(cloud.pos()).is(ServermodModBlocks.CLOUD_BLOCK.get()))
			level.setBlockAndUpdate(cloud.pos(), Blocks.AIR.defaultBlockState());
	}

	private static void removeFromOwnerList(CloudState cloud) {
		ArrayDeque<CloudState> clouds = OWNER_CLOUDS.get(cloud.ownerId());
		if (clouds != null) {
			// ArrayDeque.remove uses equals, and CloudState is a record, so any equal record
			// removes the entry.
			clouds.remove(cloud);
			if (clouds.isEmpty())
				OWNER_CLOUDS.remove(cloud.ownerId());
		}
	}

	/**
	 * The first puff sits at the center with radius 6; each of the other 11 is 4 to 18 blocks out
	 * horizontally, 1.5 below to 3.5 above the center, with radius 4.25 to 7.
	 */
	private static List<CloudPuff> createCloudPuffs() {
		List<CloudPuff> puffs = new ArrayList<>();
		puffs.add(new CloudPuff(Vec3.ZERO, randomPuffVelocity(), 6.0D, RANDOM.nextDouble() * Math.PI * 2));
		for (int i = 1; i < CLOUD_BOMB_PUFFS; i++) {
			double distance = 4.0D + RANDOM.nextDouble() * 14.0D;
			double angle = RANDOM.nextDouble() * Math.PI * 2;
			double y = -1.5D + RANDOM.nextDouble() * 5.0D;
			Vec3 offset = new Vec3(Math.cos(angle) * distance, y, Math.sin(angle) * distance);
			double radius = 4.25D + RANDOM.nextDouble() * 2.75D;
			puffs.add(new CloudPuff(offset, randomPuffVelocity(), radius, RANDOM.nextDouble() * Math.PI * 2));
		}
		return puffs;
	}

	/**
	 * Horizontal speed is 0.025 to 0.06 blocks per tick in a random direction; vertical drift is
	 * within ±0.0125.
	 */
	private static Vec3 randomPuffVelocity() {
		double angle = RANDOM.nextDouble() * Math.PI * 2;
		double speed = 0.025D + RANDOM.nextDouble() * 0.035D;
		return new Vec3(Math.cos(angle) * speed, (RANDOM.nextDouble() - 0.5D) * 0.025D, Math.sin(angle) * speed);
	}

	private static void updateCloudPuffs(CloudBombState state) {
		for (CloudPuff puff : state.puffs()) {
			Vec3 next = puff.offset.add(puff.velocity);
			// Keeps the puff's edge inside the bomb radius: a puff of radius 6 may drift out to 20
			// − 2.1 = 17.9 blocks.
			double maxHorizontal = CLOUD_BOMB_RADIUS - puff.radius * 0.35D;
			double horizontal = Math.sqrt(next.x * next.x + next.z * next.z);
			Vec3 velocity = puff.velocity;
			if (horizontal > maxHorizontal) {
				// Pulls the offset back onto the limit circle and reverses horizontal velocity at
				// 65%: at 19 blocks out with a 17.9 limit, x and z are scaled by 17.9/19.
				next = new Vec3(next.x / horizontal * maxHorizontal, next.y, next.z / horizontal * maxHorizontal);
				velocity = new Vec3(-velocity.x * 0.65D, velocity.y, -velocity.z * 0.65D);
			}
			// Vertical offset is held between −2 and 5.5, with the vertical speed reversed and cut
			// to 70% on each bounce.
			if (next.y < -2.0D || next.y > 5.5D) {
				next = new Vec3(next.x, Math.max(-2.0D, Math.min(5.5D, next.y)), next.z);
				velocity = new Vec3(velocity.x, -velocity.y * 0.7D, velocity.z);
			}
			puff.offset = next;
			puff.velocity = velocity;
		}
	}

	private static void spawnCloudBombParticles(CloudBombState state, long gameTime) {
		// Particles are sent only on even ticks to halve packet volume.
		if (gameTime % 2L != 0L)
			return;
		double age = gameTime - state.startTick();
		for (CloudPuff puff : state.puffs()) {
			// Each puff bobs up to 0.18 blocks on a sine of age, with about a 78-tick period; its
			// phase keeps the puffs out of step.
			Vec3 center = state.center().add(puff.offset).add(0.0D, Math.sin(age * 0.08D + puff.phase) * 0.18D, 0.0D);
			// Particle spread scales with each puff's radius, wider horizontally than vertically.
			state.level().sendParticles(ParticleTypes.CLOUD, center.x, center.y, center.z, 14, puff.radius * 0.55D, puff.radius * 0.35D, puff.radius * 0.55D, 0.012D);
			state.level().sendParticles(ParticleTypes.POOF, center.x, center.y, center.z, 4, puff.radius * 0.35D, puff.radius * 0.22D, puff.radius * 0.35D, 0.018D);
		}
	}

	private static void spawnCloudPoof(ServerLevel level, Vec3 center, int count, double spread) {
		level.sendParticles(ParticleTypes.POOF, center.x, center.y, center.z, count, spread, spread * 0.65D, spread, 0.035D);
		// Cloud particles are a third of the poof count, at least one: 22 gives 7.
		level.sendParticles(ParticleTypes.CLOUD, center.x, center.y, center.z, Math.max(1, count / 3), spread * 0.7D, spread * 0.45D, spread * 0.7D, 0.02D);
	}

	private static Vec3 safeLook(ServerPlayer player) {
		Vec3 look = player.getLookAngle().normalize();
		// Falls back to +Z when the look vector is near zero, so the thunder ray never has zero
		// length.
		return look.lengthSqr() < 0.001D ? new Vec3(0, 0, 1) : look;
	}

	private static boolean hasSky(ServerPlayer player) {
		// The Sky moves are allowed only when the player's RiftPower value equals 19.
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 19;
	}

	private record CloudKey(ResourceKey<Level> dimension, BlockPos pos) {
	}

	/**
	 * Shared by both cloud maps; equality by value lets it be removed from an owner's deque.
	 */
	private record CloudState(ServerLevel level, BlockPos pos, UUID ownerId, long expiresAt) {
	}

	private static class HiddenEntityState {
		private final ServerLevel level;
		private final UUID entityId;
		private final boolean wasInvisible;
		/**
		 * Updated on each tick a bomb still covers the entity; the restore pass compares it
		 * against the grace ticks.
		 */
		private long lastTouchedTick;

		private HiddenEntityState(ServerLevel level, UUID entityId, boolean wasInvisible) {
			this.level = level;
			this.entityId = entityId;
			this.wasInvisible = wasInvisible;
		}

		private ServerLevel level() {
			return this.level;
		}

		private UUID entityId() {
			return this.entityId;
		}

		private boolean wasInvisible() {
			return this.wasInvisible;
		}
	}

	/**
	 * The level, center and tick range are fixed; only the puffs inside the list move.
	 */
	private record CloudBombState(ServerLevel level, Vec3 center, long startTick, long endTick, List<CloudPuff> puffs) {
	}

	/**
	 * offset and velocity change on each tick of the bomb; radius and phase stay as created.
	 */
	private static class CloudPuff {
		private Vec3 offset;
		private Vec3 velocity;
		private final double radius;
		private final double phase;

		private CloudPuff(Vec3 offset, Vec3 velocity, double radius, double phase) {
			this.offset = offset;
			this.velocity = velocity;
			this.radius = radius;
			this.phase = phase;
		}
	}
}
