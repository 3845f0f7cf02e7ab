/*
 * Runs a timed counter ability for players. start() pins the user in place and registers a State
 * in ACTIVE. While the JusticeCounterSequence is in GUARD, a projectile or direct melee hit is
 * cancelled and triggers the counter against the attacker. The post-tick handler then advances the
 * sequence and acts on each step: teleporting beside or above the target, capturing it into
 * CAPTURED, launching it, slamming it down and returning home. The tick handlers re-pin both the
 * user and any captured target each tick, and the high-priority handlers cancel actions for anyone
 * locked. Logout, dimension change, death and server stop restore state through finish or
 * releaseTarget.
 */
package net.mcreator.servermod.procedures;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.entity.JusticeStarEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.JusticeLockMessage;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.network.ShellshotVisualMessage;
import net.mcreator.servermod.power.JusticeCounterSequence;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.LivingSwapItemsEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public final class SpinningCounterProcedure {
	/**
	 * Players currently running the counter, keyed by their UUID; presence here is what makes
	 * trigger, the damage handlers and the tick loop act on a player.
	 */
	private static final Map<UUID, State> ACTIVE = new ConcurrentHashMap<>();
	/**
	 * Entities held by a counter, keyed by the target's UUID and mapped to the capturing player's
	 * State, so cleanup of a target can reach its captor.
	 */
	private static final Map<UUID, State> CAPTURED = new ConcurrentHashMap<>();
	/**
	 * Fixed id of the hover flight modifier, so hasModifier prevents stacking it and
	 * removeModifier can drop it again.
	 */
	private static final ResourceLocation FLIGHT = ResourceLocation.fromNamespaceAndPath("servermod", "justice_counter_hover");

	private SpinningCounterProcedure() {}

	/**
	 * One test covers both a counter user and a captured target; every cancelling handler below
	 * relies on it, and a null entity is never locked.
	 */
	public static boolean isInputLocked(Entity entity) {
		return entity != null && (ACTIVE.containsKey(entity.getUUID()) || CAPTURED.containsKey(entity.getUUID()));
	}

	public static void start(ServerPlayer player) {
		// The cooldown is checked only after these refusals, so a refused start does not spend it.
		if (!hasPower(player) || !player.isAlive() || isInputLocked(player) || TimePowerProcedure.isEntityFrozen(player) || ShellshotPowerProcedure.isTeleporting(player))
			return;
		long now = player.level().getGameTime();
		if (MoveCooldowns.active(player, player.getPersistentData().getLong("servermod_spinning_counter_cooldown")))
			return;
		// Stores the cooldown end tick before the State exists, e.g. started at tick 2000 it
		// stores 2100, which MoveCooldowns.active reads on the next attempt.
		player.getPersistentData().putLong("servermod_spinning_counter_cooldown", now + 100L);
		State state = new State(player);
		ACTIVE.put(player.getUUID(), state);
		// Riding, item use and open menus are cleared here because hold only re-pins position,
		// motion, facing and slot.
		player.stopRiding();
		player.stopUsingItem();
		player.closeContainer();
		hold(player, state.anchor, state.slot, state.yaw, state.pitch);
		// hold sets only the server position; teleportTo also moves the client to the anchor.
		player.teleportTo(state.anchor.x, state.anchor.y, state.anchor.z);
		sendLock(player, true, state.slot, state.yaw, state.pitch);
		visual(player, 3);
	}

	private static boolean hasPower(ServerPlayer player) {
		// Exact match on 22.0; any other value blocks start, and losing it mid-counter ends the
		// counter in tick.
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 22.0;
	}

	/**
	 * Returns true whenever the player is countering, even if the hit is ignored, so callers still
	 * cancel it; only GUARD with a living, same-level, non-immune, unlocked attacker other than
	 * the player records a target.
	 */
	private static boolean trigger(ServerPlayer player, Entity attacker) {
		State state = ACTIVE.get(player.getUUID());
		if (state == null)
			return false;
		if (state.sequence.phase() != JusticeCounterSequence.Phase.GUARD)
			return true;
		if (!(attacker instanceof LivingEntity living) || living == player || !living.isAlive() || living.level() != player.level()
				|| SpamtonProtectionHandler.isAbilityImmune(living) || isInputLocked(living))
			return true;
		state.target = living;
		// Saved so the RETURN destination brings the user back to where the counter fired.
		state.original = player.position();
		// After this the phase leaves GUARD, so later hits fall into the cancel-only paths.
		state.sequence.trigger();
		visual(player, 0);
		return true;
	}

	/**
	 * The owner, not the projectile, is passed on as the attacker; the projectile argument is not
	 * read.
	 */
	public static boolean passThrough(Entity target, Entity projectile, Entity owner) {
		if (target instanceof ServerPlayer player && ACTIVE.containsKey(player.getUUID())) {
			trigger(player, owner);
			return true;
		}
		return false;
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void projectile(ProjectileImpactEvent event) {
		// Only entity hits are checked; cancelling the impact keeps the projectile from hurting
		// the countering player.
		if (event.getRayTraceResult() instanceof EntityHitResult hit && passThrough(hit.getEntity(), event.getProjectile(), event.getProjectile().getOwner()))
			event.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void incoming(LivingIncomingDamageEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		State state = ACTIVE.get(player.getUUID());
		if (state == null)
			return;
		DamageSource source = event.getSource();
		// Counterable means projectile damage or a hit whose direct dealer is the living source
		// itself, such as melee; damage with no direct entity, like fire or a fall, is not.
		boolean counterable = source.is(DamageTypeTags.IS_PROJECTILE) || source.getDirectEntity() instanceof Projectile
				|| source.getDirectEntity() instanceof LivingEntity && source.getDirectEntity() == source.getEntity();
		// Outside GUARD every hit is cancelled; in GUARD only counterable hits are cancelled and
		// trigger, so other damage still lands.
		if (state.sequence.phase() != JusticeCounterSequence.Phase.GUARD || counterable) {
			event.setCanceled(true);
			if (counterable)
				trigger(player, source.getEntity());
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void attack(AttackEntityEvent event) {
		if (isInputLocked(event.getEntity())) {
			event.setCanceled(true);
			return;
		}
		// Hitting a JusticeStarEntity never damages it; only a ServerPlayer attacker launches it.
		if (event.getTarget() instanceof JusticeStarEntity star) {
			event.setCanceled(true);
			if (event.getEntity() instanceof ServerPlayer player)
				star.launch(player);
			return;
		}
		// Melee on an active user is cancelled and counts as the trigger.
		if (event.getTarget() instanceof ServerPlayer target && ACTIVE.containsKey(target.getUUID())) {
			event.setCanceled(true);
			trigger(target, event.getEntity());
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void knockback(LivingKnockBackEvent event) {
		if (isInputLocked(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void fall(LivingFallEvent event) {
		if (isInputLocked(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void beforeTick(PlayerTickEvent.Pre event) {
		enforcePlayer(event.getEntity());
	}

	/**
	 * A player can be both countering and captured; the captor's stored target hold is applied
	 * last and so wins.
	 */
	private static void enforcePlayer(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		State own = ACTIVE.get(player.getUUID());
		if (own != null)
			hold(player, own.anchor, own.slot, own.yaw, own.pitch);
		State caught = CAPTURED.get(player.getUUID());
		if (caught != null)
			hold(player, caught.targetAnchor, caught.targetSlot, caught.targetYaw, caught.targetPitch);
	}

	@SubscribeEvent
	public static void tick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		State state = ACTIVE.get(player.getUUID());
		// Players with no counter of their own still get enforced here, so a captured player is
		// re-pinned after their own movement.
		if (state == null) {
			enforcePlayer(player);
			return;
		}
		// age rises only on this path, so the counter ends on its 301st active tick, or earlier on
		// death, a level change or lost power.
		if (!player.isAlive() || player.serverLevel() != state.level || !hasPower(player) || ++state.age > 300) {
			finish(player, state);
			return;
		}
		// A target that dies, is removed or leaves the level before the return leg cancels the
		// combo and sends the user home.
		if (state.target != null && state.sequence.destination() != JusticeCounterSequence.Destination.RETURN
				&& (!state.target.isAlive() || state.target.isRemoved() || state.target.level() != state.level)) {
			releaseTarget(state);
			state.sequence.returnHome();
			visual(player, 0);
		}
		JusticeCounterSequence.Phase phase = state.sequence.phase();
		boolean apex = false;
		boolean landed = false;
		// While rising or slamming, the held target is moved by hand with collision using
		// targetMotion, with gravity off so nothing else moves it.
		if (state.captured && (phase == JusticeCounterSequence.Phase.RISE || phase == JusticeCounterSequence.Phase.SLAM)) {
			LivingEntity target = state.target;
			Vec3 before = target.position();
			target.setNoGravity(true);
			target.setDeltaMovement(Vec3.ZERO);
			target.move(MoverType.SELF, state.targetMotion);
			state.targetAnchor = target.position();
			double movedY = target.getY() - before.y;
			// Landed means on ground, or a downward move came up short by more than 0.001, e.g.
			// asked for -1.8 but moved only -0.5 because something blocked it.
			landed = phase == JusticeCounterSequence.Phase.SLAM && (target.onGround() || state.targetMotion.y < 0 && movedY > state.targetMotion.y + 0.001);
			// Apex means vertical speed is down to 0.16 or less, or an upward move was cut short,
			// e.g. by a ceiling.
			apex = phase == JusticeCounterSequence.Phase.RISE && (state.targetMotion.y <= 0.16 || movedY < state.targetMotion.y - 0.001);
			// Per-tick drag and gravity: horizontal times 0.91, vertical (y - 0.08) times 0.98;
			// from the 0.94 launch y becomes 0.8428, then about 0.7475.
			state.targetMotion = new Vec3(state.targetMotion.x * 0.91, (state.targetMotion.y - 0.08) * 0.98, state.targetMotion.z * 0.91);
			target.resetFallDistance();
			target.setDeltaMovement(Vec3.ZERO);
			// A held player is teleported so their client follows the server-side move.
			if (target instanceof ServerPlayer victim)
				victim.teleportTo(target.getX(), target.getY(), target.getZ());
			target.hurtMarked = true;
		}
		// In every phase the held target is snapped back to targetAnchor, which undoes any
		// movement it made on its own this tick.
		if (state.captured) {
			state.target.setPos(state.targetAnchor);
			state.target.setDeltaMovement(Vec3.ZERO);
			state.target.setNoGravity(true);
			state.target.resetFallDistance();
		}
		// The sequence picks the step from the apex and landing flags computed above; each case
		// reacts to that step.
		switch (state.sequence.tick(apex, landed)) {
			case TELEPORT -> {
				Vec3 spot = destination(player, state);
				// With no clear spot the counter ends in place on the return leg; otherwise the
				// target is let go and the user heads home.
				if (spot == null) {
					if (state.sequence.destination() == JusticeCounterSequence.Destination.RETURN) {
						finish(player, state);
						return;
					}
					releaseTarget(state);
					state.sequence.returnHome();
					visual(player, 0);
					break;
				}
				state.anchor = spot;
				player.teleportTo(spot.x, spot.y, spot.z);
				// Returning restores the facing saved at start; other legs turn to face the
				// target.
				if (state.sequence.destination() == JusticeCounterSequence.Destination.RETURN) {
					state.yaw = state.originalYaw;
					state.pitch = state.originalPitch;
				} else
					lookAt(player, state);
				visual(player, 1);
				sendLock(player, true, state.slot, state.yaw, state.pitch);
			}
			case HIT_UP -> {
				visual(player, 2);
				// Capture happens only on the first upward hit; later HIT_UP steps reuse the same
				// target and slot.
				if (!state.captured) {
					// A target that has since become locked by another counter cannot be captured.
					if (isInputLocked(state.target)) {
						state.sequence.returnHome();
						visual(player, 0);
						break;
					}
					// The hammer must sit in hotbar slots 0-8; without one the counter ends, and
					// with one the locked slot switches to it.
					int hammer = findHammer(player);
					if (hammer < 0) {
						finish(player, state);
						return;
					}
					state.slot = hammer;
					capture(state);
				}
				// Checked on every upward hit, so moving the hammer out of the locked slot frees
				// the target and aborts the combo.
				if (!player.getInventory().getItem(state.slot).is(ServermodModItems.HAMMER_OF_JUSTICE.get())) {
					releaseTarget(state);
					state.sequence.returnHome();
					visual(player, 0);
					break;
				}
				hold(player, state.anchor, state.slot, state.yaw, state.pitch);
				strike(player, state);
				Vec3 direction = state.target.position().subtract(player.position()).multiply(1, 0, 1).normalize();
				// The first upward hit goes straight up; later ones push 0.48 away from the user,
				// e.g. direction (1,0,0) gives motion (0.48, 0.94, 0).
				double lateral = state.sequence.upwardHits() == 1 ? 0 : 0.48;
				state.targetMotion = new Vec3(direction.x * lateral, 0.94, direction.z * lateral);
				state.target.setOnGround(false);
				sendLock(player, true, state.slot, state.yaw, state.pitch);
			}
			case FADE_OUT -> {
				// The target is freed here only when fading out for the return leg; other fades
				// keep it held.
				if (state.sequence.destination() == JusticeCounterSequence.Destination.RETURN)
					releaseTarget(state);
				visual(player, 0);
			}
			case HIT_DOWN -> {
				visual(player, 2);
				strike(player, state);
				// The slam starts at 1.8 blocks per tick downward and then gets the same drag and
				// gravity each tick.
				state.targetMotion = new Vec3(0, -1.8, 0);
				state.target.setOnGround(false);
			}
			case LAND -> {
				// One final hit on landing, then the target is freed before the user returns.
				damage(player, state.target);
				releaseTarget(state);
				visual(player, 0);
			}
			case FINISH -> {
				finish(player, state);
				return;
			}
			case NONE -> {
				// A quiet tick sends a visual only when the sequence moved from IN to HOVER during
				// this tick.
				if (phase == JusticeCounterSequence.Phase.IN && state.sequence.phase() == JusticeCounterSequence.Phase.HOVER)
					visual(player, 2);
			}
		}
		// Re-pins the user after every branch, so a teleport or new facing above becomes the held
		// state.
		hold(player, state.anchor, state.slot, state.yaw, state.pitch);
		// Every 10 ticks the lock is resent to the user and to a held player, refreshing their
		// clients.
		if (state.age % 10 == 0) {
			sendLock(player, true, state.slot, state.yaw, state.pitch);
			if (state.captured && state.target instanceof ServerPlayer victim)
				sendLock(victim, true, state.targetSlot, state.targetYaw, state.targetPitch);
		}
	}

	/**
	 * Saves the target's gravity, AI flag, position and facing for releaseTarget, then freezes it;
	 * only a Mob loses AI, and only a player gets hover and a client lock.
	 */
	private static void capture(State state) {
		LivingEntity target = state.target;
		state.captured = true;
		state.targetGravity = target.isNoGravity();
		state.targetAi = target instanceof Mob mob && mob.isNoAi();
		state.targetAnchor = target.position();
		state.targetYaw = target.getYRot();
		state.targetPitch = target.getXRot();
		target.stopRiding();
		target.stopUsingItem();
		target.setDeltaMovement(Vec3.ZERO);
		target.setNoGravity(true);
		if (target instanceof Mob mob) {
			mob.getNavigation().stop();
			mob.setNoAi(true);
		}
		CAPTURED.put(target.getUUID(), state);
		if (target instanceof ServerPlayer victim) {
			state.targetSlot = victim.getInventory().selected;
			victim.closeContainer();
			allowHover(victim, true);
			sendLock(victim, true, state.targetSlot, state.targetYaw, state.targetPitch);
		}
	}

	/**
	 * Does nothing unless captured, so a second call has no effect; a freed player is unlocked at
	 * their current facing.
	 */
	private static void releaseTarget(State state) {
		if (!state.captured)
			return;
		LivingEntity target = state.target;
		state.captured = false;
		CAPTURED.remove(target.getUUID());
		target.setNoGravity(state.targetGravity);
		target.setDeltaMovement(Vec3.ZERO);
		target.resetFallDistance();
		if (target instanceof Mob mob)
			mob.setNoAi(state.targetAi);
		if (target instanceof ServerPlayer victim) {
			allowHover(victim, false);
			sendLock(victim, false, state.targetSlot, victim.getYRot(), victim.getXRot());
		}
	}

	/**
	 * Faces the target, syncs that facing, swings, then deals the hit.
	 */
	private static void strike(ServerPlayer player, State state) {
		lookAt(player, state);
		sendLock(player, true, state.slot, state.yaw, state.pitch);
		player.swing(InteractionHand.MAIN_HAND, true);
		damage(player, state.target);
	}

	private static void damage(ServerPlayer player, LivingEntity target) {
		if (target == null || !target.isAlive())
			return;
		// Clearing invulnerableTime lets each quick combo hit land instead of being absorbed by
		// the hurt cooldown; each hit is 2 damage as a player attack.
		target.invulnerableTime = 0;
		target.hurt(player.damageSources().playerAttack(player), 2);
	}

	private static int findHammer(ServerPlayer player) {
		for (int i = 0; i < 9; i++) {
			if (player.getInventory().getItem(i).is(ServermodModItems.HAMMER_OF_JUSTICE.get()))
				return i;
		}
		return -1;
	}

	private static void lookAt(ServerPlayer player, State state) {
		Vec3 delta = state.target.getBoundingBox().getCenter().subtract(player.getEyePosition());
		// Minecraft yaw is measured from +Z, hence atan2(z, x) minus 90, e.g. a target straight
		// along +Z gives 90 - 90 = 0; pitch is negative when looking up.
		state.yaw = (float) Math.toDegrees(Math.atan2(delta.z, delta.x)) - 90;
		state.pitch = (float) -Math.toDegrees(Math.atan2(delta.y, delta.horizontalDistance()));
		player.setYRot(state.yaw);
		player.setXRot(state.pitch);
		player.setYHeadRot(state.yaw);
		player.setYBodyRot(state.yaw);
	}

	private static Vec3 destination(ServerPlayer player, State state) {
		JusticeCounterSequence.Destination destination = state.sequence.destination();
		if (destination == JusticeCounterSequence.Destination.RETURN)
			return safeSpot(player, state.original);
		LivingEntity target = state.target;
		Vec3 forward = target.getLookAngle().multiply(1, 0, 1).normalize();
		// A target looking straight up or down has no horizontal facing, so +Z is used instead.
		if (forward.lengthSqr() < 0.01)
			forward = new Vec3(0, 0, 1);
		// ABOVE sets the user 1.4 blocks over the target's head; other legs go behind its facing
		// by 1.5 plus half its width, 0.3 higher for AIR, e.g. 1.8 back for a 0.6-wide target.
		Vec3 desired = destination == JusticeCounterSequence.Destination.ABOVE ? target.position().add(0, target.getBbHeight() + 1.4, 0)
				: target.position().subtract(forward.scale(1.5 + target.getBbWidth() * 0.5))
						.add(0, destination == JusticeCounterSequence.Destination.AIR ? 0.3 : 0, 0);
		return safeSpot(player, desired);
	}

	private static Vec3 safeSpot(ServerPlayer player, Vec3 desired) {
		// Tries the spot, one up, the four sides, then two up; the first whose moved player box is
		// within build height and the world border and has no collision wins, else null.
		for (Vec3 offset : new Vec3[] {Vec3.ZERO, new Vec3(0, 1, 0), new Vec3(1, 0, 0), new Vec3(-1, 0, 0), new Vec3(0, 0, 1), new Vec3(0, 0, -1), new Vec3(0, 2, 0)}) {
			Vec3 spot = desired.add(offset);
			AABB box = player.getBoundingBox().move(spot.subtract(player.position()));
			if (spot.y >= player.level().getMinBuildHeight() && box.maxY < player.level().getMaxBuildHeight() && player.level().getWorldBorder().isWithinBounds(box)
					&& player.level().noCollision(player, box))
				return spot;
		}
		return null;
	}

	/**
	 * Run every tick and at each step; the slot packet goes out only when the selected slot
	 * actually changed.
	 */
	private static void hold(ServerPlayer player, Vec3 position, int slot, float yaw, float pitch) {
		allowHover(player, true);
		player.setPos(position);
		player.setDeltaMovement(Vec3.ZERO);
		player.setNoGravity(true);
		player.resetFallDistance();
		player.setSprinting(false);
		player.stopUsingItem();
		player.setYRot(yaw);
		player.setXRot(pitch);
		player.setYHeadRot(yaw);
		player.setYBodyRot(yaw);
		if (player.getInventory().selected != slot) {
			player.getInventory().selected = slot;
			player.connection.send(new ClientboundSetCarriedItemPacket(slot));
		}
		// Any open menu other than the player's own inventory is shut each time.
		if (player.containerMenu != player.inventoryMenu)
			player.closeContainer();
	}

	/**
	 * Restores the gravity saved at start, frees any target, drops hover, zeroes and sends motion,
	 * and unlocks the client at the current facing; the cooldown set in start stays.
	 */
	private static void finish(ServerPlayer player, State state) {
		ACTIVE.remove(player.getUUID());
		releaseTarget(state);
		allowHover(player, false);
		player.setNoGravity(state.gravity);
		player.setDeltaMovement(Vec3.ZERO);
		player.resetFallDistance();
		player.connection.send(new ClientboundSetEntityMotionPacket(player));
		sendLock(player, false, state.slot, player.getYRot(), player.getXRot());
		visual(player, 2);
	}

	/**
	 * The modifier is transient so it is not saved with the player; a player without the attribute
	 * is skipped.
	 */
	private static void allowHover(ServerPlayer player, boolean allow) {
		AttributeInstance attribute = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
		if (attribute == null)
			return;
		if (!allow)
			attribute.removeModifier(FLIGHT);
		else if (!attribute.hasModifier(FLIGHT))
			attribute.addTransientModifier(new AttributeModifier(FLIGHT, 1, AttributeModifier.Operation.ADD_VALUE));
	}

	private static void visual(ServerPlayer player, int phase) {
		// The visual goes to every player in the user's dimension, not just the user.
		PacketDistributor.sendToPlayersInDimension(player.serverLevel(), new ShellshotVisualMessage(player.getUUID(), phase), new CustomPacketPayload[0]);
	}

	private static void sendLock(ServerPlayer player, boolean locked, int slot, float yaw, float pitch) {
		PacketDistributor.sendToPlayer(player, new JusticeLockMessage(locked, slot, yaw, pitch), new CustomPacketPayload[0]);
	}

	@SubscribeEvent
	public static void stopping(ServerStoppingEvent event) {
		// Iterates a copy because finish removes entries from ACTIVE.
		for (State state : new ArrayList<>(ACTIVE.values()))
			finish(state.player, state);
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
		cleanup(event.getEntity());
	}

	@SubscribeEvent
	public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		cleanup(event.getEntity());
	}

	@SubscribeEvent
	public static void death(LivingDeathEvent event) {
		cleanup(event.getEntity());
	}

	/**
	 * Ends the entity's own counter, and if it was held, frees it and sends its captor home
	 * instead of ending the captor's counter.
	 */
	private static void cleanup(Entity entity) {
		State own = ACTIVE.get(entity.getUUID());
		if (own != null && entity instanceof ServerPlayer player)
			finish(player, own);
		State caught = CAPTURED.get(entity.getUUID());
		if (caught != null) {
			releaseTarget(caught);
			caught.sequence.returnHome();
			visual(caught.player, 0);
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void rightBlock(PlayerInteractEvent.RightClickBlock e) {
		if (isInputLocked(e.getEntity()))
			e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void rightItem(PlayerInteractEvent.RightClickItem e) {
		if (isInputLocked(e.getEntity()))
			e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void entity(PlayerInteractEvent.EntityInteract e) {
		if (isInputLocked(e.getEntity()))
			e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void specific(PlayerInteractEvent.EntityInteractSpecific e) {
		if (isInputLocked(e.getEntity()))
			e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void leftBlock(PlayerInteractEvent.LeftClickBlock e) {
		if (isInputLocked(e.getEntity()))
			e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void use(LivingEntityUseItemEvent.Start e) {
		if (isInputLocked(e.getEntity()))
			e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void using(LivingEntityUseItemEvent.Tick e) {
		if (isInputLocked(e.getEntity()))
			e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void swap(LivingSwapItemsEvent.Hands e) {
		if (isInputLocked(e.getEntity()))
			e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void blockBreak(BlockEvent.BreakEvent e) {
		if (isInputLocked(e.getPlayer()))
			e.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void toss(ItemTossEvent e) {
		if (isInputLocked(e.getPlayer())) {
			e.setCanceled(true);
			// The stack is put back into the inventory so cancelling the toss does not lose it.
			e.getPlayer().getInventory().add(e.getEntity().getItem());
		}
	}

	/**
	 * Per-counter data for a user and its held target; the target fields hold what is saved from
	 * or forced on that target.
	 */
	private static final class State {
		final ServerPlayer player;
		final ServerLevel level;
		final JusticeCounterSequence sequence = new JusticeCounterSequence();
		/**
		 * Holds isNoGravity at start, restored by finish.
		 */
		final boolean gravity;
		final float originalYaw;
		final float originalPitch;
		LivingEntity target;
		Vec3 anchor;
		Vec3 original;
		Vec3 targetAnchor;
		Vec3 targetMotion = Vec3.ZERO;
		int slot;
		int targetSlot;
		int age;
		float yaw;
		float pitch;
		float targetYaw;
		float targetPitch;
		boolean captured;
		boolean targetGravity;
		boolean targetAi;

		State(ServerPlayer player) {
			this.player = player;
			this.level = player.serverLevel();
			this.gravity = player.isNoGravity();
			// Both start at the start position; anchor moves with each teleport, while original
			// changes only when the counter triggers.
			this.anchor = this.original = player.position();
			this.slot = player.getInventory().selected;
			this.originalYaw = this.yaw = player.getYRot();
			this.originalPitch = this.pitch = player.getXRot();
		}
	}
}
