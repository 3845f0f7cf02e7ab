/*
 * Implements three server-side abilities gated on the player's RiftPower value: a hitscan needle
 * that damages and heals, a tether that drains a nearby target once per second, and puppet control
 * that drives another entity from the controller's input. Entry points create state in three
 * static UUID-keyed maps. The post-tick handler then advances tethers, the controller's frozen
 * body and any controlled player every tick. CONTROLLED_BY is the reverse index of ACTIVE_PUPPETS
 * and is always changed together with it. releasePuppet is the single teardown that writes back
 * everything snapshotted in PuppetState, and the event handlers keep a controller unhurt while
 * blocking normal interaction for both controller and puppet.
 */
package net.mcreator.servermod.procedures;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.entity.DevilsknifeProjectileEntity;
import net.mcreator.servermod.network.PuppetControlStateMessage;
import net.mcreator.servermod.network.PuppetFullInvisibilityMessage;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityInvulnerabilityCheckEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

@EventBusSubscriber
public class BloodPowerProcedure {
	/**
	 * Cooldowns and durations are in game ticks at 20 per second, so 8 * 20 = 160 ticks is eight
	 * seconds between needles, whether or not they hit.
	 */
	private static final int BLOOD_NEEDLE_COOLDOWN_TICKS = 8 * 20;
	/**
	 * Started by breakTether when a tether ends, not when it is cast.
	 */
	private static final int TETHER_COOLDOWN_TICKS = 10 * 20;
	/**
	 * Gap between drain hits; at 20 ticks the tether deals TETHER_DRAIN_DAMAGE once per second.
	 */
	private static final int TETHER_DRAIN_INTERVAL_TICKS = 20;
	/**
	 * Per-slot cooldown after a puppet ability; PUPPET_EXPLOSIVE_COOLDOWN_TICKS (80) replaces it
	 * when useControlledMobAbility returns true.
	 */
	private static final int PUPPET_ABILITY_COOLDOWN_TICKS = 20;
	private static final int PUPPET_EXPLOSIVE_COOLDOWN_TICKS = 4 * 20;
	/**
	 * Applied by releasePuppet on every release path, including timeouts and deaths, not when
	 * control begins.
	 */
	private static final int PUPPET_COOLDOWN_TICKS = 30 * 20;
	/**
	 * A mob puppet lasts 400 ticks and a player puppet 100; admin control ignores both.
	 */
	private static final int PUPPET_MOB_DURATION_TICKS = 20 * 20;
	private static final int PUPPET_PLAYER_DURATION_TICKS = 5 * 20;
	/**
	 * A tether must start within 11 blocks but only breaks beyond 25, so the target can pull away
	 * a long way once attached.
	 */
	private static final double TETHER_START_RANGE = 11.0;
	private static final double TETHER_BREAK_RANGE = 25.0;
	private static final double NEEDLE_RANGE = 42.0;
	private static final double PUPPET_TARGET_RANGE = 32.0;
	private static final double PUPPET_ABILITY_RANGE = 36.0;
	/**
	 * Per-tick displacement caps in blocks: about 7.6 blocks per second on the ground and 15.6 in
	 * flight.
	 */
	private static final double PUPPET_GROUND_SPEED = 0.38;
	private static final double PUPPET_FLY_SPEED = 0.78;
	private static final float NEEDLE_DAMAGE = 2.0f;
	private static final float TETHER_DRAIN_DAMAGE = 1.0f;
	/**
	 * Colour is an RGB vector in the 0 to 1 range plus a particle scale; BLOOD_DUST draws lines
	 * and puffs, DARK_RED_DUST the flashes and dashes.
	 */
	private static final DustParticleOptions BLOOD_DUST = new DustParticleOptions(new Vector3f(0.78f, 0.0f, 0.0f), 1.35f);
	private static final DustParticleOptions DARK_RED_DUST = new DustParticleOptions(new Vector3f(0.45f, 0.0f, 0.0f), 1.7f);

	/**
	 * Keyed by the tethering player's UUID, so each player holds at most one tether.
	 */
	private static final Map<UUID, TetherState> ACTIVE_TETHERS = new ConcurrentHashMap<>();
	/**
	 * Keyed by the controller's UUID; an entry exists exactly while control is active, and many
	 * handlers test membership here.
	 */
	private static final Map<UUID, PuppetState> ACTIVE_PUPPETS = new ConcurrentHashMap<>();
	/**
	 * Maps a puppet's UUID to its controller's UUID. puppetControl refuses targets already
	 * present, so one entity can't have two controllers.
	 */
	private static final Map<UUID, UUID> CONTROLLED_BY = new ConcurrentHashMap<>();

	// Returns the player currently controlling the given entity, if any.
	public static ServerPlayer damageController(Entity entity) {
		UUID owner = CONTROLLED_BY.get(entity.getUUID());
		// Looks the UUID up in the server player list, so an offline controller or a call on a
		// non-server level yields null. Only player UUIDs are ever stored as values.
		return owner != null && entity.level() instanceof ServerLevel level ? level.getServer().getPlayerList().getPlayer(owner) : null;
	}

	/**
	 * The cooldown is written and synced before the trace, so a miss still costs the full 160
	 * ticks; a hit the target accepts heals the caster by the damage dealt.
	 */
	public static void bloodNeedle(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasBlood(player)) {
			player.displayClientMessage(Component.literal("You need Blood to use Blood Needle."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;
		ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		// Returns without effect when MoveCooldowns reports the stored deadline as still active.
		if (MoveCooldowns.active(player, vars.BloodNeedleCooldownUntil))
			return;
		vars.BloodNeedleCooldownUntil = now + BLOOD_NEEDLE_COOLDOWN_TICKS;
		// Syncing pushes the new deadline to the client copy of the player variables.
		vars.syncPlayerVariables(player);

		Vec3 start = player.getEyePosition();
		Vec3 end = start.add(safeLook(player).scale(NEEDLE_RANGE));
		NeedleHit hit = findNeedleTarget(player, start, end);
		// The particle line stops at the point where the ray entered the target's box, or runs the
		// full 42 blocks on a miss.
		Vec3 lineEnd = hit != null ? hit.hitPos() : end;
		drawLine(level, start, lineEnd, 0.18, 1);
		if (hit == null)
			return;

		LivingEntity target = hit.target();
		DamageSource source = player.damageSources().source(DamageTypes.MAGIC, player);
		// hurt returns false when the damage is refused, for example during the target's
		// invulnerability frames, and then there is no knockback or healing; the particles below
		// still play.
		if (target.hurt(source, NEEDLE_DAMAGE)) {
			// The offset from target to player gives the knockback direction, which pushes the
			// target away from the player; hurtMarked makes the velocity change reach the client.
			target.knockback(0.22, player.getX() - target.getX(), player.getZ() - target.getZ());
			target.hurtMarked = true;
			player.heal(NEEDLE_DAMAGE);
		}
		poof(level, target.getBoundingBox().getCenter(), 45);
		poof(level, player.position().add(0.0, player.getBbHeight() * 0.5, 0.0), 35);
	}

	/**
	 * Only registers the tether. Slowness, particles, damage and breaking all happen in
	 * tickTether, and the cooldown starts when it breaks.
	 */
	public static void drainingTether(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasBlood(player)) {
			player.displayClientMessage(Component.literal("You need Blood to use Draining Tether."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;
		// A second cast while a tether is active is ignored instead of retargeting.
		if (ACTIVE_TETHERS.containsKey(player.getUUID()))
			return;
		ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		if (MoveCooldowns.active(player, vars.BloodTetherCooldownUntil))
			return;

		LivingEntity target = findClosestTetherTarget(player);
		if (target == null) {
			player.displayClientMessage(Component.literal("No living target close enough for Draining Tether."), true);
			return;
		}

		// The first drain lands one interval after attaching; at game time 1000 that is tick 1020.
		ACTIVE_TETHERS.put(player.getUUID(), new TetherState(level, target.getUUID(), now + TETHER_DRAIN_INTERVAL_TICKS));
	}

	public static void puppetControl(Entity entity) {
		puppetControl(entity, false);
	}

	public static void adminPuppetControl(Entity entity) {
		puppetControl(entity, true);
	}

	/**
	 * With a puppet already active this key acts as slot 2: sneaking releases, otherwise the
	 * puppet's third ability runs. Only without a puppet does it try to start control.
	 */
	private static void puppetControl(Entity entity, boolean adminMode) {
		if (!(entity instanceof ServerPlayer player))
			return;
		// Admin mode needs RiftPower 12, normal mode RiftPower 7, and each has its own message.
		if (adminMode ? !hasAdmin(player) : !hasBlood(player)) {
			player.displayClientMessage(Component.literal(adminMode ? "You need Admin to use Puppet Control." : "You need Blood to use Puppet Control."), true);
			return;
		}

		PuppetState active = ACTIVE_PUPPETS.get(player.getUUID());
		if (active != null) {
			if (player.isShiftKeyDown()) {
				releasePuppet(player, active, "Puppet Control released.");
			} else {
				usePuppetAbility(player, active, 2);
			}
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;

		ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		if (MoveCooldowns.active(player, vars.BloodPuppetCooldownUntil))
			return;

		LivingEntity target = findLookTarget(player, PUPPET_TARGET_RANGE);
		if (target == null) {
			player.displayClientMessage(Component.literal("Look toward a living target to use Puppet Control."), true);
			return;
		}
		// Rejects the caster itself and any entity that already has a controller.
		if (target == player || CONTROLLED_BY.containsKey(target.getUUID())) {
			player.displayClientMessage(Component.literal("That target is already being controlled."), true);
			return;
		}

		// Admin control gets Long.MAX_VALUE and passes noTimeout as the last constructor argument,
		// so the end check is skipped. At game time 1000 a player target ends at 1100 and a mob at
		// 1400.
		long endTick = adminMode ? Long.MAX_VALUE : now + (target instanceof ServerPlayer ? PUPPET_PLAYER_DURATION_TICKS : PUPPET_MOB_DURATION_TICKS);
		// A copy of any existing invisibility effect is kept so releasePuppet can put it back
		// after the short control effect replaces it.
		MobEffectInstance oldInvisibility = player.getEffect(MobEffects.INVISIBILITY);
		// Snapshot of everything control overrides on the controller and the target. releasePuppet
		// and restoreControllerBodyVitals write these values back, so any new override needs a
		// matching field here.
		PuppetState state = new PuppetState(level, player.getUUID(), target.getUUID(), endTick, player.position(), target.position(), player.isInvisible(),
				player.isNoGravity(), target.isNoGravity(), target instanceof Mob mobTarget && mobTarget.isNoAi(), player.getAbilities().mayfly,
				player.getAbilities().flying, player.getAbilities().getFlyingSpeed(), player.getHealth(), player.getAbsorptionAmount(), player.getRemainingFireTicks(),
				player.getAirSupply(), player.invulnerableTime, player.hurtTime, player.getFoodData().getFoodLevel(), player.getFoodData().getSaturationLevel(),
				player.getFoodData().getExhaustionLevel(), player.isInvulnerable(), oldInvisibility == null ? null : new MobEffectInstance(oldInvisibility), adminMode);
		// Seeds the look from the controller so the puppet keeps the controller's facing until the
		// first input packet arrives, rather than snapping to yaw 0.
		state.yaw = player.getYRot();
		state.pitch = player.getXRot();
		// Both maps are filled before the side effects below, so the invulnerability and
		// input-blocking handlers already treat the controller as active.
		ACTIVE_PUPPETS.put(player.getUUID(), state);
		CONTROLLED_BY.put(target.getUUID(), player.getUUID());

		// Tells the controller and everyone tracking them that the controller's body is fully
		// hidden.
		syncFullInvisibility(player, true);
		player.setInvisible(true);
		player.setInvulnerable(true);
		player.setNoGravity(true);
		player.setDeltaMovement(Vec3.ZERO);
		// A 40-tick invisibility with no particles or icon; tickPuppetController re-adds it every
		// tick, so it does not lapse while control lasts.
		player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 40, 0, false, false, false));
		// Re-applies the snapshot at once; since it was just taken, the visible change is the
		// health clamp to at least 1.
		restoreControllerBodyVitals(player, state);
		state.targetCanFly = isFlyingPuppetTarget(target);
		// Disabling AI leaves this class as the only thing moving the mob; the earlier flag is in
		// targetWasNoAi for release.
		if (target instanceof Mob mobTarget)
			mobTarget.setNoAi(true);
		// Flying targets give the controller flight abilities; every other target has gravity
		// forced on, whatever its earlier flag was.
		if (state.targetCanFly) {
			enablePuppetFlight(player, target);
		} else {
			target.setNoGravity(false);
		}
		// The controller's client now renders from the puppet's viewpoint.
		player.setCamera(target);
		// Pins the controller at the recorded spot; the same teleport repeats each tick and at
		// release.
		player.teleportTo(state.lastControllerPos.x, state.lastControllerPos.y, state.lastControllerPos.z);
		PacketDistributor.sendToPlayer(player, new PuppetControlStateMessage(true));
		flashBlood(level, target);
		player.displayClientMessage(Component.literal((adminMode ? "Admin Puppet Control" : "Puppet Control") + " active. Use Z/X/C for the puppet's abilities. Sneak + C releases."), true);
	}

	/**
	 * Returns false without effect when the player controls nothing, and true otherwise. Sneak
	 * plus slot 2 releases, and any other press runs that slot's puppet ability.
	 */
	public static boolean tryHandlePuppetAbility(ServerPlayer player, int slot) {
		PuppetState state = ACTIVE_PUPPETS.get(player.getUUID());
		if (state == null)
			return false;
		if (slot == 2 && player.isShiftKeyDown()) {
			releasePuppet(player, state, "Puppet Control released.");
		} else {
			usePuppetAbility(player, state, slot);
		}
		return true;
	}

	/**
	 * True only for a player being controlled, not for the player controlling them.
	 */
	public static boolean isInputLocked(ServerPlayer player) {
		return CONTROLLED_BY.containsKey(player.getUUID());
	}

	@SubscribeEvent
	public static void onPlayerStartsTracking(PlayerEvent.StartTracking event) {
		if (event.getEntity() instanceof ServerPlayer tracker && event.getTarget() instanceof ServerPlayer tracked) {
			PacketDistributor.sendToPlayer(tracker, new PuppetFullInvisibilityMessage(tracked.getUUID(), ACTIVE_PUPPETS.containsKey(tracked.getUUID())));
		}
	}

	/**
	 * Stores the latest client input for tickPuppetController to use on the next tick. Impulses
	 * clamp to -1..1 and pitch to ±89 degrees, so a forward impulse of 3.0 is stored as 1.0.
	 */
	public static void handlePuppetInput(ServerPlayer player, float forwardImpulse, float leftImpulse, boolean jumping, boolean sneaking, float yaw, float pitch,
			boolean attackDown) {
		PuppetState state = ACTIVE_PUPPETS.get(player.getUUID());
		if (state == null)
			return;
		state.forwardImpulse = Mth.clamp(forwardImpulse, -1.0f, 1.0f);
		state.leftImpulse = Mth.clamp(leftImpulse, -1.0f, 1.0f);
		state.jumping = jumping;
		state.sneaking = sneaking;
		state.yaw = yaw;
		state.pitch = Mth.clamp(pitch, -89.0f, 89.0f);
		state.attackDown = attackDown;
		state.lastInputTick = player.level().getGameTime();
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		tickTether(player);
		tickPuppetController(player);
		tickControlledPlayer(player);
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		if (ACTIVE_TETHERS.containsKey(player.getUUID()))
			breakTether(player);
		PuppetState state = ACTIVE_PUPPETS.get(player.getUUID());
		if (state != null)
			releasePuppet(player, state, null);
		UUID controllerId = CONTROLLED_BY.get(player.getUUID());
		if (controllerId != null) {
			PuppetState controllerState = ACTIVE_PUPPETS.get(controllerId);
			// The controller is resolved in the level recorded in its own state, not in the
			// leaving player's level.
			Entity controller = controllerState != null ? controllerState.level.getEntity(controllerId) : null;
			if (controller instanceof ServerPlayer controllerPlayer) {
				releasePuppet(controllerPlayer, controllerState, "Your puppet left the world.");
			} else {
				// With no resolvable controller only the reverse entry is dropped, so the departed
				// player is no longer marked as controlled.
				CONTROLLED_BY.remove(player.getUUID());
			}
		}
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		Entity entity = event.getEntity();
		if (!(entity.level() instanceof ServerLevel level))
			return;
		if (entity instanceof ServerPlayer deadPlayer && ACTIVE_TETHERS.containsKey(deadPlayer.getUUID()))
			breakTether(deadPlayer);
		PuppetState state = ACTIVE_PUPPETS.get(entity.getUUID());
		if (state != null && entity instanceof ServerPlayer player) {
			releasePuppet(player, state, null);
			return;
		}
		UUID controllerId = CONTROLLED_BY.get(entity.getUUID());
		if (controllerId == null)
			return;
		Entity controller = level.getEntity(controllerId);
		PuppetState controllerState = ACTIVE_PUPPETS.get(controllerId);
		if (controller instanceof ServerPlayer controllerPlayer && controllerState != null) {
			releasePuppet(controllerPlayer, controllerState, "Your puppet died.");
		} else {
			CONTROLLED_BY.remove(entity.getUUID());
		}
	}

	@SubscribeEvent
	public static void onPuppetControllerInvulnerability(EntityInvulnerabilityCheckEvent event) {
		if (event.getEntity() instanceof ServerPlayer player && ACTIVE_PUPPETS.containsKey(player.getUUID()))
			event.setInvulnerable(true);
	}

	@SubscribeEvent
	public static void onPuppetControllerIncomingDamage(LivingIncomingDamageEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		PuppetState state = ACTIVE_PUPPETS.get(player.getUUID());
		if (state == null)
			return;
		// Cancelling drops the hit, and restoring the vitals also reverts any fire, air or food
		// change that came with it.
		event.setCanceled(true);
		restoreControllerBodyVitals(player, state);
	}

	@SubscribeEvent
	public static void onPuppetControllerDamagePre(LivingDamageEvent.Pre event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		PuppetState state = ACTIVE_PUPPETS.get(player.getUUID());
		if (state == null)
			return;
		// Zero damage plus a vitals restore covers damage that got past the two earlier checks.
		event.setNewDamage(0.0f);
		restoreControllerBodyVitals(player, state);
	}

	@SubscribeEvent
	public static void onControlledAttack(AttackEntityEvent event) {
		// This handler and the seven below cancel the same way for both controllers and controlled
		// players, all through shouldBlockNormalInput.
		if (event.getEntity() instanceof ServerPlayer player && shouldBlockNormalInput(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onControlledRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (event.getEntity() instanceof ServerPlayer player && shouldBlockNormalInput(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onControlledRightClickItem(PlayerInteractEvent.RightClickItem event) {
		if (event.getEntity() instanceof ServerPlayer player && shouldBlockNormalInput(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onControlledEntityInteract(PlayerInteractEvent.EntityInteract event) {
		if (event.getEntity() instanceof ServerPlayer player && shouldBlockNormalInput(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onControlledEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
		if (event.getEntity() instanceof ServerPlayer player && shouldBlockNormalInput(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onControlledLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		if (event.getEntity() instanceof ServerPlayer player && shouldBlockNormalInput(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onControlledUseItemStart(LivingEntityUseItemEvent.Start event) {
		if (event.getEntity() instanceof ServerPlayer player && shouldBlockNormalInput(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onControlledUseItemTick(LivingEntityUseItemEvent.Tick event) {
		if (event.getEntity() instanceof ServerPlayer player && shouldBlockNormalInput(player))
			event.setCanceled(true);
	}

	/**
	 * Breaks the tether, which also starts its cooldown, when the player changed level or no
	 * longer has RiftPower 7, or when the target is missing, dead, ability-immune or farther than
	 * 25 blocks (625 squared).
	 */
	private static void tickTether(ServerPlayer player) {
		TetherState tether = ACTIVE_TETHERS.get(player.getUUID());
		if (tether == null)
			return;
		if (!(player.level() instanceof ServerLevel level) || level != tether.level() || !hasBlood(player)) {
			breakTether(player);
			return;
		}
		Entity targetEntity = level.getEntity(tether.targetId());
		if (!(targetEntity instanceof LivingEntity target) || !target.isAlive() || SpamtonProtectionHandler.isAbilityImmune(target)) {
			breakTether(player);
			return;
		}
		double distSq = target.distanceToSqr(player);
		if (distSq > TETHER_BREAK_RANGE * TETHER_BREAK_RANGE) {
			breakTether(player);
			return;
		}

		// An 8-tick Slowness II refreshed every tick, so it wears off within 8 ticks after the
		// tether breaks.
		player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 8, 1, false, false, true));
		// The beam runs between points at 55% of each body's height.
		Vec3 playerCenter = player.position().add(0.0, player.getBbHeight() * 0.55, 0.0);
		Vec3 targetCenter = target.position().add(0.0, target.getBbHeight() * 0.55, 0.0);
		drawLine(level, playerCenter, targetCenter, 0.12, 2);

		long now = level.getGameTime();
		// With nextDrainTick 1020 the drain fires at tick 1020 and reschedules for 1040. The
		// schedule advances even when hurt is refused, so a blocked drain is skipped, not retried.
		if (now >= tether.nextDrainTick()) {
			tether.nextDrainTick = now + TETHER_DRAIN_INTERVAL_TICKS;
			if (target.hurt(player.damageSources().source(DamageTypes.MAGIC, player), TETHER_DRAIN_DAMAGE))
				player.heal(TETHER_DRAIN_DAMAGE);
		}
	}

	/**
	 * Each tick this checks that control is still valid, moves and turns the puppet from the
	 * stored input, handles attack presses, and then freezes the controller's body in place again.
	 */
	private static void tickPuppetController(ServerPlayer player) {
		PuppetState state = ACTIVE_PUPPETS.get(player.getUUID());
		if (state == null)
			return;
		// Control ends silently when the controller changes level, dies, or loses all of RiftPower
		// 7, 12 and 16.
		if (!(player.level() instanceof ServerLevel level) || level != state.level || !player.isAlive() || !hasPuppetControlPower(player)) {
			releasePuppet(player, state, null);
			return;
		}
		Entity targetEntity = level.getEntity(state.targetId);
		if (!(targetEntity instanceof LivingEntity target) || !target.isAlive() || SpamtonProtectionHandler.isAbilityImmune(target)) {
			releasePuppet(player, state, "Puppet Control ended.");
			return;
		}
		// Admin control sets noTimeout, so endTick is never compared for it.
		if (!state.noTimeout && level.getGameTime() >= state.endTick) {
			releasePuppet(player, state, "Puppet Control timed out.");
			return;
		}

		movePuppetTarget(target, state);
		applyPuppetLook(state, target);
		// Edge-triggered: a punch happens only on the tick attack goes from released to pressed,
		// so holding attack gives one punch.
		if (state.attackDown && !state.wasAttackDown)
			genericPuppetPunch(target, lookFromYawPitch(state.yaw, state.pitch), 3.0f);
		state.wasAttackDown = state.attackDown;
		// No-AI and the gravity choice are set again every tick, not only when control starts.
		if (target instanceof Mob mob)
			mob.setNoAi(true);
		if (state.targetCanFly) {
			target.setNoGravity(true);
		} else {
			target.setNoGravity(false);
		}

		player.setInvisible(true);
		player.setInvulnerable(true);
		player.setNoGravity(true);
		player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 40, 0, false, false, false));
		// Keeps health, air, fire and food at the snapshot values for the whole control time.
		restoreControllerBodyVitals(player, state);
		player.resetFallDistance();
		if (player.getCamera() != target)
			player.setCamera(target);
		player.setDeltaMovement(Vec3.ZERO);
		player.setYRot(state.yaw);
		player.setXRot(state.pitch);
		player.yHeadRot = state.yaw;
		player.yBodyRot = state.yaw;
		// Holds the controller at the start position; hurtMarked then forces the movement update
		// to the client.
		player.teleportTo(state.lastControllerPos.x, state.lastControllerPos.y, state.lastControllerPos.z);
		player.hurtMarked = true;
	}

	/**
	 * For a player who is a puppet: a reverse entry without controller state is dropped; otherwise
	 * open containers other than the inventory close, item use stops, and the player snaps back if
	 * they drift over 3 blocks (9 squared) from where the puppet code last put them.
	 */
	private static void tickControlledPlayer(ServerPlayer player) {
		UUID controllerId = CONTROLLED_BY.get(player.getUUID());
		if (controllerId == null)
			return;
		PuppetState state = ACTIVE_PUPPETS.get(controllerId);
		if (state == null) {
			CONTROLLED_BY.remove(player.getUUID());
			return;
		}
		if (player.containerMenu != player.inventoryMenu)
			player.closeContainer();
		player.stopUsingItem();
		player.resetFallDistance();
		if (state.lastTargetPos != null && player.position().distanceToSqr(state.lastTargetPos) > 9.0)
			player.teleportTo(state.lastTargetPos.x, state.lastTargetPos.y, state.lastTargetPos.z);
	}

	/**
	 * Flying targets teleport along the full 3D look with vertical boosts and cancel the whole
	 * step on collision. Ground targets use move() for block collision and a hand-run gravity
	 * integrator kept in groundVerticalMotion.
	 */
	private static void movePuppetTarget(LivingEntity target, PuppetState state) {
		boolean flying = state.targetCanFly;
		Vec3 look = lookFromYawPitch(state.yaw, state.pitch);
		Vec3 forward = new Vec3(look.x, 0.0, look.z);
		// Looking nearly straight up or down leaves almost no horizontal look: at pitch 89 the
		// length is cos(89°) ≈ 0.017, squared 0.0003 < 0.001, so yaw alone gives the forward
		// direction.
		if (forward.lengthSqr() < 0.001)
			forward = new Vec3(-Mth.sin(state.yaw * Mth.DEG_TO_RAD), 0.0, Mth.cos(state.yaw * Mth.DEG_TO_RAD));
		forward = forward.normalize();
		// At yaw 0, forward is (0,0,1) and strafe is (1,0,0); a positive leftImpulse moves along
		// strafe.
		Vec3 strafe = new Vec3(forward.z, 0.0, -forward.x);

		if (flying) {
			// Flight uses the full look vector, so holding forward while pitched down descends.
			Vec3 movement = look.scale(state.forwardImpulse).add(strafe.scale(state.leftImpulse));
			if (state.jumping)
				movement = movement.add(0.0, 0.85, 0.0);
			if (state.sneaking)
				movement = movement.add(0.0, -0.85, 0.0);
			// Forward 1, left 1 and jump at yaw 0 sum to (1, 0.85, 1), length about 1.65, which is
			// scaled down to 0.78.
			if (movement.length() > PUPPET_FLY_SPEED)
				movement = movement.normalize().scale(PUPPET_FLY_SPEED);
			// Steps start from the last position this code set, not from the entity's current
			// position.
			Vec3 base = state.lastTargetPos != null ? state.lastTargetPos : target.position();
			Vec3 next = base.add(movement);
			AABB movedBox = target.getBoundingBox().move(next.subtract(target.position()));
			// If the destination box collides the puppet stays at base for this tick; it does not
			// slide along the obstacle.
			if (!target.level().noCollision(target, movedBox))
				next = base;
			target.teleportTo(next.x, next.y, next.z);
			target.setDeltaMovement(movement);
			target.hasImpulse = true;
			if (target instanceof ServerPlayer targetPlayer)
				targetPlayer.hurtMarked = true;
			target.resetFallDistance();
			state.lastTargetPos = target.position();
			return;
		}

		Vec3 horizontal = forward.scale(state.forwardImpulse).add(strafe.scale(state.leftImpulse));
		// Forward and left both at 1 give a length of about 1.414, which is scaled to 0.38 along
		// the diagonal.
		if (horizontal.length() > PUPPET_GROUND_SPEED)
			horizontal = horizontal.normalize().scale(PUPPET_GROUND_SPEED);
		Vec3 beforeHorizontal = target.position();
		// move with MoverType.SELF applies block collision, and the displacement actually achieved
		// is measured for the delta sent below.
		target.move(MoverType.SELF, new Vec3(horizontal.x, 0.0, horizontal.z));
		Vec3 movedHorizontal = target.position().subtract(beforeHorizontal);

		boolean grounded = isGroundedForPuppet(target);
		double verticalMotion = state.groundVerticalMotion;
		// Landing clears any stored downward motion.
		if (grounded && verticalMotion < 0.0)
			verticalMotion = 0.0;
		target.setJumping(state.jumping);
		// A jump starts only on the press edge while grounded; the vertical motion becomes at
		// least the y velocity that jumpFromGround set.
		if (state.jumping && !state.wasJumping && grounded) {
			target.jumpFromGround();
			verticalMotion = Math.max(verticalMotion, target.getDeltaMovement().y);
		} else if (grounded && verticalMotion <= 0.0) {
			verticalMotion = 0.0;
		} else {
			// Gravity per tick: from 0 the motion becomes -0.0784, then -0.1552, and it never goes
			// below -0.9.
			verticalMotion = (verticalMotion - 0.08) * 0.98;
			if (verticalMotion < -0.9)
				verticalMotion = -0.9;
		}

		Vec3 beforeVertical = target.position();
		target.move(MoverType.SELF, new Vec3(0.0, verticalMotion, 0.0));
		Vec3 movedVertical = target.position().subtract(beforeVertical);
		// If the move covered less than half of the requested vertical distance, a floor or
		// ceiling stopped it and the stored motion resets to 0, so a jump into a low ceiling stops
		// rising at once.
		if (Math.abs(verticalMotion) > 0.001 && Math.abs(movedVertical.y) < Math.abs(verticalMotion) * 0.5)
			verticalMotion = 0.0;
		state.groundVerticalMotion = verticalMotion;

		Vec3 nextDelta = new Vec3(movedHorizontal.x, verticalMotion, movedHorizontal.z);
		target.setDeltaMovement(nextDelta);
		target.hasImpulse = true;
		if (target instanceof ServerPlayer targetPlayer)
			targetPlayer.hurtMarked = true;
		// Spiders pushed into a wall get an upward velocity of 0.22, which stands in for climbing.
		if (target instanceof Mob mobTarget && isClimbingPuppetTarget(mobTarget) && mobTarget.horizontalCollision)
			target.setDeltaMovement(target.getDeltaMovement().x, 0.22, target.getDeltaMovement().z);
		state.wasJumping = state.jumping;
		state.lastTargetPos = target.position();
	}

	/**
	 * Head and body yaw are set together with the rotation so the puppet's whole model faces where
	 * the controller looks.
	 */
	private static void applyPuppetLook(PuppetState state, LivingEntity target) {
		float yaw = state.yaw;
		float pitch = state.pitch;
		target.setYRot(yaw);
		target.setXRot(pitch);
		target.yHeadRot = yaw;
		target.yBodyRot = yaw;
	}

	/**
	 * Checks that the puppet is still valid and the slot is off cooldown, then dispatches. Player
	 * puppets use their own power with a fixed 20-tick cooldown; mob moves returning true get 80
	 * ticks. slot indexes a three-element array, so only 0 to 2 are valid.
	 */
	private static void usePuppetAbility(ServerPlayer controller, PuppetState state, int slot) {
		Entity targetEntity = state.level.getEntity(state.targetId);
		if (!(targetEntity instanceof LivingEntity target) || !target.isAlive() || SpamtonProtectionHandler.isAbilityImmune(target)) {
			releasePuppet(controller, state, "Puppet Control ended.");
			return;
		}
		long now = state.level.getGameTime();
		if (MoveCooldowns.active(controller, state.abilityCooldownUntil[slot]))
			return;

		if (target instanceof ServerPlayer targetPlayer) {
			useControlledPlayerPower(controller, targetPlayer, slot);
			state.abilityCooldownUntil[slot] = now + PUPPET_ABILITY_COOLDOWN_TICKS;
			return;
		}

		boolean explosive = useControlledMobAbility(controller, target, state, slot);
		state.abilityCooldownUntil[slot] = now + (explosive ? PUPPET_EXPLOSIVE_COOLDOWN_TICKS : PUPPET_ABILITY_COOLDOWN_TICKS);
	}

	private static void useControlledPlayerPower(ServerPlayer controller, ServerPlayer target, int slot) {
		// Picks the puppet's move from its own RiftPower value and the slot, and each procedure
		// receives the puppet as the acting entity. Values and slots with no branch fall through
		// to the generic punch at the end.
		double power = target.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower;
		if (power == 2.0) {
			if (slot == 0)
				FlamePowerProcedure.fireball(target);
			else if (slot == 1)
				FlamePowerProcedure.fireBullets(target);
			else
				FlamePowerProcedure.fireRing(target);
			return;
		}
		if (power == 3.0) {
			if (slot == 0)
				TelekinesisPowerProcedure.boulderThrow(target);
			else if (slot == 1)
				TelekinesisPowerProcedure.fling(target);
			else
				TelekinesisPowerProcedure.deflect(target);
			return;
		}
		if (power == 4.0) {
			if (slot == 0)
				ShadowPowerProcedure.shadowBolt(target);
			else if (slot == 1)
				ShadowPowerProcedure.shadowStep(target);
			else
				ShadowPowerProcedure.summonShadow(target);
			return;
		}
		// RiftPower 5 only maps slot 0; the other slots fall through to the punch.
		if (power == 5.0 && slot == 0) {
			InvisibilityPowerProcedure.toggle(target);
			return;
		}
		if (power == 6.0) {
			if (slot == 0)
				VoidPowerProcedure.voidBall(target);
			else if (slot == 1)
				VoidPowerProcedure.voidRoad(target);
			else
				VoidPowerProcedure.voidDomain(target);
			return;
		}
		// Slots 0 and 1 re-enter this class's needle and tether with the puppet as caster; slot 2
		// is refused so a puppet cannot start control of its own.
		if (power == 7.0) {
			if (slot == 0)
				bloodNeedle(target);
			else if (slot == 1)
				drainingTether(target);
			else
				controller.displayClientMessage(Component.literal("Nested Puppet Control is blocked."), true);
			return;
		}
		if (power == 11.0 && slot == 0) {
			DistortionPowerProcedure.realityWarp(target);
			return;
		}
		// RiftPower 13 with slot 2 matches this branch but does nothing.
		if (power == 13.0) {
			if (slot == 0)
				CombustionPowerProcedure.explosionJump(target);
			else if (slot == 1)
				CombustionPowerProcedure.landmine(target);
			return;
		}
		if (power == 14.0) {
			if (slot == 0)
				PortalMoveProcedure.execute(target);
			else if (slot == 1)
				SummonDimensionalProcedure.execute(target);
			else
				PortalWipeProcedure.execute(target);
			return;
		}
		if (power == 15.0) {
			if (slot == 0)
				TeleportationPowerProcedure.teleport(target);
			else if (slot == 1)
				TeleportationPowerProcedure.pylonTeleport(target);
			else
				TeleportationPowerProcedure.pylon(target);
			return;
		}
		if (power == 17.0) {
			if (slot == 0)
				GravityPowerProcedure.gravityPulse(target);
			else if (slot == 1)
				GravityPowerProcedure.gravitySlam(target);
			else
				GravityPowerProcedure.meteorStorm(target);
			return;
		}
		if (power == 16.0) {
			if (slot == 0)
				CopyPowerProcedure.useSlot1(target);
			else if (slot == 1)
				CopyPowerProcedure.useSlot2(target);
			else
				CopyPowerProcedure.copySlot1(target);
			return;
		}
		if (power == 12.0) {
			controller.displayClientMessage(Component.literal("Nested Admin Puppet Control is blocked."), true);
			return;
		}
		// Slot 0 shoots the knife under the puppet's own 20-tick knife cooldown, stored in the
		// puppet's variables rather than in the puppet state.
		if (power == 1.0 && slot == 0) {
			ServermodModVariables.PlayerVariables vars = target.getData(ServermodModVariables.PLAYER_VARIABLES);
			long now = target.level().getGameTime();
			if (!MoveCooldowns.active(target, vars.DevilsKnifeCooldownUntil)) {
				vars.DevilsKnifeCooldownUntil = now + 20L;
				vars.syncPlayerVariables(target);
				DevilsknifeProjectileEntity.shoot(target);
			}
			return;
		}

		genericPuppetPunch(target, safeLook(target), 3.0f);
	}

	/**
	 * Returns true only for the creeper blast and the ghast, blaze, wither, dragon and warden
	 * moves, which get the longer cooldown. No branch handles slot 2, so for mobs it always
	 * flashes and punches for at least 4; any other unmatched slot punches for at least 3.
	 */
	private static boolean useControlledMobAbility(ServerPlayer controller, LivingEntity target, PuppetState state, int slot) {
		Vec3 look = lookFromYawPitch(state.yaw, state.pitch);
		EntityType<?> type = target.getType();

		if (type == EntityType.CREEPER && slot == 0) {
			// A power 3 explosion at the creeper, which is then removed. Control is released here
			// because the puppet no longer exists.
			target.level().explode(target, target.getX(), target.getY(), target.getZ(), 3.0f, Level.ExplosionInteraction.MOB);
			target.discard();
			releasePuppet(controller, state, "Your creeper puppet exploded.");
			return true;
		}

		if (type == EntityType.GHAST && slot == 0) {
			shootLargeFireball(target, look, 1);
			return true;
		}
		if (type == EntityType.BLAZE && slot == 0) {
			// Three fireballs fanned at -8, 0 and +8 degrees around the look.
			for (int i = -1; i <= 1; i++)
				shootSmallFireball(target, rotateHorizontal(look, i * 8.0));
			return true;
		}
		if (type == EntityType.WITHER && slot == 0) {
			shootWitherSkull(target, look);
			shootWitherSkull(target, rotateHorizontal(look, -8.0));
			shootWitherSkull(target, rotateHorizontal(look, 8.0));
			return true;
		}
		if (type == EntityType.ENDER_DRAGON && slot == 0) {
			shootDragonFireball(target, look);
			return true;
		}
		if (type == EntityType.SHULKER && slot == 0) {
			// A shulker bullet needs a target, so nothing fires unless findLookTargetFrom finds
			// one within 36 blocks in the look cone.
			LivingEntity tracked = findLookTargetFrom(target, look, PUPPET_ABILITY_RANGE);
			if (tracked != null)
				target.level().addFreshEntity(new ShulkerBullet(target.level(), target, tracked, Direction.Axis.Y));
			return false;
		}

		// For these types only slot 0 fires an arrow; other slots go on to the checks below and
		// usually end in a punch.
		if (type == EntityType.SKELETON || type == EntityType.STRAY || type == EntityType.BOGGED || type == EntityType.PILLAGER) {
			if (slot == 0) {
				shootArrow(target, look, type == EntityType.BOGGED);
				return false;
			}
		}
		if (type == EntityType.SNOW_GOLEM && slot == 0) {
			shootSnowball(target, look);
			return false;
		}
		if (target instanceof Llama llama && slot == 0) {
			shootLlamaSpit(llama, look);
			return false;
		}
		if (type == EntityType.EVOKER && slot == 0) {
			summonFangs(target, look);
			return false;
		}
		if ((type == EntityType.GUARDIAN || type == EntityType.ELDER_GUARDIAN) && slot == 0) {
			beamDamage(target, look, 6.0f, MobEffects.MOVEMENT_SLOWDOWN);
			return false;
		}
		if (type == EntityType.WARDEN && slot == 0) {
			sonicBoom(target, look);
			return true;
		}
		if (type == EntityType.WITCH && slot == 0) {
			beamDamage(target, look, 2.0f, MobEffects.POISON);
			return false;
		}
		// Teleports up to 16 blocks ahead; lastTargetPos is updated so flight stepping and the
		// drift snap-back use the new spot.
		if (type == EntityType.ENDERMAN && slot == 1) {
			teleportPuppetForward(target, look, 16.0);
			state.lastTargetPos = target.position();
			return false;
		}
		if ((type == EntityType.PHANTOM || type == EntityType.VEX || type == EntityType.BREEZE) && slot == 1) {
			// Phantoms and vexes are in the flying list and dash at 1.35; breezes are not and use
			// 0.9.
			dashPuppet(target, look, isFlyingPuppetTarget(target) ? 1.35 : 0.9);
			state.lastTargetPos = target.position();
			return false;
		}
		if ((type == EntityType.SLIME || type == EntityType.MAGMA_CUBE) && slot == 1) {
			// A hop with 0.75 upward velocity and about half the look's horizontal components.
			target.setDeltaMovement(look.x * 0.55, 0.75, look.z * 0.55);
			target.hasImpulse = true;
			return false;
		}
		// A 1.1 charge followed by a punch dealing at least 6.
		if ((type == EntityType.RAVAGER || type == EntityType.HOGLIN || type == EntityType.ZOGLIN || type == EntityType.GOAT) && slot == 1) {
			dashPuppet(target, look, 1.1);
			genericPuppetPunch(target, look, 6.0f);
			state.lastTargetPos = target.position();
			return false;
		}
		if ((type == EntityType.SPIDER || type == EntityType.CAVE_SPIDER) && slot == 1) {
			// Jump Boost II for 45 ticks.
			target.addEffect(new MobEffectInstance(MobEffects.JUMP, 45, 1, false, false, true));
			return false;
		}
		if (slot == 2) {
			flashBlood((ServerLevel) target.level(), target);
			genericPuppetPunch(target, look, 4.0f);
			return false;
		}
		genericPuppetPunch(target, look, 3.0f);
		return false;
	}

	/**
	 * Both map entries are removed first, so the state-based handlers stop at once. Then the
	 * target's gravity and AI flags are restored if it still exists, the controller's camera,
	 * flags, flight, invisibility, vitals and position are restored, and the 600-tick cooldown
	 * starts. A null message releases silently.
	 */
	private static void releasePuppet(ServerPlayer player, PuppetState state, String message) {
		ACTIVE_PUPPETS.remove(player.getUUID());
		CONTROLLED_BY.remove(state.targetId);
		syncFullInvisibility(player, false);

		Entity targetEntity = state.level.getEntity(state.targetId);
		if (targetEntity instanceof LivingEntity target) {
			target.setNoGravity(state.targetWasNoGravity);
			if (target instanceof Mob mob)
				mob.setNoAi(state.targetWasNoAi);
			target.resetFallDistance();
			flashBlood(state.level, target);
		}

		// A null camera returns the controller's view to their own body.
		player.setCamera(null);
		PacketDistributor.sendToPlayer(player, new PuppetControlStateMessage(false));
		player.setInvulnerable(state.controllerWasInvulnerable);
		player.setNoGravity(state.controllerWasNoGravity);
		restorePuppetFlight(player, state);
		restoreControllerInvisibility(player, state);
		restoreControllerBodyVitals(player, state);
		player.setDeltaMovement(Vec3.ZERO);
		player.teleportTo(state.lastControllerPos.x, state.lastControllerPos.y, state.lastControllerPos.z);
		player.resetFallDistance();
		player.hurtMarked = true;

		ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		// Releasing at game time 5000 blocks a new Puppet Control until 5600.
		vars.BloodPuppetCooldownUntil = player.level().getGameTime() + PUPPET_COOLDOWN_TICKS;
		vars.syncPlayerVariables(player);
		if (message != null)
			player.displayClientMessage(Component.literal(message), true);
	}

	private static void syncFullInvisibility(ServerPlayer controller, boolean invisible) {
		// Goes to the controller and every player tracking them; onPlayerStartsTracking covers
		// clients that start tracking later.
		PacketDistributor.sendToPlayersTrackingEntityAndSelf(controller, new PuppetFullInvisibilityMessage(controller.getUUID(), invisible));
	}

	private static boolean shouldBlockNormalInput(ServerPlayer player) {
		// True for both sides of control, so controller and puppet lose normal attacks, clicks and
		// item use.
		return CONTROLLED_BY.containsKey(player.getUUID()) || ACTIVE_PUPPETS.containsKey(player.getUUID());
	}

	private static void enablePuppetFlight(ServerPlayer controller, LivingEntity target) {
		Abilities abilities = controller.getAbilities();
		abilities.mayfly = true;
		abilities.flying = true;
		// Flying speed grows with the puppet's width and is capped: a width of 4 gives 0.08 + 0.04
		// = 0.12, and any width of 8 or more gives 0.16.
		abilities.setFlyingSpeed((float) (0.08 + Math.min(0.08, target.getBbWidth() * 0.01)));
		controller.onUpdateAbilities();
	}

	private static void restorePuppetFlight(ServerPlayer controller, PuppetState state) {
		Abilities abilities = controller.getAbilities();
		abilities.mayfly = state.controllerMayfly;
		abilities.flying = state.controllerFlying;
		abilities.setFlyingSpeed(state.controllerFlyingSpeed);
		controller.onUpdateAbilities();
	}

	private static void restoreControllerBodyVitals(ServerPlayer controller, PuppetState state) {
		// Health clamps to [1, max], so a snapshot of 30 against a maximum of 20 restores 20 and
		// one below 1 restores 1. This runs at start, every tick, on every damage event and at
		// release.
		controller.setHealth(Mth.clamp(state.controllerHealth, 1.0f, controller.getMaxHealth()));
		controller.setAbsorptionAmount(Math.max(0.0f, state.controllerAbsorption));
		controller.setRemainingFireTicks(state.controllerFireTicks);
		controller.setAirSupply(state.controllerAirSupply);
		controller.invulnerableTime = state.controllerInvulnerableTime;
		controller.hurtTime = state.controllerHurtTime;
		controller.getFoodData().setFoodLevel(state.controllerFoodLevel);
		controller.getFoodData().setSaturation(state.controllerSaturation);
		controller.getFoodData().setExhaustion(state.controllerExhaustion);
		controller.resetFallDistance();
	}

	private static void restoreControllerInvisibility(ServerPlayer controller, PuppetState state) {
		// The control effect is removed first, then a copy of the saved effect is added; the
		// invisible flag is true if either the old flag or the old effect existed.
		controller.removeEffect(MobEffects.INVISIBILITY);
		if (state.controllerInvisibilityEffect != null)
			controller.addEffect(new MobEffectInstance(state.controllerInvisibilityEffect));
		controller.setInvisible(state.controllerWasInvisible || state.controllerInvisibilityEffect != null);
	}

	private static boolean isFlyingPuppetTarget(LivingEntity target) {
		EntityType<?> type = target.getType();
		// Flying targets get free 3D movement in movePuppetTarget and flight abilities for the
		// controller.
		return target instanceof FlyingMob || type == EntityType.GHAST || type == EntityType.PHANTOM || type == EntityType.VEX || type == EntityType.BLAZE
				|| type == EntityType.ENDER_DRAGON || type == EntityType.WITHER || type == EntityType.BAT || type == EntityType.BEE || type == EntityType.ALLAY
				|| type == EntityType.PARROT;
	}

	private static boolean isGroundedForPuppet(LivingEntity target) {
		// The 0.05-block downward probe also counts a puppet hovering just above a block as
		// grounded.
		return target.onGround() || !target.level().noCollision(target, target.getBoundingBox().move(0.0, -0.05, 0.0));
	}

	private static boolean isClimbingPuppetTarget(Mob target) {
		EntityType<?> type = target.getType();
		return type == EntityType.SPIDER || type == EntityType.CAVE_SPIDER;
	}

	private static void breakTether(ServerPlayer controller) {
		// Removing the entry stops tickTether; the cooldown is 200 ticks from the current game
		// time.
		ACTIVE_TETHERS.remove(controller.getUUID());
		ServermodModVariables.PlayerVariables vars = controller.getData(ServermodModVariables.PLAYER_VARIABLES);
		vars.BloodTetherCooldownUntil = controller.level().getGameTime() + TETHER_COOLDOWN_TICKS;
		vars.syncPlayerVariables(controller);
	}

	private static LivingEntity findClosestTetherTarget(ServerPlayer player) {
		LivingEntity closest = null;
		double best = Double.MAX_VALUE;
		// The inflated box is a cube, so the squared-distance check below trims it to a sphere of
		// radius 11 (121 squared).
		AABB box = player.getBoundingBox().inflate(TETHER_START_RANGE);
		for (Entity entity : player.level().getEntities(player, box,
				candidate -> candidate instanceof LivingEntity && candidate.isAlive() && !candidate.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(candidate))) {
			if (entity == player)
				continue;
			double dist = entity.distanceToSqr(player);
			if (dist <= TETHER_START_RANGE * TETHER_START_RANGE && dist < best) {
				closest = (LivingEntity) entity;
				best = dist;
			}
		}
		return closest;
	}

	private static LivingEntity findLookTarget(ServerPlayer player, double range) {
		// The look target comes from the player's own view, with safeLook covering a zero look
		// vector.
		return findLookTargetFrom(player, safeLook(player), range);
	}

	/**
	 * Picks the living entity in line of sight that best matches the look: within range, at least
	 * 0.65 dot (about 49 degrees) off the look, and within a perpendicular spread; the highest
	 * score wins.
	 */
	private static LivingEntity findLookTargetFrom(LivingEntity source, Vec3 look, double range) {
		Vec3 start = source.getEyePosition();
		Vec3 normalizedLook = look.normalize();
		AABB box = source.getBoundingBox().inflate(range);
		LivingEntity best = null;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (Entity entity : source.level().getEntities(source, box,
				candidate -> candidate instanceof LivingEntity && candidate.isAlive() && !candidate.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(candidate))) {
			if (entity == source || !source.hasLineOfSight(entity))
				continue;
			Vec3 targetCenter = entity.getBoundingBox().getCenter();
			Vec3 toTarget = targetCenter.subtract(start);
			double distance = toTarget.length();
			// Distance is measured from the eyes to the centre of the entity's box; a centre at
			// the eyes is skipped as having no direction.
			if (distance < 0.001 || distance > range)
				continue;
			Vec3 direction = toTarget.normalize();
			double dot = normalizedLook.dot(direction);
			// Perpendicular distance from the look ray to the centre, from sin = sqrt(1 - dot²)
			// times the distance.
			double perpendicular = Math.sqrt(Math.max(0.0, 1.0 - dot * dot)) * distance;
			// The allowed spread is at least 3.5 blocks and grows to 22% of the distance beyond 16
			// blocks.
			double allowedSpread = Math.max(3.5, distance * 0.22);
			if (dot < 0.65 || perpendicular > allowedSpread)
				continue;
			// At distance 10 and dot 0.95 the perpendicular is about 3.12, within 3.5, so the
			// score is 95 - 3.5 - 6.24 ≈ 85.3; alignment dominates and distance only breaks near
			// ties.
			double score = dot * 100.0 - distance * 0.35 - perpendicular * 2.0;
			if (score > bestScore) {
				bestScore = score;
				best = (LivingEntity) entity;
			}
		}
		return best;
	}

	private static NeedleHit findNeedleTarget(ServerPlayer player, Vec3 start, Vec3 end) {
		LivingEntity closest = null;
		Vec3 closestHit = null;
		double best = Double.MAX_VALUE;
		// The box spans the whole ray with a one-block margin, so every entity the ray could touch
		// is returned.
		AABB box = player.getBoundingBox().expandTowards(end.subtract(start)).inflate(1.0);
		for (Entity entity : player.level().getEntities(player, box,
				candidate -> candidate instanceof LivingEntity && candidate.isAlive() && !candidate.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(candidate))) {
			if (entity == player)
				continue;
			// Each box grows by 0.22 before clipping, which widens the needle; clip returns the
			// point where the segment enters the box.
			Optional<Vec3> hit = entity.getBoundingBox().inflate(0.22).clip(start, end);
			if (hit.isEmpty())
				continue;
			double dist = hit.get().distanceToSqr(start);
			if (dist < best) {
				closest = (LivingEntity) entity;
				closestHit = hit.get();
				best = dist;
			}
		}
		return closest != null ? new NeedleHit(closest, closestHit) : null;
	}

	/**
	 * Swings every time, but only damages an entity found within 4.5 blocks along the look.
	 */
	private static void genericPuppetPunch(LivingEntity source, Vec3 look, float minDamage) {
		LivingEntity target = findLookTargetFrom(source, look, 4.5);
		source.swing(InteractionHand.MAIN_HAND);
		if (target == null)
			return;
		// Uses the ATTACK_DAMAGE attribute when the entity has one, but never less than minDamage.
		float damage = source.getAttribute(Attributes.ATTACK_DAMAGE) != null ? (float) Math.max(minDamage, source.getAttributeValue(Attributes.ATTACK_DAMAGE)) : minDamage;
		if (target.hurt(source.damageSources().mobAttack(source), damage)) {
			// On a hit the target gets a 0.55 horizontal push along the look plus 0.18 upward.
			Vec3 push = look.normalize().scale(0.55);
			target.setDeltaMovement(target.getDeltaMovement().add(push.x, 0.18, push.z));
			target.hasImpulse = true;
		}
	}

	private static void shootLargeFireball(LivingEntity source, Vec3 look, int explosionPower) {
		Vec3 dir = look.normalize();
		LargeFireball fireball = new LargeFireball(source.level(), source, dir, explosionPower);
		// Spawned 1.8 blocks ahead horizontally and just below eye height; the other projectile
		// helpers use the same pattern with their own offsets.
		fireball.setPos(source.getX() + dir.x * 1.8, source.getEyeY() - 0.1, source.getZ() + dir.z * 1.8);
		source.level().addFreshEntity(fireball);
		source.swing(InteractionHand.MAIN_HAND);
	}

	private static void shootSmallFireball(LivingEntity source, Vec3 look) {
		Vec3 dir = look.normalize();
		SmallFireball fireball = new SmallFireball(source.level(), source, dir);
		fireball.setPos(source.getX() + dir.x * 1.2, source.getEyeY() - 0.1, source.getZ() + dir.z * 1.2);
		source.level().addFreshEntity(fireball);
		source.swing(InteractionHand.MAIN_HAND);
	}

	private static void shootWitherSkull(LivingEntity source, Vec3 look) {
		Vec3 dir = look.normalize();
		WitherSkull skull = new WitherSkull(source.level(), source, dir);
		skull.setPos(source.getX() + dir.x * 1.5, source.getEyeY() - 0.1, source.getZ() + dir.z * 1.5);
		source.level().addFreshEntity(skull);
		source.swing(InteractionHand.MAIN_HAND);
	}

	private static void shootDragonFireball(LivingEntity source, Vec3 look) {
		Vec3 dir = look.normalize();
		DragonFireball fireball = new DragonFireball(source.level(), source, dir);
		fireball.setPos(source.getX() + dir.x * 2.4, source.getEyeY(), source.getZ() + dir.z * 2.4);
		source.level().addFreshEntity(fireball);
		source.swing(InteractionHand.MAIN_HAND);
	}

	private static void shootArrow(LivingEntity source, Vec3 look, boolean poison) {
		Vec3 dir = look.normalize();
		Arrow arrow = new Arrow(source.level(), source, new ItemStack(Items.ARROW), null);
		// A poisoned arrow does 2 base damage plus Poison for 100 ticks, a plain one 4; both fly
		// at 2.2 with no inaccuracy.
		arrow.setBaseDamage(poison ? 2.0 : 4.0);
		if (poison)
			arrow.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
		arrow.shoot(dir.x, dir.y, dir.z, 2.2f, 0.0f);
		source.level().addFreshEntity(arrow);
		source.swing(InteractionHand.MAIN_HAND);
	}

	private static void shootSnowball(LivingEntity source, Vec3 look) {
		Vec3 dir = look.normalize();
		Snowball snowball = new Snowball(source.level(), source);
		snowball.shoot(dir.x, dir.y, dir.z, 1.8f, 0.0f);
		source.level().addFreshEntity(snowball);
		source.swing(InteractionHand.MAIN_HAND);
	}

	private static void shootLlamaSpit(Llama source, Vec3 look) {
		Vec3 dir = look.normalize();
		LlamaSpit spit = new LlamaSpit(source.level(), source);
		spit.shoot(dir.x, dir.y, dir.z, 1.5f, 0.0f);
		source.level().addFreshEntity(spit);
		source.swing(InteractionHand.MAIN_HAND);
	}

	private static void summonFangs(LivingEntity source, Vec3 look) {
		Vec3 dir = look.normalize();
		// Eight fangs spaced 1.25 blocks apart reach from 1.25 to 10 blocks ahead; positions in
		// unloaded chunks are skipped. Each fang gets its index as the delay argument.
		for (int i = 1; i <= 8; i++) {
			Vec3 pos = source.position().add(dir.scale(i * 1.25));
			BlockPos blockPos = BlockPos.containing(pos);
			if (!source.level().hasChunkAt(blockPos))
				continue;
			source.level().addFreshEntity(new EvokerFangs(source.level(), pos.x, pos.y, pos.z, source.getYRot(), i, source));
		}
		source.swing(InteractionHand.MAIN_HAND);
	}

	private static void sonicBoom(LivingEntity source, Vec3 look) {
		LivingEntity target = findLookTargetFrom(source, look, PUPPET_ABILITY_RANGE);
		if (source.level() instanceof ServerLevel level) {
			Vec3 start = source.getEyePosition();
			// The beam aims at the target's centre, or at a point 36 blocks ahead when nothing is
			// found.
			Vec3 end = target != null ? target.getBoundingBox().getCenter() : start.add(look.normalize().scale(PUPPET_ABILITY_RANGE));
			Vec3 d = end.subtract(start);
			// Nineteen particles, at fractions 0/18 to 18/18 of the beam.
			for (int i = 0; i <= 18; i++) {
				Vec3 p = start.add(d.scale(i / 18.0));
				level.sendParticles(ParticleTypes.SONIC_BOOM, p.x, p.y, p.z, 1, 0.0, 0.0, 0.0, 0.0);
			}
		}
		if (target != null)
			target.hurt(source.damageSources().source(DamageTypes.MAGIC, source), 10.0f);
		source.swing(InteractionHand.MAIN_HAND);
	}

	private static void beamDamage(LivingEntity source, Vec3 look, float damage, Holder<MobEffect> effect) {
		LivingEntity target = findLookTargetFrom(source, look, PUPPET_ABILITY_RANGE);
		if (target == null)
			return;
		if (source.level() instanceof ServerLevel level)
			drawLine(level, source.getEyePosition(), target.getBoundingBox().getCenter(), 0.35, 1);
		if (target.hurt(source.damageSources().source(DamageTypes.MAGIC, source), damage))
			target.addEffect(new MobEffectInstance(effect, 100, 0), source);
		source.swing(InteractionHand.MAIN_HAND);
	}

	private static void teleportPuppetForward(LivingEntity target, Vec3 look, double distance) {
		Vec3 dir = look.normalize();
		// Tries 16, 15 and so on down to 2 blocks ahead, 15 spots in all, and takes the farthest
		// one that is loaded and free of collision; if none qualifies the puppet stays put.
		for (double d = distance; d >= 2.0; d -= 1.0) {
			Vec3 next = target.position().add(dir.scale(d));
			BlockPos pos = BlockPos.containing(next);
			AABB box = target.getBoundingBox().move(next.subtract(target.position()));
			if (target.level().hasChunkAt(pos) && target.level().noCollision(target, box)) {
				target.teleportTo(next.x, next.y, next.z);
				if (target.level() instanceof ServerLevel level)
					flashBlood(level, target);
				return;
			}
		}
	}

	private static void dashPuppet(LivingEntity target, Vec3 look, double power) {
		Vec3 push = look.normalize().scale(power);
		// Replaces the current velocity rather than adding to it.
		target.setDeltaMovement(push);
		target.hasImpulse = true;
		if (target.level() instanceof ServerLevel level)
			level.sendParticles(DARK_RED_DUST, target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(), 45, 0.45, 0.45, 0.45, 0.08);
	}

	private static Vec3 rotateHorizontal(Vec3 v, double degrees) {
		double radians = Math.toRadians(degrees);
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		// Rotates in the horizontal plane and normalizes the result: (0,0,1) rotated by 90 degrees
		// gives (-1,0,0).
		return new Vec3(v.x * cos - v.z * sin, v.y, v.x * sin + v.z * cos).normalize();
	}

	private static Vec3 lookFromYawPitch(float yaw, float pitch) {
		// Positive pitch looks down: pitch 30 gives y = sin(-30°) = -0.5, and yaw 90 with pitch 0
		// gives (-1,0,0).
		float radYaw = -yaw * Mth.DEG_TO_RAD;
		float radPitch = -pitch * Mth.DEG_TO_RAD;
		float cosPitch = Mth.cos(radPitch);
		return new Vec3(Mth.sin(radYaw) * cosPitch, Mth.sin(radPitch), Mth.cos(radYaw) * cosPitch).normalize();
	}

	private static void drawLine(ServerLevel level, Vec3 start, Vec3 end, double step, int count) {
		Vec3 diff = end.subtract(start);
		double length = diff.length();
		if (length < 0.001)
			return;
		// A 5-block line with step 0.18 gives ceil(27.8) = 28 segments, so 29 particle positions
		// including both ends.
		int points = Math.max(1, (int) Math.ceil(length / step));
		for (int i = 0; i <= points; i++) {
			Vec3 point = start.add(diff.scale(i / (double) points));
			level.sendParticles(BLOOD_DUST, point.x, point.y, point.z, count, 0.01, 0.01, 0.01, 0.0);
		}
	}

	private static void poof(ServerLevel level, Vec3 pos, int count) {
		// A burst spread 0.35 blocks on each axis.
		level.sendParticles(BLOOD_DUST, pos.x, pos.y, pos.z, count, 0.35, 0.35, 0.35, 0.04);
	}

	private static void flashBlood(ServerLevel level, Entity entity) {
		Vec3 pos = entity.position().add(0.0, entity.getBbHeight() * 0.55, 0.0);
		// Eighty dark red particles and 25 smoke particles at 55% of the entity's height.
		level.sendParticles(DARK_RED_DUST, pos.x, pos.y, pos.z, 80, 0.65, 0.85, 0.65, 0.09);
		level.sendParticles(ParticleTypes.SMOKE, pos.x, pos.y, pos.z, 25, 0.35, 0.5, 0.35, 0.03);
	}

	private static boolean hasBlood(ServerPlayer player) {
		// The comparison is an exact equality on the stored RiftPower value; the next two checks
		// work the same way.
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 7;
	}

	private static boolean hasAdmin(ServerPlayer player) {
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 12;
	}

	private static boolean hasPuppetControlPower(ServerPlayer player) {
		double power = player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower;
		// Keeps control running for RiftPower 7, 12 or 16; any other value releases on the next
		// tick.
		return power == 7 || power == 12 || power == 16;
	}

	private static Vec3 safeLook(LivingEntity entity) {
		// Falls back to (0,0,1) if the normalized look has no length.
		Vec3 look = entity.getLookAngle().normalize();
		if (look.lengthSqr() < 0.001)
			return new Vec3(0.0, 0.0, 1.0);
		return look;
	}

	/**
	 * The entity struck and the point where the needle ray entered its inflated box.
	 */
	private record NeedleHit(LivingEntity target, Vec3 hitPos) {
	}

	/**
	 * The level is fixed when the tether is created, and tickTether breaks the tether if the
	 * player is in any other level; nextDrainTick is rewritten directly after each drain.
	 */
	private static class TetherState {
		private final ServerLevel level;
		private final UUID targetId;
		private long nextDrainTick;

		private TetherState(ServerLevel level, UUID targetId, long nextDrainTick) {
			this.level = level;
			this.targetId = targetId;
			this.nextDrainTick = nextDrainTick;
		}

		private ServerLevel level() {
			return level;
		}

		private UUID targetId() {
			return targetId;
		}

		private long nextDrainTick() {
			return nextDrainTick;
		}
	}

	/**
	 * Final fields are the start-time snapshot written back on release; the mutable fields hold
	 * the latest input and movement state that each tick reads and updates.
	 */
	private static class PuppetState {
		private final ServerLevel level;
		private final UUID controllerId;
		private final UUID targetId;
		private final long endTick;
		private final boolean controllerWasInvisible;
		private final boolean controllerWasNoGravity;
		private final boolean targetWasNoGravity;
		private final boolean targetWasNoAi;
		private final boolean controllerMayfly;
		private final boolean controllerFlying;
		private final float controllerFlyingSpeed;
		private final float controllerHealth;
		private final float controllerAbsorption;
		private final int controllerFireTicks;
		private final int controllerAirSupply;
		private final int controllerInvulnerableTime;
		private final int controllerHurtTime;
		private final int controllerFoodLevel;
		private final float controllerSaturation;
		private final float controllerExhaustion;
		private final boolean controllerWasInvulnerable;
		private final MobEffectInstance controllerInvisibilityEffect;
		private final boolean noTimeout;
		/**
		 * One deadline per ability slot, indexed 0 to 2; all start at 0.
		 */
		private final long[] abilityCooldownUntil = new long[3];
		/**
		 * Only the constructor sets this; the controller is teleported back to it every tick and
		 * at release.
		 */
		private Vec3 lastControllerPos;
		/**
		 * The base for flight steps and the anchor for pulling a drifting player puppet back; it
		 * is updated after each move and after teleporting abilities.
		 */
		private Vec3 lastTargetPos;
		private float forwardImpulse;
		private float leftImpulse;
		private float yaw;
		private float pitch;
		private boolean jumping;
		private boolean sneaking;
		private boolean attackDown;
		private boolean wasAttackDown;
		private boolean wasJumping;
		private boolean targetCanFly;
		/**
		 * The vertical velocity carried between ticks by the ground movement model; it is reset to
		 * 0 on landing or when a block stops the move.
		 */
		private double groundVerticalMotion;
		private long lastInputTick;

		private PuppetState(ServerLevel level, UUID controllerId, UUID targetId, long endTick, Vec3 lastControllerPos, Vec3 lastTargetPos,
				boolean controllerWasInvisible, boolean controllerWasNoGravity, boolean targetWasNoGravity, boolean targetWasNoAi, boolean controllerMayfly,
				boolean controllerFlying, float controllerFlyingSpeed, float controllerHealth, float controllerAbsorption, int controllerFireTicks,
				int controllerAirSupply, int controllerInvulnerableTime, int controllerHurtTime, int controllerFoodLevel, float controllerSaturation,
				float controllerExhaustion, boolean controllerWasInvulnerable, MobEffectInstance controllerInvisibilityEffect, boolean noTimeout) {
			this.level = level;
			this.controllerId = controllerId;
			this.targetId = targetId;
			this.endTick = endTick;
			this.lastControllerPos = lastControllerPos;
			this.lastTargetPos = lastTargetPos;
			this.controllerWasInvisible = controllerWasInvisible;
			this.controllerWasNoGravity = controllerWasNoGravity;
			this.targetWasNoGravity = targetWasNoGravity;
			this.targetWasNoAi = targetWasNoAi;
			this.controllerMayfly = controllerMayfly;
			this.controllerFlying = controllerFlying;
			this.controllerFlyingSpeed = controllerFlyingSpeed;
			this.controllerHealth = controllerHealth;
			this.controllerAbsorption = controllerAbsorption;
			this.controllerFireTicks = controllerFireTicks;
			this.controllerAirSupply = controllerAirSupply;
			this.controllerInvulnerableTime = controllerInvulnerableTime;
			this.controllerHurtTime = controllerHurtTime;
			this.controllerFoodLevel = controllerFoodLevel;
			this.controllerSaturation = controllerSaturation;
			this.controllerExhaustion = controllerExhaustion;
			this.controllerWasInvulnerable = controllerWasInvulnerable;
			this.controllerInvisibilityEffect = controllerInvisibilityEffect;
			this.noTimeout = noTimeout;
		}
	}
}
