/*
 * Runs the Nightmare power on the server: a Moonbeam move, a Hallucination move and passive night
 * buffs. moonbeam and hallucination check the caster and a per-owner cooldown, then store a state
 * object in one of the static maps keyed by the owner's UUID. onPlayerTick advances every state
 * the owner holds once per tick: it spawns particles, moves and damages entities, and sends
 * hallucination packets to the one targeted player. It drops each state when its time runs out.
 * Logout, death and losing the power all go through clearForPlayer. Attacks and interactions by
 * the owner end a hidden night hallucination early.
 */
package net.mcreator.servermod.procedures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.mcreator.servermod.network.NightmareHallucinationMessage;
import net.mcreator.servermod.network.PuppetFullInvisibilityMessage;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

@EventBusSubscriber
public class NightmarePowerProcedure {
	private static final double RANGE = 48.0;
	/**
	 * Moves use game ticks at 20 per second, so 400 ticks is a 20 second Moonbeam cooldown.
	 */
	private static final int MOONBEAM_COOLDOWN_TICKS = 400;
	private static final int HALLUCINATION_DURATION_TICKS = 400;
	private static final int HALLUCINATION_COOLDOWN_TICKS = 200;
	/**
	 * Hallucination positions are resent only on even game ticks, halving the packet rate.
	 */
	private static final int HALLUCINATION_SYNC_INTERVAL = 2;
	/**
	 * The pillar is drawn as layers 0 through 72 inclusive, 73 in all, about 0.47 blocks apart
	 * over its 34-block height.
	 */
	private static final int NIGHT_PILLAR_VISUAL_LAYERS = 72;
	private static final int DAY_WARNING_TICKS = 10;
	private static final int DAY_BEAM_TICKS = 60;
	private static final double NIGHT_PULL_RADIUS = 10.0;
	private static final double NIGHT_CORE_RADIUS = 2.25;
	private static final double NIGHT_PILLAR_HEIGHT = 34.0;
	private static final double DAY_BEAM_RADIUS = 2.1;
	private static final double HALLUCINATION_TARGET_RANGE = 36.0;
	private static final double HALLUCINATION_CHASE_SPEED = 0.34;
	private static final double HALLUCINATION_STOP_RANGE = 1.75;
	private static final double HALLUCINATION_SWING_VERIFY_RANGE = 5.25;
	private static final float HALLUCINATION_DAMAGE = 2.0F;
	private static final double NIGHT_HALLUCINATION_VIEW_RADIUS = 64.0;
	private static final int NIGHT_VISION_REFRESH_TICKS = 60;
	private static final int NIGHT_VISION_DURATION_TICKS = 320;
	/**
	 * Used with ADD_MULTIPLIED_TOTAL, so 0.50 raises night speed and attack damage to 1.5 times
	 * their totals.
	 */
	private static final double NIGHTMARE_NIGHT_BONUS = 0.50;
	/**
	 * Incoming damage at night is scaled by this, so a 6-point hit becomes 4.
	 */
	private static final float NIGHTMARE_NIGHT_DAMAGE_MULTIPLIER = 2.0F / 3.0F;
	/**
	 * Fixed ids let each tick update the same modifier in place and let removeModifier find it
	 * again.
	 */
	private static final ResourceLocation NIGHTMARE_NIGHT_SPEED = ResourceLocation.fromNamespaceAndPath("servermod", "nightmare_night_speed");
	private static final ResourceLocation NIGHTMARE_NIGHT_DAMAGE = ResourceLocation.fromNamespaceAndPath("servermod", "nightmare_night_damage");
	private static final double NIGHT_PULL_SPEED = 0.08;
	private static final double DAY_PUSH_SPEED = 1.15;
	private static final float NIGHT_DAMAGE = 2.0F;
	private static final float DAY_DAMAGE = 4.0F;
	private static final DustParticleOptions BLACK_DUST = new DustParticleOptions(new Vector3f(0.0F, 0.0F, 0.0F), 1.45F);
	private static final DustParticleOptions CYAN_DUST = new DustParticleOptions(new Vector3f(0.0F, 0.95F, 1.0F), 1.25F);
	/**
	 * Slots copied into every hallucination packet, in this order, so the viewer sees the owner's
	 * armour and held items.
	 */
	private static final EquipmentSlot[] HALLUCINATION_EQUIPMENT = {
			EquipmentSlot.HEAD,
			EquipmentSlot.CHEST,
			EquipmentSlot.LEGS,
			EquipmentSlot.FEET,
			EquipmentSlot.MAINHAND,
			EquipmentSlot.OFFHAND
	};

	/**
	 * Each map holds at most one entry per owner UUID. These maps are static, so they are shared
	 * across all levels and hold state only while the server runs.
	 */
	private static final Map<UUID, Long> MOONBEAM_COOLDOWNS = new HashMap<>();
	private static final Map<UUID, Long> HALLUCINATION_COOLDOWNS = new HashMap<>();
	/**
	 * A new Moonbeam replaces the old entry in whichever of the pillar or beam maps it used,
	 * because clearMoonbeamForPlayer runs first.
	 */
	private static final Map<UUID, NightPillarState> ACTIVE_NIGHT_PILLARS = new HashMap<>();
	private static final Map<UUID, DayBeamState> ACTIVE_DAY_BEAMS = new HashMap<>();
	private static final Map<UUID, DayHallucinationState> ACTIVE_DAY_HALLUCINATIONS = new HashMap<>();
	private static final Map<UUID, NightHallucinationState> ACTIVE_NIGHT_HALLUCINATIONS = new HashMap<>();
	private static final Random RANDOM = new Random();

	/**
	 * Ignores non-player and client-side callers, and frozen players. The cast branches on the
	 * time of day: at night it places a pillar where the player aims, and by day it starts a
	 * straight beam from the eye.
	 */
	public static void moonbeam(Entity entity) {
		if (!(entity instanceof ServerPlayer player) || player.level().isClientSide()) {
			return;
		}
		if (TimePowerProcedure.isEntityFrozen(player)) {
			return;
		}
		if (!hasNightmare(player)) {
			player.displayClientMessage(Component.literal("You need Nightmare to use Moonbeam."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level)) {
			return;
		}

		// Casting ends any hidden state first, so the caster shows up again on the target's
		// screen.
		revealIfHallucinationHidden(player);
		long gameTime = level.getGameTime();
		long cooldownUntil = MOONBEAM_COOLDOWNS.getOrDefault(player.getUUID(), 0L);
		if (MoveCooldowns.active(player, cooldownUntil)) {
			// Converts the ticks left into whole seconds, rounding up: 130 ticks left gives 6.5,
			// shown as 7s.
			int remainingSeconds = Mth.ceil((cooldownUntil - gameTime) / 20.0);
			player.displayClientMessage(Component.literal("Moonbeam is on cooldown for " + remainingSeconds + "s."), true);
			return;
		}

		boolean createdMoonbeam = false;
		// The old moonbeam is removed before a new one is stored, even when the night branch below
		// ends up creating nothing.
		clearMoonbeamForPlayer(player);
		if (level.isNight()) {
			Vec3 point = aimedPoint(player, RANGE);
			BlockPos blockPos = BlockPos.containing(point);
			// Clamps the base height so the whole 34-block pillar fits between one block above the
			// minimum build height and one block below the maximum. With a maximum of 320, the
			// base can be at most 285.
			Vec3 base = new Vec3(point.x, Mth.clamp(point.y, level.getMinBuildHeight() + 1.0, level.getMaxBuildHeight() - NIGHT_PILLAR_HEIGHT - 1.0), point.z);
			if (level.hasChunkAt(blockPos)) {
				// endTick is Long.MAX_VALUE, so the pillar lasts until night ends, the owner
				// changes level, or a recast or clear removes it.
				ACTIVE_NIGHT_PILLARS.put(player.getUUID(), new NightPillarState(level, player.getUUID(), base, Long.MAX_VALUE, new HashMap<>(), new HashMap<>(), new HashSet<>()));
				createdMoonbeam = true;
			}
		} else {
			Vec3 start = player.getEyePosition();
			Vec3 end = aimedPoint(player, RANGE);
			// When the aimed point is within one block of the eye, the beam is pushed out to 8
			// blocks along the look direction so it has a usable length.
			if (start.distanceToSqr(end) < 1.0) {
				end = start.add(safeLook(player).scale(8.0));
			}
			// The beam warns for 10 ticks, then fires for 60: cast at tick 1000, it warms up until
			// 1010 and ends at 1070.
			ACTIVE_DAY_BEAMS.put(player.getUUID(), new DayBeamState(level, player.getUUID(), start, end, gameTime + DAY_WARNING_TICKS, gameTime + DAY_WARNING_TICKS + DAY_BEAM_TICKS, new HashSet<>()));
			spawnWarningLine(level, start, end);
			createdMoonbeam = true;
		}

		// The cooldown starts only if a state was stored, so a pillar aimed into an unloaded chunk
		// costs nothing.
		if (createdMoonbeam) {
			MOONBEAM_COOLDOWNS.put(player.getUUID(), gameTime + MOONBEAM_COOLDOWN_TICKS);
		}
	}

	/**
	 * Has the same caster checks as moonbeam, but also needs a player in the caster's view. Night
	 * and day give different hallucination types.
	 */
	public static void hallucination(Entity entity) {
		if (!(entity instanceof ServerPlayer player) || player.level().isClientSide()) {
			return;
		}
		if (TimePowerProcedure.isEntityFrozen(player)) {
			return;
		}
		if (!hasNightmare(player)) {
			player.displayClientMessage(Component.literal("You need Nightmare to use Hallucination."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level)) {
			return;
		}

		revealIfHallucinationHidden(player);
		long gameTime = level.getGameTime();
		long cooldownUntil = HALLUCINATION_COOLDOWNS.getOrDefault(player.getUUID(), 0L);
		if (MoveCooldowns.active(player, cooldownUntil)) {
			int remainingSeconds = Mth.ceil((cooldownUntil - gameTime) / 20.0);
			player.displayClientMessage(Component.literal("Hallucination is on cooldown for " + remainingSeconds + "s."), true);
			return;
		}

		// No cooldown is spent when no one is targeted, because the method returns before the
		// cooldown is set.
		ServerPlayer target = findLookPlayer(player, HALLUCINATION_TARGET_RANGE);
		if (target == null) {
			player.displayClientMessage(Component.literal("Look toward a player to use Hallucination."), true);
			return;
		}

		clearHallucinationsForPlayer(player);
		boolean started = false;
		if (level.isNight()) {
			// nextCloneTick equals the current tick, so the first clone appears on the next player
			// tick. The first hide comes 20 to 99 ticks later.
			ACTIVE_NIGHT_HALLUCINATIONS.put(player.getUUID(), new NightHallucinationState(level, player.getUUID(), target.getUUID(), gameTime + HALLUCINATION_DURATION_TICKS, gameTime, gameTime + 20L + RANDOM.nextInt(80)));
			started = true;
		} else {
			// The day hallucination starts at the owner's feet, 0.05 above, and is sent at once
			// with the attacking flag set.
			Vec3 spawn = player.position().add(0.0, 0.05, 0.0);
			DayHallucinationState state = new DayHallucinationState(level, player.getUUID(), target.getUUID(), UUID.randomUUID(), spawn, gameTime + HALLUCINATION_DURATION_TICKS);
			ACTIVE_DAY_HALLUCINATIONS.put(player.getUUID(), state);
			syncDayHallucination(player, target, state, true);
			started = true;
		}

		if (started) {
			HALLUCINATION_COOLDOWNS.put(player.getUUID(), gameTime + HALLUCINATION_COOLDOWN_TICKS);
		}
	}

	/**
	 * Every entity loses its moonbeam here, but only a ServerPlayer also has its passive buffs and
	 * hallucinations cleared.
	 */
	public static void clearForPlayer(Entity entity) {
		if (entity == null) {
			return;
		}
		clearMoonbeamForPlayer(entity);
		if (entity instanceof ServerPlayer player) {
			clearNightmarePassive(player);
			clearHallucinationsForPlayer(player);
		}
	}

	/**
	 * Called from casts and from every attack or interaction handler below, so any such act ends a
	 * hidden night hallucination.
	 */
	public static void revealIfHallucinationHidden(Entity entity) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}
		NightHallucinationState state = ACTIVE_NIGHT_HALLUCINATIONS.get(player.getUUID());
		if (state != null && state.hidden) {
			setNightHallucinationHidden(player, state, false);
		}
	}

	private static void clearMoonbeamForPlayer(Entity entity) {
		ACTIVE_NIGHT_PILLARS.remove(entity.getUUID());
		ACTIVE_DAY_BEAMS.remove(entity.getUUID());
	}

	/**
	 * Runs every tick for a Nightmare holder. Night vision is re-added only when missing or at 260
	 * ticks or less, so the 320-tick effect is refreshed about every 60 ticks and is never seen
	 * running out.
	 */
	private static void applyNightmarePassive(ServerPlayer player) {
		MobEffectInstance nightVision = player.getEffect(MobEffects.NIGHT_VISION);
		if (nightVision == null || nightVision.getDuration() <= NIGHT_VISION_REFRESH_TICKS + 200) {
			// No ambient flag, no particles and no icon; clearNightmarePassive uses these traits
			// to recognise this effect.
			player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, NIGHT_VISION_DURATION_TICKS, 0, false, false, false));
		}

		// Day or night is checked each tick, so the buffs switch on and off at dusk and dawn
		// without extra events.
		if (player.level().isNight()) {
			addOrUpdate(player, Attributes.MOVEMENT_SPEED, NIGHTMARE_NIGHT_SPEED, NIGHTMARE_NIGHT_BONUS);
			addOrUpdate(player, Attributes.ATTACK_DAMAGE, NIGHTMARE_NIGHT_DAMAGE, NIGHTMARE_NIGHT_BONUS);
		} else {
			removeModifier(player, Attributes.MOVEMENT_SPEED, NIGHTMARE_NIGHT_SPEED);
			removeModifier(player, Attributes.ATTACK_DAMAGE, NIGHTMARE_NIGHT_DAMAGE);
		}
	}

	private static void clearNightmarePassive(ServerPlayer player) {
		MobEffectInstance nightVision = player.getEffect(MobEffects.NIGHT_VISION);
		// Only removes a night-vision effect that looks like the passive one: particles hidden, no
		// icon, and at most 320 ticks left. A potion effect with visible particles or a longer
		// duration stays.
		if (nightVision != null && !nightVision.isVisible() && !nightVision.showIcon() && nightVision.getDuration() <= NIGHT_VISION_DURATION_TICKS) {
			player.removeEffect(MobEffects.NIGHT_VISION);
		}
		removeModifier(player, Attributes.MOVEMENT_SPEED, NIGHTMARE_NIGHT_SPEED);
		removeModifier(player, Attributes.ATTACK_DAMAGE, NIGHTMARE_NIGHT_DAMAGE);
	}

	private static void addOrUpdate(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, double amount) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance != null) {
			// addOrUpdateTransientModifier replaces the modifier with the same id, so applying it
			// each tick never stacks the bonus.
			instance.addOrUpdateTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
		}
	}

	private static void removeModifier(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance != null) {
			instance.removeModifier(id);
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		if (!hasNightmare(player)) {
			clearForPlayer(player);
			return;
		}
		applyNightmarePassive(player);
		tickNightPillar(player);
		tickDayBeam(player);
		tickDayHallucination(player);
		tickNightHallucination(player);
	}

	@SubscribeEvent
	public static void onNightmareIncomingDamage(LivingIncomingDamageEvent event) {
		// Zero or negative amounts are left as they are before the night reduction is checked.
		if (event.getAmount() <= 0.0F) {
			return;
		}
		if (event.getEntity() instanceof ServerPlayer player && hasNightmare(player) && player.level().isNight()) {
			event.setAmount(event.getAmount() * NIGHTMARE_NIGHT_DAMAGE_MULTIPLIER);
		}
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		clearForPlayer(event.getEntity());
	}

	@SubscribeEvent
	public static void onPlayerDeath(LivingDeathEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			clearForPlayer(player);
		}
	}

	@SubscribeEvent
	public static void onPlayerAttack(AttackEntityEvent event) {
		revealIfHallucinationHidden(event.getEntity());
	}

	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		revealIfHallucinationHidden(event.getEntity());
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		revealIfHallucinationHidden(event.getEntity());
	}

	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		revealIfHallucinationHidden(event.getEntity());
	}

	@SubscribeEvent
	public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		revealIfHallucinationHidden(event.getEntity());
	}

	/**
	 * The pillar is removed as soon as it becomes day or the owner is in another level. Otherwise
	 * it draws and affects entities every tick.
	 */
	private static void tickNightPillar(ServerPlayer owner) {
		NightPillarState state = ACTIVE_NIGHT_PILLARS.get(owner.getUUID());
		if (state == null) {
			return;
		}
		long gameTime = state.level().getGameTime();
		if (!state.level().isNight() || gameTime >= state.endTick() || owner.level() != state.level()) {
			ACTIVE_NIGHT_PILLARS.remove(owner.getUUID());
			return;
		}

		spawnNightPillar(state, gameTime);
		affectNightPillar(owner, state, gameTime);
	}

	/**
	 * While gameTime is before warmupEndTick only the warning line is redrawn. Afterwards the beam
	 * draws and pushes entities each tick until endTick.
	 */
	private static void tickDayBeam(ServerPlayer owner) {
		DayBeamState state = ACTIVE_DAY_BEAMS.get(owner.getUUID());
		if (state == null) {
			return;
		}
		long gameTime = state.level().getGameTime();
		if (gameTime >= state.endTick() || owner.level() != state.level()) {
			ACTIVE_DAY_BEAMS.remove(owner.getUUID());
			return;
		}
		if (gameTime < state.warmupEndTick()) {
			spawnWarningLine(state.level(), state.start(), state.end());
			return;
		}

		spawnDayBeam(state, gameTime);
		affectDayBeam(owner, state);
	}

	/**
	 * Clears everything if the time is up, the owner has left the level or died, or the target is
	 * gone, dead or spectating.
	 */
	private static void tickDayHallucination(ServerPlayer owner) {
		DayHallucinationState state = ACTIVE_DAY_HALLUCINATIONS.get(owner.getUUID());
		if (state == null) {
			return;
		}
		ServerLevel level = state.level;
		long gameTime = level.getGameTime();
		if (gameTime >= state.endTick || owner.level() != level || !owner.isAlive()) {
			clearHallucinationsForPlayer(owner);
			return;
		}

		Entity entity = level.getEntity(state.targetId);
		if (!(entity instanceof ServerPlayer target) || !target.isAlive() || target.isSpectator()) {
			clearHallucinationsForPlayer(owner);
			return;
		}

		Vec3 targetPoint = target.position();
		Vec3 toTarget = targetPoint.subtract(state.position);
		double distance = toTarget.length();
		// Moves at most 0.34 blocks a tick toward the target's feet and stops once within 1.75
		// blocks. From 10 blocks away, it takes about 25 ticks to arrive.
		if (distance > HALLUCINATION_STOP_RANGE) {
			double step = Math.min(HALLUCINATION_CHASE_SPEED, distance);
			state.position = state.position.add(toTarget.normalize().scale(step));
		}
		state.yaw = yawToward(state.position, target.getEyePosition());
		// Pitch is aimed from 1.5 blocks above the hallucination's feet, about head height, toward
		// the target's eyes.
		state.pitch = pitchToward(state.position.add(0.0, 1.5, 0.0), target.getEyePosition());

		if (gameTime % HALLUCINATION_SYNC_INTERVAL == 0L) {
			syncDayHallucination(owner, target, state, false);
		}
	}

	/**
	 * Has the same end conditions as the day version, then spawns clones on a random schedule,
	 * hides the owner when due, and moves or expires each clone.
	 */
	private static void tickNightHallucination(ServerPlayer owner) {
		NightHallucinationState state = ACTIVE_NIGHT_HALLUCINATIONS.get(owner.getUUID());
		if (state == null) {
			return;
		}
		ServerLevel level = state.level;
		long gameTime = level.getGameTime();
		if (gameTime >= state.endTick || owner.level() != level || !owner.isAlive()) {
			clearHallucinationsForPlayer(owner);
			return;
		}

		Entity entity = level.getEntity(state.targetId);
		if (!(entity instanceof ServerPlayer target) || !target.isAlive() || target.isSpectator()) {
			clearHallucinationsForPlayer(owner);
			return;
		}

		if (gameTime >= state.nextCloneTick) {
			spawnNightClone(owner, target, state, gameTime);
			// The next clone comes 12 to 37 ticks later.
			state.nextCloneTick = gameTime + 12L + RANDOM.nextInt(26);
		}

		if (!state.hidden && gameTime >= state.nextInvisibleTick) {
			setNightHallucinationHidden(owner, state, true);
		}

		// Removing through the iterator lets expired clones leave the map during the loop without
		// a ConcurrentModificationException.
		Iterator<NightCloneState> iterator = state.clones.values().iterator();
		while (iterator.hasNext()) {
			NightCloneState clone = iterator.next();
			if (gameTime >= clone.endTick) {
				// Each expired clone gets an explicit removal packet, since the target's client
				// knows nothing of server-side expiry.
				sendRemoveHallucination(target, clone.id);
				iterator.remove();
				continue;
			}

			Vec3 toTarget = target.position().subtract(clone.position);
			double distance = toTarget.length();
			if (distance > HALLUCINATION_STOP_RANGE) {
				double step = Math.min(HALLUCINATION_CHASE_SPEED, distance);
				clone.position = clone.position.add(toTarget.normalize().scale(step));
			}
			clone.yaw = yawToward(clone.position, target.getEyePosition());
			clone.pitch = pitchToward(clone.position.add(0.0, 1.5, 0.0), target.getEyePosition());
			if (gameTime % HALLUCINATION_SYNC_INTERVAL == 0L) {
				syncNightClone(owner, target, clone, false);
			}
		}
	}

	/**
	 * Handles a swing by target at a hallucination id. It acts only if that id belongs to a
	 * hallucination shown to this target in the same level, and the swing geometry checks out. It
	 * handles the first match found and returns.
	 */
	public static void handleHallucinationHit(ServerPlayer target, UUID hallucinationId) {
		if (target == null || hallucinationId == null || !(target.level() instanceof ServerLevel level)) {
			return;
		}

		Iterator<Map.Entry<UUID, DayHallucinationState>> dayIterator = ACTIVE_DAY_HALLUCINATIONS.entrySet().iterator();
		while (dayIterator.hasNext()) {
			Map.Entry<UUID, DayHallucinationState> entry = dayIterator.next();
			DayHallucinationState state = entry.getValue();
			if (state.level != level
					|| !state.targetId.equals(target.getUUID())
					|| !state.hallucinationId.equals(hallucinationId)) {
				continue;
			}
			if (!canSwingHitHallucination(target, state.position)) {
				continue;
			}

			ServerPlayer owner = level.getServer().getPlayerList().getPlayer(state.ownerId);
			punishHallucinationSwing(target, owner);
			sendRemoveHallucination(target, state.hallucinationId);
			// Hitting the day hallucination ends that owner's whole day state; the cooldown set at
			// cast time is not reset.
			dayIterator.remove();
			return;
		}

		for (NightHallucinationState state : ACTIVE_NIGHT_HALLUCINATIONS.values()) {
			if (state.level != level || !state.targetId.equals(target.getUUID())) {
				continue;
			}
			NightCloneState clone = state.clones.get(hallucinationId);
			if (clone == null) {
				continue;
			}
			if (!canSwingHitHallucination(target, clone.position)) {
				continue;
			}

			ServerPlayer owner = level.getServer().getPlayerList().getPlayer(state.ownerId);
			punishHallucinationSwing(target, owner);
			sendRemoveHallucination(target, clone.id);
			// At night only the clone that was hit is removed; the night state and its other
			// clones stay.
			state.clones.remove(clone.id);
			return;
		}
	}

	/**
	 * Accepts a swing only if the clone's centre, one block above its feet, is within 5.25 blocks
	 * of the eye and inside a cone whose dot product is over 0.45, about 63 degrees off the look
	 * direction. A clone 3 blocks straight ahead has a dot product of 1 and passes.
	 */
	private static boolean canSwingHitHallucination(ServerPlayer target, Vec3 position) {
		Vec3 eye = target.getEyePosition();
		Vec3 center = position.add(0.0, 1.0, 0.0);
		Vec3 toClone = center.subtract(eye);
		if (toClone.lengthSqr() > HALLUCINATION_SWING_VERIFY_RANGE * HALLUCINATION_SWING_VERIFY_RANGE) {
			return false;
		}
		// A near-zero offset has no direction to normalise, so such a swing is refused.
		if (toClone.lengthSqr() < 1.0E-3) {
			return false;
		}
		return target.getLookAngle().normalize().dot(toClone.normalize()) > 0.45;
	}

	/**
	 * Resetting invulnerableTime lets this hit land even right after other damage. The damage
	 * counts as the owner's attack when the owner is online and alive, otherwise as magic.
	 */
	private static void punishHallucinationSwing(ServerPlayer target, ServerPlayer owner) {
		target.invulnerableTime = 0;
		if (owner != null && owner.isAlive()) {
			target.hurt(owner.damageSources().playerAttack(owner), HALLUCINATION_DAMAGE);
		} else {
			target.hurt(target.damageSources().magic(), HALLUCINATION_DAMAGE);
		}
	}

	/**
	 * Removes both hallucination entries for the owner. Removal packets go only if the target is
	 * still online. A hidden owner is revealed before the night state is dropped.
	 */
	private static void clearHallucinationsForPlayer(ServerPlayer player) {
		DayHallucinationState dayState = ACTIVE_DAY_HALLUCINATIONS.remove(player.getUUID());
		if (dayState != null) {
			ServerPlayer target = dayState.level.getServer().getPlayerList().getPlayer(dayState.targetId);
			if (target != null) {
				sendRemoveHallucination(target, dayState.hallucinationId);
			}
		}

		NightHallucinationState nightState = ACTIVE_NIGHT_HALLUCINATIONS.remove(player.getUUID());
		if (nightState == null) {
			return;
		}
		if (nightState.hidden) {
			setNightHallucinationHidden(player, nightState, false);
		}
		ServerPlayer target = nightState.level.getServer().getPlayerList().getPlayer(nightState.targetId);
		for (NightCloneState clone : nightState.clones.values()) {
			if (target != null) {
				sendRemoveHallucination(target, clone.id);
			}
		}
	}

	/**
	 * Only the target receives the invisibility packet, so the owner stays visible to everyone
	 * else. Each reveal schedules the next hide 40 to 139 ticks ahead.
	 */
	private static void setNightHallucinationHidden(ServerPlayer player, NightHallucinationState state, boolean hidden) {
		state.hidden = hidden;
		ServerPlayer target = state.level.getServer().getPlayerList().getPlayer(state.targetId);
		if (hidden) {
			if (target != null) {
				syncFullInvisibility(target, player, true);
			}
		} else {
			state.nextInvisibleTick = player.level().getGameTime() + 40L + RANDOM.nextInt(100);
			if (target != null) {
				syncFullInvisibility(target, player, false);
			}
		}
	}

	private static void syncFullInvisibility(ServerPlayer viewer, ServerPlayer player, boolean hidden) {
		PacketDistributor.sendToPlayer(viewer, new PuppetFullInvisibilityMessage(player.getUUID(), hidden));
	}

	/**
	 * 72 percent of clones appear behind the owner, 2 to 6 blocks back and up to 2 blocks to
	 * either side. The rest appear at a random angle 2 to 6.5 blocks away. Every clone starts
	 * facing the target.
	 */
	private static void spawnNightClone(ServerPlayer owner, ServerPlayer target, NightHallucinationState state, long gameTime) {
		Vec3 forward = flatLook(owner);
		Vec3 offset;
		if (RANDOM.nextDouble() < 0.72) {
			Vec3 behind = forward.scale(-1.0);
			// Rotating the horizontal vector (x, z) to (-z, x) gives a sideways axis at a right
			// angle to it.
			Vec3 right = new Vec3(-behind.z, 0.0, behind.x);
			offset = behind.scale(2.0 + RANDOM.nextDouble() * 4.0).add(right.scale((RANDOM.nextDouble() - 0.5) * 4.0));
		} else {
			double angle = RANDOM.nextDouble() * Math.PI * 2.0;
			double distance = 2.0 + RANDOM.nextDouble() * 4.5;
			offset = new Vec3(Math.cos(angle) * distance, 0.0, Math.sin(angle) * distance);
		}

		Vec3 position = owner.position().add(offset.x, 0.05, offset.z);
		// Each clone lives 100 to 200 ticks; nextInt(101) gives 0 to 100.
		NightCloneState clone = new NightCloneState(UUID.randomUUID(), position, gameTime + 100L + RANDOM.nextInt(101));
		clone.yaw = yawToward(position, target.getEyePosition());
		clone.pitch = pitchToward(position.add(0.0, 1.5, 0.0), target.getEyePosition());
		state.clones.put(clone.id, clone);
		syncNightClone(owner, target, clone, false);
	}

	private static void syncDayHallucination(ServerPlayer owner, ServerPlayer target, DayHallucinationState state, boolean attacking) {
		// A visible time of 8 ticks lasts past the 2-tick resend interval, so the figure stays
		// shown between updates.
		PacketDistributor.sendToPlayer(target, hallucinationMessage(owner, state.hallucinationId, state.position, state.yaw, state.pitch, 8, attacking));
	}

	private static void syncNightClone(ServerPlayer owner, ServerPlayer target, NightCloneState clone, boolean attacking) {
		// Visible ticks are the clone's remaining life, clamped to 1 to 12. With 5 ticks left it
		// sends 5, with 50 left it sends 12. It never sends 0, which would be read as a removal.
		int visibleTicks = (int) Math.max(1L, Math.min(12L, clone.endTick - owner.level().getGameTime()));
		PacketDistributor.sendToPlayer(target, hallucinationMessage(owner, clone.id, clone.position, clone.yaw, clone.pitch, visibleTicks, attacking));
	}

	private static NightmareHallucinationMessage hallucinationMessage(ServerPlayer owner, UUID hallucinationId, Vec3 position, float yaw, float pitch, int visibleTicks, boolean attacking) {
		// Carries the owner's profile name and a copy of their equipment, so the figure looks like
		// the owner.
		return new NightmareHallucinationMessage(hallucinationId, owner.getUUID(), owner.getGameProfile().getName(), position.x, position.y, position.z, yaw, pitch, visibleTicks, attacking, equipmentSnapshot(owner));
	}

	/**
	 * Sends a removal to each player in the level within radius, comparing squared distances so no
	 * square root is needed.
	 */
	private static void sendRemoveHallucinationToNearby(ServerLevel level, UUID hallucinationId, Vec3 position, double radius) {
		for (ServerPlayer viewer : level.players()) {
			if (viewer.distanceToSqr(position) <= radius * radius) {
				sendRemoveHallucination(viewer, hallucinationId);
			}
		}
	}

	// A message with zero visible ticks and no equipment removes the hallucination on the viewer's side.
	private static void sendRemoveHallucination(ServerPlayer viewer, UUID hallucinationId) {
		// viewer's own UUID stands in the owner field because the removal needs no owner data.
		PacketDistributor.sendToPlayer(viewer, new NightmareHallucinationMessage(hallucinationId, viewer.getUUID(), "", 0.0, 0.0, 0.0, 0.0F, 0.0F, 0, false, List.of()));
	}

	private static List<ItemStack> equipmentSnapshot(ServerPlayer owner) {
		List<ItemStack> stacks = new ArrayList<>(HALLUCINATION_EQUIPMENT.length);
		for (EquipmentSlot slot : HALLUCINATION_EQUIPMENT) {
			// Each stack is copied so the packet holds the items as they were at this moment.
			stacks.add(owner.getItemBySlot(slot).copy());
		}
		return stacks;
	}

	/**
	 * Picks the best player in the view cone within range. The box search is a cube, so the exact
	 * distance check trims its corners. A candidate must be within about 44 degrees, a dot product
	 * of at least 0.72, and within a sideways limit of max(2.75, 20 percent of distance).
	 */
	private static ServerPlayer findLookPlayer(ServerPlayer player, double range) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = safeLook(player);
		AABB search = player.getBoundingBox().inflate(range);
		ServerPlayer best = null;
		double bestScore = Double.NEGATIVE_INFINITY;

		for (ServerPlayer target : player.serverLevel().getEntitiesOfClass(ServerPlayer.class, search, candidate -> candidate != player && candidate.isAlive() && !candidate.isSpectator())) {
			if (!player.hasLineOfSight(target)) {
				continue;
			}
			Vec3 toTarget = target.getBoundingBox().getCenter().subtract(eye);
			double distance = toTarget.length();
			if (distance < 1.0E-3 || distance > range) {
				continue;
			}
			double dot = look.dot(toTarget.normalize());
			// This is the perpendicular distance from the look ray, sin times distance. At 20
			// blocks with a dot product of 0.99 it is about 2.82, under the allowed 4.0. The score
			// is then 99 - 7 - 5.64 = 86.36.
			double sideways = Math.sqrt(Math.max(0.0, 1.0 - dot * dot)) * distance;
			double allowedSideways = Math.max(2.75, distance * 0.20);
			if (dot < 0.72 || sideways > allowedSideways) {
				continue;
			}
			double score = dot * 100.0 - distance * 0.35 - sideways * 2.0;
			if (score > bestScore) {
				bestScore = score;
				best = target;
			}
		}
		return best;
	}

	/**
	 * Searches a cube reaching 24 blocks from the point and keeps the closest valid living entity
	 * by squared distance, skipping the owner and ability-immune entities. It returns null if none
	 * is found.
	 */
	private static LivingEntity nearestLivingTo(ServerLevel level, Vec3 position, ServerPlayer owner) {
		AABB search = new AABB(position, position).inflate(24.0);
		LivingEntity best = null;
		double bestDistance = Double.MAX_VALUE;
		for (LivingEntity living : level.getEntitiesOfClass(LivingEntity.class, search,
				candidate -> candidate != owner && candidate.isAlive() && !candidate.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(candidate))) {
			double distance = living.distanceToSqr(position);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = living;
			}
		}
		return best;
	}

	/**
	 * Flattens the look onto the ground plane. Looking straight up or down leaves almost no
	 * horizontal part, so it falls back to a vector from the yaw, and then to +Z.
	 */
	private static Vec3 flatLook(ServerPlayer player) {
		Vec3 look = player.getLookAngle();
		Vec3 flat = new Vec3(look.x, 0.0, look.z);
		if (flat.lengthSqr() < 1.0E-3) {
			flat = new Vec3(-Mth.sin(player.getYRot() * Mth.DEG_TO_RAD), 0.0, Mth.cos(player.getYRot() * Mth.DEG_TO_RAD));
		}
		return flat.lengthSqr() < 1.0E-3 ? new Vec3(0.0, 0.0, 1.0) : flat.normalize();
	}

	private static float yawToward(Vec3 from, Vec3 to) {
		Vec3 direction = to.subtract(from);
		// Uses Minecraft's yaw convention: facing +Z gives atan2(1, 0) = 90 degrees, minus 90,
		// which is yaw 0.
		return (float) (Mth.atan2(direction.z, direction.x) * (180.0 / Math.PI)) - 90.0F;
	}

	private static float pitchToward(Vec3 from, Vec3 to) {
		Vec3 direction = to.subtract(from);
		double horizontal = Math.sqrt(direction.x * direction.x + direction.z * direction.z);
		// Negated because Minecraft pitch is positive when looking down, so a higher target gives
		// a negative pitch.
		return (float) -(Mth.atan2(direction.y, horizontal) * (180.0 / Math.PI));
	}

	private static void affectNightPillar(ServerPlayer owner, NightPillarState state, long gameTime) {
		Vec3 base = state.base();
		// The search box spans 10 blocks around the base horizontally, and from 2 below the base
		// to 4 above the pillar top. The radius and height checks below then trim it to a
		// cylinder.
		AABB area = new AABB(base.x - NIGHT_PULL_RADIUS, base.y - 2.0, base.z - NIGHT_PULL_RADIUS, base.x + NIGHT_PULL_RADIUS, base.y + NIGHT_PILLAR_HEIGHT + 4.0,
				base.z + NIGHT_PULL_RADIUS);

		for (LivingEntity target : state.level().getEntitiesOfClass(LivingEntity.class, area,
				candidate -> candidate != owner && candidate.isAlive() && !candidate.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(candidate))) {
			// An entity that has been flung is ignored for the rest of this pillar's life.
			if (state.flungTargets().contains(target.getUUID())) {
				continue;
			}
			Vec3 toAxis = new Vec3(base.x - target.getX(), 0.0, base.z - target.getZ());
			double horizontalDistance = toAxis.length();
			if (horizontalDistance > NIGHT_PULL_RADIUS || target.getY() > base.y + NIGHT_PILLAR_HEIGHT) {
				continue;
			}

			// Outside the 2.25-block core, horizontal speed is damped to 60 percent and 0.08 is
			// added toward the axis, leaving vertical motion alone, so entities drift inward.
			if (horizontalDistance > NIGHT_CORE_RADIUS) {
				Vec3 pull = toAxis.normalize().scale(NIGHT_PULL_SPEED);
				Vec3 motion = target.getDeltaMovement();
				target.setDeltaMovement(motion.x * 0.6 + pull.x, motion.y, motion.z * 0.6 + pull.z);
				markMoved(target);
				continue;
			}

			// The first time an entity enters the core it is given a goal height 12 to 30 blocks
			// above its current Y. computeIfAbsent keeps that goal fixed on later ticks.
			CaptureState capture = state.captures().computeIfAbsent(target.getUUID(), uuid -> new CaptureState(target.getY() + 12.0 + RANDOM.nextDouble() * 18.0));
			Vec3 inward = horizontalDistance < 0.05 ? Vec3.ZERO : toAxis.normalize().scale(0.11);
			// An entity almost on the axis has no inward direction, so a random sideways push
			// replaces the tangent.
			Vec3 tangent = horizontalDistance < 0.05 ? randomHorizontal(0.22) : new Vec3(-toAxis.z, 0.0, toAxis.x).normalize().scale(0.24);
			// Rises 0.32 a tick while circling the axis, and is spun 65 degrees a tick.
			target.setDeltaMovement(inward.x + tangent.x, 0.32, inward.z + tangent.z);
			target.setYRot(target.getYRot() + 65.0F);
			target.yBodyRot = target.getYRot();
			target.yHeadRot = target.getYRot();
			markMoved(target);

			Long lastDamageTick = state.lastDamageTicks().get(target.getUUID());
			// Core damage lands at most once per 20 ticks for each entity: 2 points a second while
			// it is lifted.
			if (lastDamageTick == null || gameTime - lastDamageTick >= 20L) {
				target.invulnerableTime = 0;
				target.hurt(owner.damageSources().playerAttack(owner), NIGHT_DAMAGE);
				state.lastDamageTicks().put(target.getUUID(), gameTime);
			}

			// On reaching its goal height the entity is thrown sideways at 1.35 and upward by 0.45
			// to 0.8. Its capture records are cleared and it is marked as flung.
			if (target.getY() >= capture.goalY()) {
				Vec3 fling = randomHorizontal(1.35).add(0.0, 0.45 + RANDOM.nextDouble() * 0.35, 0.0);
				target.setDeltaMovement(fling);
				markMoved(target);
				state.captures().remove(target.getUUID());
				state.lastDamageTicks().remove(target.getUUID());
				state.flungTargets().add(target.getUUID());
			}
		}
	}

	/**
	 * Hits entities whose centre is within 2.1 blocks of the beam segment. The box is padded by
	 * 0.8 more so the cheap search does not miss edge cases.
	 */
	private static void affectDayBeam(ServerPlayer owner, DayBeamState state) {
		Vec3 start = state.start();
		Vec3 end = state.end();
		Vec3 direction = end.subtract(start).normalize();
		AABB area = segmentBox(start, end, DAY_BEAM_RADIUS + 0.8);

		for (LivingEntity target : state.level().getEntitiesOfClass(LivingEntity.class, area,
				candidate -> candidate != owner && candidate.isAlive() && !candidate.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(candidate))) {
			Vec3 center = target.getBoundingBox().getCenter();
			if (distanceToSegmentSqr(center, start, end) > DAY_BEAM_RADIUS * DAY_BEAM_RADIUS) {
				continue;
			}

			// Keeps 20 percent of current velocity and adds 1.15 along the beam each tick, so
			// anything inside is carried along it.
			Vec3 motion = target.getDeltaMovement().scale(0.20).add(direction.scale(DAY_PUSH_SPEED));
			target.setDeltaMovement(motion);
			markMoved(target);

			// Set.add returns false for an entity already hit, so each entity takes DAY_DAMAGE
			// once per beam even though it is pushed every tick.
			if (!state.hitTargets().add(target.getUUID())) {
				continue;
			}
			target.invulnerableTime = 0;
			target.hurt(owner.damageSources().playerAttack(owner), DAY_DAMAGE);
		}
	}

	/**
	 * Redrawn every tick. gameTime in the angles turns the spirals over time. The black spiral
	 * makes 3.5 turns up the pillar, 7 pi, and the cyan one 4.5 turns, 9 pi.
	 */
	private static void spawnNightPillar(NightPillarState state, long gameTime) {
		Vec3 base = state.base();
		for (int layer = 0; layer <= NIGHT_PILLAR_VISUAL_LAYERS; layer++) {
			double progress = layer / (double) NIGHT_PILLAR_VISUAL_LAYERS;
			double y = base.y + progress * NIGHT_PILLAR_HEIGHT;
			double blackAngle = gameTime * 0.22 + progress * Math.PI * 7.0;
			double cyanAngle = gameTime * 0.34 + progress * Math.PI * 9.0;
			// The black radius swings between 0.4 and 0.9 of the core radius, about 0.9 to 2.0
			// blocks.
			double blackRadius = NIGHT_CORE_RADIUS * (0.65 + 0.25 * Math.sin(progress * Math.PI * 3.0 + gameTime * 0.08));

			state.level().sendParticles(BLACK_DUST, base.x, y, base.z, 4, 0.32, 0.08, 0.32, 0.015);
			state.level().sendParticles(BLACK_DUST, base.x + Math.cos(blackAngle) * blackRadius, y, base.z + Math.sin(blackAngle) * blackRadius, 6, 0.16, 0.08, 0.16, 0.015);
			state.level().sendParticles(BLACK_DUST, base.x + Math.cos(blackAngle + Math.PI * 0.55) * (blackRadius * 0.48), y, base.z + Math.sin(blackAngle + Math.PI * 0.55) * (blackRadius * 0.48),
					3, 0.11, 0.06, 0.11, 0.01);
			state.level().sendParticles(CYAN_DUST, base.x + Math.cos(cyanAngle) * NIGHT_CORE_RADIUS, y, base.z + Math.sin(cyanAngle) * NIGHT_CORE_RADIUS, 3, 0.035, 0.035, 0.035, 0.0);
			state.level().sendParticles(CYAN_DUST, base.x + Math.cos(cyanAngle + Math.PI) * (NIGHT_CORE_RADIUS * 0.72), y, base.z + Math.sin(cyanAngle + Math.PI) * (NIGHT_CORE_RADIUS * 0.72), 3, 0.035,
					0.035, 0.035, 0.0);
			if (layer % 2 == 0) {
				double tightAngle = cyanAngle + Math.PI / 2.0;
				state.level().sendParticles(CYAN_DUST, base.x + Math.cos(tightAngle) * (NIGHT_CORE_RADIUS * 0.42), y, base.z + Math.sin(tightAngle) * (NIGHT_CORE_RADIUS * 0.42), 2, 0.025, 0.025, 0.025, 0.0);
			}
		}
	}

	private static void spawnWarningLine(ServerLevel level, Vec3 start, Vec3 end) {
		// Uses 2.5 points a block with at least 8 segments, both ends included. A 20-block line
		// has 50 segments and 51 points.
		int points = Math.max(8, Mth.ceil(start.distanceTo(end) * 2.5));
		for (int i = 0; i <= points; i++) {
			Vec3 point = start.lerp(end, i / (double) points);
			level.sendParticles(CYAN_DUST, point.x, point.y, point.z, 2, 0.015, 0.015, 0.015, 0.0);
		}
	}

	private static void spawnDayBeam(DayBeamState state, long gameTime) {
		Vec3 start = state.start();
		Vec3 end = state.end();
		Vec3 direction = end.subtract(start).normalize();
		// The basis gives two axes at right angles to the beam, so the helix circles the beam's
		// own axis at any aim.
		Basis basis = basisFor(direction);
		double length = start.distanceTo(end);
		// Uses 1.6 points a block with at least 10 segments. The helix makes 4 turns over the
		// beam's full length, 8 pi.
		int points = Math.max(10, Mth.ceil(length * 1.6));

		for (int i = 0; i <= points; i++) {
			double progress = i / (double) points;
			Vec3 center = start.lerp(end, progress);
			double angle = gameTime * 0.38 + progress * Math.PI * 8.0;
			Vec3 cyanOne = center.add(basis.right().scale(Math.cos(angle) * DAY_BEAM_RADIUS)).add(basis.up().scale(Math.sin(angle) * DAY_BEAM_RADIUS));
			Vec3 cyanTwo = center.add(basis.right().scale(Math.cos(angle + Math.PI) * DAY_BEAM_RADIUS * 0.72)).add(basis.up().scale(Math.sin(angle + Math.PI) * DAY_BEAM_RADIUS * 0.72));
			Vec3 black = center.add(basis.right().scale(Math.cos(angle + Math.PI / 2.0) * DAY_BEAM_RADIUS * 0.85)).add(basis.up().scale(Math.sin(angle + Math.PI / 2.0) * DAY_BEAM_RADIUS * 0.85));

			state.level().sendParticles(BLACK_DUST, black.x, black.y, black.z, 3, 0.18, 0.18, 0.18, 0.020);
			state.level().sendParticles(CYAN_DUST, cyanOne.x, cyanOne.y, cyanOne.z, 1, 0.035, 0.035, 0.035, 0.0);
			state.level().sendParticles(CYAN_DUST, cyanTwo.x, cyanTwo.y, cyanTwo.z, 1, 0.035, 0.035, 0.035, 0.0);
		}
	}

	private static Vec3 aimedPoint(ServerPlayer player, double range) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = safeLook(player);
		Vec3 end = eye.add(look.scale(range));
		// Traces against block collision shapes and passes through fluids. A hit returns the hit
		// point; a miss returns the point at full range.
		BlockHitResult hit = player.level().clip(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		if (hit.getType() != HitResult.Type.MISS) {
			return hit.getLocation();
		}
		return end;
	}

	private static Vec3 safeLook(ServerPlayer player) {
		Vec3 direction = player.getLookAngle().normalize();
		// Falls back to +Z if normalising leaves a near-zero vector.
		if (direction.lengthSqr() < 1.0E-3) {
			return new Vec3(0.0, 0.0, 1.0);
		}
		return direction;
	}

	private static double distanceToSegmentSqr(Vec3 point, Vec3 start, Vec3 end) {
		Vec3 segment = end.subtract(start);
		double lengthSqr = segment.lengthSqr();
		if (lengthSqr < 1.0E-6) {
			return point.distanceToSqr(start);
		}
		// Projects the point onto the segment and clamps to the ends. For a segment from (0,0,0)
		// to (10,0,0) and the point (12,1,0), t is clamped from 1.2 to 1, so the result is the
		// squared distance to the end point: 5.
		double t = Mth.clamp(point.subtract(start).dot(segment) / lengthSqr, 0.0, 1.0);
		return point.distanceToSqr(start.add(segment.scale(t)));
	}

	private static AABB segmentBox(Vec3 start, Vec3 end, double inflate) {
		return new AABB(Math.min(start.x, end.x) - inflate, Math.min(start.y, end.y) - inflate, Math.min(start.z, end.z) - inflate, Math.max(start.x, end.x) + inflate,
				Math.max(start.y, end.y) + inflate, Math.max(start.z, end.z) + inflate);
	}

	private static Basis basisFor(Vec3 direction) {
		// The helper axis is switched when the direction is nearly vertical, because a cross
		// product with an almost parallel vector would be near zero.
		Vec3 helper = Math.abs(direction.y) < 0.9 ? new Vec3(0.0, 1.0, 0.0) : new Vec3(1.0, 0.0, 0.0);
		Vec3 right = direction.cross(helper).normalize();
		Vec3 up = right.cross(direction).normalize();
		return new Basis(right, up);
	}

	private static Vec3 randomHorizontal(double speed) {
		double angle = RANDOM.nextDouble() * Math.PI * 2.0;
		return new Vec3(Math.cos(angle) * speed, 0.0, Math.sin(angle) * speed);
	}

	/**
	 * hasImpulse makes the server send the new velocity. A player's own client controls its
	 * movement and only takes a server-set velocity when hurtMarked is set.
	 */
	private static void markMoved(Entity entity) {
		entity.hasImpulse = true;
		if (entity instanceof ServerPlayer player) {
			player.hurtMarked = true;
		}
	}

	private static boolean hasNightmare(ServerPlayer player) {
		// Every check in this class treats Nightmare as held when RiftPower equals 20.0.
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 20.0;
	}

	/**
	 * Mutable per-cast record for the single day hallucination. position, yaw and pitch are
	 * updated in place every tick.
	 */
	private static class DayHallucinationState {
		private final ServerLevel level;
		private final UUID ownerId;
		private final UUID targetId;
		private final UUID hallucinationId;
		private final long endTick;
		private Vec3 position;
		private float yaw;
		private float pitch;

		private DayHallucinationState(ServerLevel level, UUID ownerId, UUID targetId, UUID hallucinationId, Vec3 position, long endTick) {
			this.level = level;
			this.ownerId = ownerId;
			this.targetId = targetId;
			this.hallucinationId = hallucinationId;
			this.position = position;
			this.endTick = endTick;
		}
	}

	/**
	 * Per-cast record for the night hallucination. It owns the live clones keyed by clone id, and
	 * the schedule ticks that tickNightHallucination moves forward.
	 */
	private static class NightHallucinationState {
		private final ServerLevel level;
		private final UUID ownerId;
		private final UUID targetId;
		private final long endTick;
		private final Map<UUID, NightCloneState> clones = new HashMap<>();
		/**
		 * True while the owner is hidden from the target.
		 */
		private boolean hidden;
		private long nextCloneTick;
		private long nextInvisibleTick;

		private NightHallucinationState(ServerLevel level, UUID ownerId, UUID targetId, long endTick, long nextCloneTick, long nextInvisibleTick) {
			this.level = level;
			this.ownerId = ownerId;
			this.targetId = targetId;
			this.endTick = endTick;
			this.nextCloneTick = nextCloneTick;
			this.nextInvisibleTick = nextInvisibleTick;
		}
	}

	private static class NightCloneState {
		private final UUID id;
		private Vec3 position;
		private final long endTick;
		private float yaw;
		private float pitch;

		private NightCloneState(UUID id, Vec3 position, long endTick) {
			this.id = id;
			this.position = position;
			this.endTick = endTick;
		}
	}

	/**
	 * captures, lastDamageTicks and flungTargets are the mutable maps and set passed in at cast
	 * time, so one pillar's records never mix with another's.
	 */
	private record NightPillarState(ServerLevel level, UUID ownerId, Vec3 base, long endTick, Map<UUID, CaptureState> captures, Map<UUID, Long> lastDamageTicks, Set<UUID> flungTargets) {
	}

	private record CaptureState(double goalY) {
	}

	/**
	 * hitTargets records entities already damaged by this beam, so each takes damage only once.
	 */
	private record DayBeamState(ServerLevel level, UUID ownerId, Vec3 start, Vec3 end, long warmupEndTick, long endTick, Set<UUID> hitTargets) {
	}

	private record Basis(Vec3 right, Vec3 up) {
	}
}
