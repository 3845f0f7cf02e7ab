/*
 * Implements three server-side time abilities for players whose RiftPower is 9.0: Freeze on the
 * entity the player is looking at, a temporary Speed Up, and a Time Stop that freezes everything
 * near the caster. The public entry points check that gate and a per-move cooldown kept in the
 * synced player variables, then record their state in three static concurrent maps keyed by UUID.
 * Tick handlers do the rest: the server tick expires time stops, extends them to newcomers, and
 * holds or releases frozen entities; the player tick ends Speed Up and pins frozen players; the
 * entity pre-tick cancels ticks of frozen non-players. Other handlers block a frozen player's
 * attacks and interactions and allow a frozen entity only one damaging hit.
 */
package net.mcreator.servermod.procedures;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber
public class TimePowerProcedure {

	/**
	 * Durations and cooldowns are in game ticks and count from the cast tick. At 20 ticks per
	 * second, Freeze lasts 2 s with a 9 s cooldown, Speed Up lasts 5 s with a 10 s cooldown, and
	 * Time Stop lasts 5 s with a 30 s cooldown.
	 */
	private static final int FREEZE_TICKS = 40;
	private static final int FREEZE_COOLDOWN_TICKS = 180;
	private static final int SPEED_UP_TICKS = 100;
	private static final int SPEED_UP_COOLDOWN_TICKS = 200;
	private static final int TIME_STOP_TICKS = 100;
	private static final int TIME_STOP_COOLDOWN_TICKS = 600;
	/**
	 * Freeze looks for targets within this distance, in blocks, measured from the caster's eyes to
	 * the target's bounding-box center.
	 */
	private static final double TARGET_RANGE = 36.0;
	/**
	 * Time Stop covers a sphere of this radius around the point where it was cast.
	 */
	private static final double TIME_STOP_RADIUS = 25.0;
	/**
	 * Fixed modifier ids let Speed Up remove exactly its own attribute modifiers, both when it is
	 * recast and when it expires.
	 */
	private static final ResourceLocation SPEED_UP_MOVEMENT = ResourceLocation.fromNamespaceAndPath("servermod", "time_speed_up_movement");
	private static final ResourceLocation SPEED_UP_ATTACK = ResourceLocation.fromNamespaceAndPath("servermod", "time_speed_up_attack");
	private static final ResourceLocation SPEED_UP_BREAK = ResourceLocation.fromNamespaceAndPath("servermod", "time_speed_up_break");

	/**
	 * Keyed by the frozen entity's UUID, so an entity has at most one freeze. A later freeze
	 * extends that entry instead of capturing new state.
	 */
	private static final Map<UUID, FreezeState> FROZEN = new ConcurrentHashMap<>();
	/**
	 * Game tick at which each player's Speed Up modifiers must be removed.
	 */
	private static final Map<UUID, Long> SPEED_UP_UNTIL = new ConcurrentHashMap<>();
	/**
	 * Keyed by the caster's UUID, so a new Time Stop from the same player replaces that player's
	 * previous one.
	 */
	private static final Map<UUID, TimeStopState> ACTIVE_TIME_STOPS = new ConcurrentHashMap<>();

	public static void freeze(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		// The ability gate is checked before the cooldown, so a player without Time always gets
		// this message.
		if (!hasTime(player)) {
			player.displayClientMessage(Component.literal("You need Time to use Freeze."), true);
			return;
		}

		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = player.level().getGameTime();
		// If MoveCooldowns.active returns true for the stored tick, the cast is dropped and
		// nothing changes.
		if (MoveCooldowns.active(player, variables.TimeFreezeCooldownUntil))
			return;

		LivingEntity target = findLookTarget(player);
		// Finding no target returns before the cooldown is written, so a miss costs the player
		// nothing.
		if (target == null) {
			player.displayClientMessage(Component.literal("Look toward a target to freeze time around them."), true);
			return;
		}

		variables.TimeFreezeCooldownUntil = now + FREEZE_COOLDOWN_TICKS;
		variables.syncPlayerVariables(player);
		// The target, not the caster, is frozen until now + 40. freezeEntity still skips the
		// caster and ability-immune entities.
		freezeEntity(target, now + FREEZE_TICKS, player.getUUID());
	}

	public static void speedUp(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasTime(player)) {
			player.displayClientMessage(Component.literal("You need Time to use Speed Up."), true);
			return;
		}

		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = player.level().getGameTime();
		if (MoveCooldowns.active(player, variables.TimeSpeedCooldownUntil))
			return;

		variables.TimeSpeedCooldownUntil = now + SPEED_UP_COOLDOWN_TICKS;
		variables.syncPlayerVariables(player);
		// With ADD_MULTIPLIED_TOTAL and amount 1.0, each modifier multiplies its attribute's total
		// by 2. On its own it turns a movement speed of 0.1 into 0.2.
		addSpeedModifier(player, Attributes.MOVEMENT_SPEED, SPEED_UP_MOVEMENT, 1.0);
		addSpeedModifier(player, Attributes.ATTACK_SPEED, SPEED_UP_ATTACK, 1.0);
		addSpeedModifier(player, Attributes.BLOCK_BREAK_SPEED, SPEED_UP_BREAK, 1.0);
		// onPlayerTick removes the modifiers at this tick. The potion effects below expire through
		// their own 100-tick duration.
		SPEED_UP_UNTIL.put(player.getUUID(), now + SPEED_UP_TICKS);
		// Amplifier 1 gives level II Speed and Haste, and Jump Boost gets amplifier 0. The effects
		// are non-ambient with hidden particles but a visible icon.
		player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, SPEED_UP_TICKS, 1, false, false, true));
		player.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, SPEED_UP_TICKS, 1, false, false, true));
		player.addEffect(new MobEffectInstance(MobEffects.JUMP, SPEED_UP_TICKS, 0, false, false, true));
	}

	public static void timeStop(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasTime(player)) {
			player.displayClientMessage(Component.literal("You need Time to use Time Stop."), true);
			return;
		}
		// The stop is bound to a ServerLevel, because expiry and entity scans use that level's
		// game time and entity lookups.
		if (!(player.level() instanceof ServerLevel level))
			return;

		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		if (MoveCooldowns.active(player, variables.TimeStopCooldownUntil))
			return;

		variables.TimeStopCooldownUntil = now + TIME_STOP_COOLDOWN_TICKS;
		variables.syncPlayerVariables(player);

		// The center is fixed at the cast position and does not follow the caster afterwards.
		Vec3 center = player.position();
		TimeStopState state = new TimeStopState(level, player.getUUID(), center, now + TIME_STOP_TICKS);
		ACTIVE_TIME_STOPS.put(player.getUUID(), state);
		// The first freeze happens on the cast tick. From then on onServerTick repeats both scans
		// every tick until endTick.
		freezeTimeStopEntities(state);
		freezeTimeStopProjectiles(state);
	}

	private static void addSpeedModifier(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, double amount) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance == null)
			return;
		// Removing the id first means a recast replaces the modifier instead of stacking a second
		// one under the same id.
		instance.removeModifier(id);
		instance.addTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		if (player.level().isClientSide())
			return;
		// Expiry is checked against the player's current level time, on the first tick at or after
		// the stored tick.
		Long until = SPEED_UP_UNTIL.get(player.getUUID());
		if (until != null && player.level().getGameTime() >= until) {
			removeSpeedUp(player);
			SPEED_UP_UNTIL.remove(player.getUUID());
		}
		// Players are pinned here because onEntityTickPre leaves their ticks running.
		if (isFrozen(player))
			lockFrozenEntity(player);
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		// Expired stops are dropped. Active ones rescan every tick, so entities that enter the
		// radius later are frozen until the same end tick.
		Iterator<Map.Entry<UUID, TimeStopState>> timeStopIterator = ACTIVE_TIME_STOPS.entrySet().iterator();
		while (timeStopIterator.hasNext()) {
			TimeStopState state = timeStopIterator.next().getValue();
			if (state.level.getGameTime() >= state.endTick) {
				timeStopIterator.remove();
				continue;
			}
			freezeTimeStopEntities(state);
			freezeTimeStopProjectiles(state);
		}

		Iterator<Map.Entry<UUID, FreezeState>> frozenIterator = FROZEN.entrySet().iterator();
		while (frozenIterator.hasNext()) {
			Map.Entry<UUID, FreezeState> entry = frozenIterator.next();
			FreezeState state = entry.getValue();
			Entity entity = state.level.getEntity(state.entityId);
			// An unloaded entity keeps its entry, so it is restored when it loads again. A dead one
			// is dropped.
			if (entity == null)
				continue;
			if (!entity.isAlive()) {
				frozenIterator.remove();
				continue;
			}
			// On expiry the entity gets back its pre-freeze gravity, AI flag and motion. Until
			// then it is reset to its captured position on every server tick.
			if (state.level.getGameTime() >= state.endTick) {
				restoreEntity(entity, state);
				frozenIterator.remove();
			} else {
				lockFrozenEntity(entity);
			}
		}
	}

	/**
	 * Cancelling the tick of a frozen non-player entity stops its AI, physics and movement for
	 * that tick. The lock is reapplied first so it stays at its captured position.
	 */
	@SubscribeEvent
	public static void onEntityTickPre(EntityTickEvent.Pre event) {
		Entity entity = event.getEntity();
		if (entity.level().isClientSide() || entity instanceof ServerPlayer)
			return;
		if (isFrozen(entity)) {
			lockFrozenEntity(entity);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onFrozenAttack(AttackEntityEvent event) {
		if (event.getEntity() instanceof ServerPlayer player && isFrozen(player))
			event.setCanceled(true);
	}

	/**
	 * Runs first and, once the single hit has been used, cancels any further incoming damage
	 * before other handlers see it.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onFrozenIncomingDamage(LivingIncomingDamageEvent event) {
		FreezeState state = activeFreeze(event.getEntity());
		if (state != null && state.hitTaken)
			event.setCanceled(true);
	}

	// A frozen entity takes only the first damaging hit; later hits are nullified.
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onFrozenDamage(LivingDamageEvent.Pre event) {
		FreezeState state = activeFreeze(event.getEntity());
		if (state == null)
			return;

		if (state.hitTaken) {
			event.setNewDamage(0.0F);
		} else if (event.getNewDamage() > 0.0F) {
			state.hitTaken = true;
		}
	}

	/**
	 * The four interaction handlers, together with the attack handler, leave a frozen player
	 * unable to use blocks, items or entities until the freeze ends.
	 */
	@SubscribeEvent
	public static void onFrozenRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (event.getEntity() instanceof ServerPlayer player && isFrozen(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onFrozenRightClickItem(PlayerInteractEvent.RightClickItem event) {
		if (event.getEntity() instanceof ServerPlayer player && isFrozen(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onFrozenLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		if (event.getEntity() instanceof ServerPlayer player && isFrozen(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onFrozenEntityInteract(PlayerInteractEvent.EntityInteract event) {
		if (event.getEntity() instanceof ServerPlayer player && isFrozen(player))
			event.setCanceled(true);
	}

	private static void freezeEntity(Entity entity, long endTick, UUID ownerId) {
		if (!(entity.level() instanceof ServerLevel level))
			return;
		// A caster never freezes itself, even when standing inside its own Time Stop.
		if (ownerId.equals(entity.getUUID()) || SpamtonProtectionHandler.isAbilityImmune(entity))
			return;

		FreezeState existing = FROZEN.get(entity.getUUID());
		// An entry from another level or one that has expired is restored and dropped first, so
		// the new freeze captures fresh state.
		if (existing != null && (existing.level != level || level.getGameTime() >= existing.endTick)) {
			restoreEntity(entity, existing);
			FROZEN.remove(entity.getUUID());
			existing = null;
		}
		if (existing != null) {
			// Keeps the later end and leaves the original snapshot as it was. Example: frozen
			// until 140, then caught by a stop ending at 200, stays frozen until 200. Repeated
			// Time Stop scans with the same end change nothing.
			existing.endTick = Math.max(existing.endTick, endTick);
			return;
		}

		// The snapshot is taken before lockFrozenEntity turns on no-gravity and no-AI, so
		// restoreEntity can return the entity's own earlier settings.
		boolean wasNoAi = entity instanceof Mob mob && mob.isNoAi();
		FreezeState state = new FreezeState(level, entity.getUUID(), entity.position(), entity.getDeltaMovement(), entity.isNoGravity(), wasNoAi, entity.getYRot(),
				entity.getXRot(), endTick);
		FROZEN.put(entity.getUUID(), state);
		lockFrozenEntity(entity);
	}

	private static void freezeTimeStopEntities(TimeStopState state) {
		// The box query is a cheap pre-filter. The squared-distance test in the predicate trims it
		// to the sphere, so with radius 25 a box corner about 43 blocks away is rejected.
		AABB search = new AABB(state.center, state.center).inflate(TIME_STOP_RADIUS);
		for (Entity target : state.level.getEntities((Entity) null, search,
				candidate -> candidate.isAlive() && !candidate.isSpectator() && !state.ownerId.equals(candidate.getUUID())
						&& !SpamtonProtectionHandler.isAbilityImmune(candidate)
						&& candidate.position().distanceToSqr(state.center) <= TIME_STOP_RADIUS * TIME_STOP_RADIUS)) {
			freezeEntity(target, state.endTick, state.ownerId);
		}
	}

	private static void freezeTimeStopProjectiles(TimeStopState state) {
		// This scans every entity in the level with no radius test, so live projectiles anywhere
		// in it are frozen. freezeEntity still applies its owner and immunity checks.
		for (Entity entity : state.level.getAllEntities()) {
			if (entity instanceof Projectile projectile && projectile.isAlive() && !projectile.isSpectator())
				freezeEntity(projectile, state.endTick, state.ownerId);
		}
	}

	/**
	 * Does nothing for entities without an entry. Called every tick, it resets motion and position
	 * so gravity, knockback and input cannot move the entity.
	 */
	private static void lockFrozenEntity(Entity entity) {
		FreezeState state = FROZEN.get(entity.getUUID());
		if (state == null)
			return;

		entity.setNoGravity(true);
		entity.setDeltaMovement(Vec3.ZERO);
		entity.teleportTo(state.position.x, state.position.y, state.position.z);
		entity.fallDistance = 0.0F;
		// hasImpulse and, for players, hurtMarked make the server send the changed motion to
		// clients, so a frozen player's client cannot drift.
		entity.hasImpulse = true;
		if (entity instanceof Mob mob)
			mob.setNoAi(true);
		if (entity instanceof ServerPlayer player) {
			// The yaw, pitch and head and body rotation captured at freeze time are reapplied, so
			// a frozen player cannot turn.
			player.setYRot(state.yaw);
			player.setXRot(state.pitch);
			player.yHeadRot = state.yaw;
			player.yBodyRot = state.yaw;
			player.hurtMarked = true;
		}
	}

	/**
	 * Position is not reset here: the entity stays where it was held and takes up its captured
	 * motion again.
	 */
	private static void restoreEntity(Entity entity, FreezeState state) {
		entity.setNoGravity(state.wasNoGravity);
		entity.setDeltaMovement(state.motion);
		entity.hasImpulse = true;
		if (entity instanceof Mob mob)
			mob.setNoAi(state.wasNoAi);
		if (entity instanceof ServerPlayer player)
			player.hurtMarked = true;
	}

	private static void removeSpeedUp(ServerPlayer player) {
		removeModifier(player, Attributes.MOVEMENT_SPEED, SPEED_UP_MOVEMENT);
		removeModifier(player, Attributes.ATTACK_SPEED, SPEED_UP_ATTACK);
		removeModifier(player, Attributes.BLOCK_BREAK_SPEED, SPEED_UP_BREAK);
	}

	private static void removeModifier(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance != null)
			instance.removeModifier(id);
	}

	/**
	 * Picks the living entity in line of sight closest to the aim ray, trading angle against
	 * distance.
	 */
	private static LivingEntity findLookTarget(ServerPlayer player) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getLookAngle().normalize();
		AABB search = player.getBoundingBox().inflate(TARGET_RANGE);

		LivingEntity best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (Entity entity : player.level().getEntities(player, search, candidate -> candidate instanceof LivingEntity && candidate.isAlive()
				&& !candidate.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(candidate))) {
			if (entity == player || !player.hasLineOfSight(entity))
				continue;
			Vec3 toTarget = entity.getBoundingBox().getCenter().subtract(eye);
			double distance = toTarget.length();
			// Very small distances are skipped because normalizing a near-zero vector gives no
			// usable direction.
			if (distance < 0.001 || distance > TARGET_RANGE)
				continue;
			double dot = look.dot(toTarget.normalize());
			// The perpendicular distance from the look ray is sin(angle) × distance. The allowed
			// amount is 2.5 blocks up to 15.6 blocks away and grows past that, for example to 4.8
			// at 30.
			double sideways = Math.sqrt(Math.max(0.0, 1.0 - dot * dot)) * distance;
			double allowedSideways = Math.max(2.5, distance * 0.16);
			if (dot < 0.75 || sideways > allowedSideways)
				continue;
			// Example: a target dead ahead at 20 blocks scores 100 − 20 = 80. One at 8 blocks with
			// dot 0.96 (sideways 2.24) scores 96 − 8 − 6.72 = 81.28, so it wins.
			double score = dot * 100.0 - distance - sideways * 3.0;
			if (score > bestScore) {
				bestScore = score;
				best = (LivingEntity) entity;
			}
		}
		return best;
	}

	private static boolean isFrozen(Entity entity) {
		return activeFreeze(entity) != null;
	}

	public static boolean isEntityFrozen(Entity entity) {
		// Public check for other code. Null is treated as not frozen, and an input lock reported
		// by SpinningCounterProcedure also counts as frozen.
		return entity != null && (isFrozen(entity) || SpinningCounterProcedure.isInputLocked(entity));
	}

	private static FreezeState activeFreeze(Entity entity) {
		if (entity.level().isClientSide())
			return null;
		FreezeState state = FROZEN.get(entity.getUUID());
		// An entry counts only in its own level and before endTick. At game time 140 with endTick
		// 140 the entity is already free, even while its entry waits for onServerTick.
		return state != null && state.level == entity.level() && state.level.getGameTime() < state.endTick ? state : null;
	}

	private static boolean hasTime(ServerPlayer player) {
		// Requires RiftPower to equal 9.0 exactly.
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 9.0;
	}

	/**
	 * Holds the snapshot taken when the freeze starts, plus the changeable end tick and hit flag.
	 */
	private static class FreezeState {
		private final ServerLevel level;
		private final UUID entityId;
		private final Vec3 position;
		private final Vec3 motion;
		private final boolean wasNoGravity;
		private final boolean wasNoAi;
		private final float yaw;
		private final float pitch;
		/**
		 * Not final, so overlapping freezes can extend it.
		 */
		private long endTick;
		/**
		 * Set once by onFrozenDamage. A later, separate freeze creates a new state, which resets
		 * the flag.
		 */
		private boolean hitTaken;

		private FreezeState(ServerLevel level, UUID entityId, Vec3 position, Vec3 motion, boolean wasNoGravity, boolean wasNoAi, float yaw, float pitch,
				long endTick) {
			this.level = level;
			this.entityId = entityId;
			this.position = position;
			this.motion = motion;
			this.wasNoGravity = wasNoGravity;
			this.wasNoAi = wasNoAi;
			this.yaw = yaw;
			this.pitch = pitch;
			this.endTick = endTick;
		}
	}

	/**
	 * The end tick is fixed for the stop's lifetime and is passed to every freezeEntity call the
	 * stop makes.
	 */
	private record TimeStopState(ServerLevel level, UUID ownerId, Vec3 center, long endTick) {
	}
}
