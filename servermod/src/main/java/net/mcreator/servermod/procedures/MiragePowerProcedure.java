/*
 * Server-side logic for an ability in which a player summons a clone, either of a player in their
 * crosshair or of themselves. The player can cycle the clone through four modes, and in mode 2
 * steer it directly. Puppet sessions live in ACTIVE_PUPPETS, keyed by player UUID: startPuppet
 * saves the player's body state and moves the camera, handleMiragePuppetInput stores client input,
 * onPlayerTick applies that input to the clone and pins the body, and releasePuppet restores the
 * body. Event handlers end sessions on damage, clone death, logout or loss of the power, block the
 * body's own clicks while locked, and send mode-3 clones and owned shadows after whoever the owner
 * fights.
 */
package net.mcreator.servermod.procedures;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.entity.MirageCloneEntity;
import net.mcreator.servermod.entity.ShadowEntity;
import net.mcreator.servermod.network.PuppetControlStateMessage;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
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

@EventBusSubscriber
public class MiragePowerProcedure {
	/**
	 * Used both to size the search box and as the exact distance cutoff in findTargetedPlayer.
	 */
	private static final double SUMMON_TARGET_RANGE = 32.0D;
	/**
	 * Horizontal distance in blocks ahead of the player where findSpawnSpot first tries to place
	 * the clone.
	 */
	private static final double CLONE_SPAWN_DISTANCE = 1.7D;
	/**
	 * 600 ticks is 30 seconds at the standard 20 ticks per second.
	 */
	private static final int SUMMON_COOLDOWN_TICKS = 600;
	private static final double PUPPET_GROUND_SPEED = 0.32D;
	/**
	 * Inflates the clone's box for a coarse search, then caps the eye-to-target distance in
	 * attackWithClone.
	 */
	private static final double PUPPET_ATTACK_RANGE = 3.0D;
	/**
	 * Holds one entry per player who is steering a clone; the presence of an entry is what
	 * isInputLocked reports as locked input.
	 */
	private static final Map<UUID, MiragePuppetState> ACTIVE_PUPPETS = new ConcurrentHashMap<>();

	/**
	 * Runs the checks, charges the cooldown, picks who to copy, removes any old clone, then spawns
	 * the new one; in mode 2 it also enters puppet control at once.
	 */
	public static void summonMirage(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasMirage(player)) {
			player.displayClientMessage(Component.literal("You need Mirage to use Summon Mirage."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;
		var data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long gameTime = level.getGameTime();
		if (MoveCooldowns.active(player, data.MirageSummonCooldownUntil))
			return;
		// The cooldown is set before the target search, so a summon that falls back to copying the
		// caster still costs the full 600 ticks.
		data.MirageSummonCooldownUntil = gameTime + SUMMON_COOLDOWN_TICKS;
		data.syncPlayerVariables(player);

		// With no player in the crosshair the clone copies its owner, and only a real other-player
		// copy is reported to AwakeningPowerProcedure.
		ServerPlayer mimic = findTargetedPlayer(player);
		if (mimic == null) {
			mimic = player;
		} else {
			AwakeningPowerProcedure.recordMiragePlayerMimic(player);
		}

		// Clearing first also ends any running puppet session, so startPuppet below always saves a
		// fresh body snapshot.
		removeOwnedClones(player, level);
		int mode = getMode(player);
		Vec3 spawn = findSpawnSpot(player);
		MirageCloneEntity clone = new MirageCloneEntity(level, player, mimic, mode);
		clone.moveTo(spawn.x, spawn.y, spawn.z, player.getYRot(), player.getXRot());
		// The spawn point becomes the clone's guard point.
		clone.setGuardPoint(spawn);
		level.addFreshEntity(clone);
		player.displayClientMessage(Component.literal("Summoned mirage in " + clone.getModeName() + " mode."), true);
		if (mode == 2)
			startPuppet(player, clone);
	}

	/**
	 * Advances the stored mode and applies it to the first live owned clone, if any; the mode
	 * changes and the message shows even when no clone exists.
	 */
	public static void switchMode(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasMirage(player)) {
			player.displayClientMessage(Component.literal("You need Mirage to use Switch Mode."), true);
			return;
		}
		var data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		// floorMod keeps the result in 0..3 for any stored value: 3 becomes 4 and wraps to 0, and
		// -1 becomes 0.
		int mode = Math.floorMod((int) data.MirageMode + 1, 4);
		data.MirageMode = mode;
		data.syncPlayerVariables(player);
		MirageCloneEntity clone = findOwnedClone(player);
		if (clone != null) {
			// Any running session is ended before the mode changes, so the body is restored and
			// the clone unpossessed before a mode 2 clone is possessed again.
			if (ACTIVE_PUPPETS.containsKey(player.getUUID()))
				releasePuppet(player, "Mirage puppet released.");
			clone.setMode(mode);
			// The guard point moves to wherever the clone stands now rather than its original
			// spawn.
			clone.setGuardPoint(clone.position());
			if (mode == 2)
				startPuppet(player, clone);
		}
		player.displayClientMessage(Component.literal("Current mode: " + modeName(mode)), true);
	}

	/**
	 * Returns false when the player is not steering, leaving the caller to handle the action
	 * normally; while steering, every slot is consumed and true is returned.
	 */
	public static boolean tryHandleMirageAction(ServerPlayer player, int slot) {
		if (!ACTIVE_PUPPETS.containsKey(player.getUUID()))
			return false;
		// While puppeteering, slot 1 or sneaking releases the puppet and slot 0 makes the clone swing.
		if (slot == 1 || player.isShiftKeyDown()) {
			releasePuppet(player, "Mirage puppet released.");
			return true;
		}
		if (slot == 0) {
			MiragePuppetState state = ACTIVE_PUPPETS.get(player.getUUID());
			if (state != null && player.level() instanceof ServerLevel level) {
				Entity entity = level.getEntity(state.cloneId);
				if (entity instanceof MirageCloneEntity clone)
					clone.swing(InteractionHand.MAIN_HAND, true);
			}
		}
		return true;
	}

	public static boolean isInputLocked(ServerPlayer player) {
		return ACTIVE_PUPPETS.containsKey(player.getUUID());
	}

	/**
	 * Returns false when no session exists; otherwise it only records input, and pitch is clamped
	 * to ±89 while yaw is stored unclamped.
	 */
	public static boolean handleMiragePuppetInput(ServerPlayer player, float forwardImpulse, float leftImpulse, boolean jump, boolean sneak, float yaw, float pitch, boolean attack, boolean use) {
		MiragePuppetState state = ACTIVE_PUPPETS.get(player.getUUID());
		if (state == null)
			return false;
		// Stores the latest client input; the player tick applies it to the clone.
		state.forwardImpulse = Mth.clamp(forwardImpulse, -1.0F, 1.0F);
		state.leftImpulse = Mth.clamp(leftImpulse, -1.0F, 1.0F);
		state.jumping = jump;
		state.sneaking = sneak;
		state.yaw = yaw;
		state.pitch = Mth.clamp(pitch, -89.0F, 89.0F);
		state.attackDown = attack;
		state.useDown = use;
		return true;
	}

	/**
	 * Any earlier session is released first so its saved body state is restored rather than
	 * overwritten by the new snapshot.
	 */
	private static void startPuppet(ServerPlayer player, MirageCloneEntity clone) {
		MiragePuppetState old = ACTIVE_PUPPETS.get(player.getUUID());
		if (old != null)
			releasePuppet(player, null);
		clone.setMode(2);
		clone.setPossessed(true);
		// The snapshot is taken before gravity is turned off, so release restores the player's
		// original invisibility and gravity flags, position and facing.
		MiragePuppetState state = new MiragePuppetState(clone.getUUID(), player.position(), player.isInvisible(), player.isNoGravity(), player.getYRot(), player.getXRot());
		ACTIVE_PUPPETS.put(player.getUUID(), state);
		// No gravity plus zero velocity leaves the real body hanging where it was.
		player.setNoGravity(true);
		player.setDeltaMovement(Vec3.ZERO);
		// Puppet control moves the camera to the clone and tells the client to switch its controls.
		player.setCamera(clone);
		PacketDistributor.sendToPlayer(player, new PuppetControlStateMessage(true));
		player.displayClientMessage(Component.literal("Mirage puppet active. Press X to abort."), true);
	}

	/**
	 * The entry is removed first, so a second call finds nothing and returns early; the clone is
	 * unpossessed only if it is still found in the player's level.
	 */
	private static void releasePuppet(ServerPlayer player, String message) {
		MiragePuppetState state = ACTIVE_PUPPETS.remove(player.getUUID());
		if (state == null)
			return;
		if (player.level() instanceof ServerLevel level) {
			Entity entity = level.getEntity(state.cloneId);
			if (entity instanceof MirageCloneEntity clone)
				clone.setPossessed(false);
		}
		// ServerPlayer treats a null camera as the player itself, handing the view back to the
		// body.
		player.setCamera(null);
		PacketDistributor.sendToPlayer(player, new PuppetControlStateMessage(false));
		player.setInvisible(state.playerWasInvisible);
		player.setNoGravity(state.playerWasNoGravity);
		player.setDeltaMovement(Vec3.ZERO);
		player.teleportTo(state.bodyPosition.x, state.bodyPosition.y, state.bodyPosition.z);
		player.setYRot(state.bodyYaw);
		player.setXRot(state.bodyPitch);
		// Marks the player's motion for sending to the client so the zeroed velocity takes effect
		// there.
		player.hurtMarked = true;
		if (message != null)
			player.displayClientMessage(Component.literal(message), true);
	}

	/**
	 * Each tick the session ends if the player left a server level, died or lost the power, or if
	 * the clone can no longer be found alive in that level.
	 */
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		MiragePuppetState state = ACTIVE_PUPPETS.get(player.getUUID());
		if (state == null)
			return;
		if (!(player.level() instanceof ServerLevel level) || !player.isAlive() || !hasMirage(player)) {
			releasePuppet(player, null);
			return;
		}
		Entity entity = level.getEntity(state.cloneId);
		if (!(entity instanceof MirageCloneEntity clone) || !clone.isAlive()) {
			releasePuppet(player, "Your mirage vanished.");
			return;
		}

		// The clone moves first; the body is then teleported back to its saved spot every tick,
		// undoing any drift, while its facing copies the puppet's view.
		moveClonePuppet(clone, state);
		player.setNoGravity(true);
		player.setDeltaMovement(Vec3.ZERO);
		player.teleportTo(state.bodyPosition.x, state.bodyPosition.y, state.bodyPosition.z);
		player.setYRot(state.yaw);
		player.setXRot(state.pitch);
		player.yHeadRot = state.yaw;
		player.yBodyRot = state.yaw;
		// Reapplies the camera whenever something else has reset it during the session.
		if (player.getCamera() != clone)
			player.setCamera(clone);

		// Button state edges become proxy combat/block actions by the controlled mirage.
		if (state.attackDown && !state.wasAttackDown)
			attackWithClone(player, clone, state);
		if (state.useDown && !state.wasUseDown)
			useWithClone(player, clone, state);
		// Saving the button states after acting means a held button fires only once per press.
		state.wasAttackDown = state.attackDown;
		state.wasUseDown = state.useDown;
	}

	/**
	 * Builds a horizontal move from the stored impulses relative to the view. Yaw 0 gives forward
	 * (0,0,1) and left (1,0,0); forward 1 plus left 1 gives (1,0,1), length 1.41, which is cut to
	 * 0.32, about (0.226,0,0.226).
	 */
	private static void moveClonePuppet(MirageCloneEntity clone, MiragePuppetState state) {
		Vec3 look = lookFromYawPitch(state.yaw, state.pitch);
		Vec3 flatForward = new Vec3(look.x, 0.0D, look.z);
		// At the ±89 pitch limit the flattened look has squared length about 0.0003, so the
		// direction falls back to one built from yaw alone.
		if (flatForward.lengthSqr() < 0.001D)
			flatForward = new Vec3(-Mth.sin(state.yaw * ((float) Math.PI / 180F)), 0.0D, Mth.cos(state.yaw * ((float) Math.PI / 180F)));
		flatForward = flatForward.normalize();
		Vec3 left = new Vec3(flatForward.z, 0.0D, -flatForward.x);
		Vec3 horizontal = flatForward.scale(state.forwardImpulse).add(left.scale(state.leftImpulse));
		if (horizontal.length() > 0.32D)
			horizontal = horizontal.normalize().scale(0.32D);

		clone.setYRot(state.yaw);
		clone.setXRot(state.pitch);
		clone.yHeadRot = state.yaw;
		clone.yBodyRot = state.yaw;
		Vec3 beforeHorizontal = clone.position();
		// Horizontal and vertical moves are separate calls, so a wall that blocks one axis does
		// not cancel the other.
		clone.move(MoverType.SELF, new Vec3(horizontal.x, 0.0D, horizontal.z));
		Vec3 movedHorizontal = clone.position().subtract(beforeHorizontal);

		// The clone also counts as grounded when its box moved 0.05 down would collide, even if
		// onGround reports false.
		boolean grounded = clone.onGround() || !clone.level().noCollision(clone, clone.getBoundingBox().move(0.0D, -0.05D, 0.0D));
		// Vertical speed is carried between ticks in the session state, not read back from the
		// clone's velocity.
		double vertical = state.verticalMotion;
		if (grounded && vertical < 0.0D)
			vertical = 0.0D;
		// Jump only on the first tick of the press while grounded.
		if (state.jumping && !state.wasJumping && grounded) {
			clone.jumpFromGround();
			// Keeps the upward speed jumpFromGround just placed in the clone's velocity.
			vertical = Math.max(vertical, clone.getDeltaMovement().y);
		} else if (grounded && vertical > 0.0D) {
			// A grounded clone that is still rising, as right after a jump, keeps decaying instead
			// of stopping: 0.42 becomes (0.42 - 0.08) * 0.98 = 0.3332.
			vertical = (vertical - 0.08D) * 0.98D;
			if (vertical < -0.9D)
				vertical = -0.9D;
		} else if (!grounded) {
			// Airborne gravity step: from 0 the speed becomes -0.0784, and it never falls below
			// -0.9.
			vertical = (vertical - 0.08D) * 0.98D;
			if (vertical < -0.9D)
				vertical = -0.9D;
		} else {
			vertical = 0.0D;
		}

		Vec3 beforeVertical = clone.position();
		clone.move(MoverType.SELF, new Vec3(0.0D, vertical, 0.0D));
		Vec3 movedVertical = clone.position().subtract(beforeVertical);
		// If the move covered under half the requested distance, a floor or ceiling stopped it, so
		// the speed resets; a request of -0.5 that moved only -0.1 gives 0.
		if (Math.abs(vertical) > 0.001D && Math.abs(movedVertical.y) < Math.abs(vertical) * 0.5D)
			vertical = 0.0D;
		state.verticalMotion = vertical;
		state.wasJumping = state.jumping;

		// Store the actual horizontal movement and the vertical motion as the clone's velocity.
		clone.setDeltaMovement(movedHorizontal.x, vertical, movedHorizontal.z);
		// Flags the velocity change so it is carried to clients.
		clone.hasImpulse = true;
	}

	/**
	 * Chooses the living entity within 3 blocks whose centre best lines up with the view. It needs
	 * a dot of at least 0.35, roughly within 69 degrees, and scores dot*100 minus distance, so
	 * alignment outweighs closeness: dot 0.9 at 2.5 blocks scores 87.5 and beats dot 0.8 at 1
	 * block, which scores 79.
	 */
	private static void attackWithClone(ServerPlayer player, MirageCloneEntity clone, MiragePuppetState state) {
		Vec3 eye = clone.getEyePosition();
		Vec3 look = lookFromYawPitch(state.yaw, state.pitch).normalize();
		LivingEntity best = null;
		double bestScore = -Double.MAX_VALUE;
		AABB search = clone.getBoundingBox().inflate(PUPPET_ATTACK_RANGE);
		for (Entity nearbyEntity : clone.level().getEntities(clone, search, nearby -> nearby instanceof LivingEntity nearbyLiving && nearbyLiving.isAlive()
				&& !nearbyLiving.isSpectator() && !SpamtonProtectionHandler.isAbilityImmune(nearby))) {
			LivingEntity living = (LivingEntity) nearbyEntity;
			// The clone and its owner are never targets, and the search filter already drops the
			// dead, spectators and ability-immune entities.
			if (living == clone || living == clone.getOwner())
				continue;
			Vec3 toTarget = living.getBoundingBox().getCenter().subtract(eye);
			double distance = toTarget.length();
			if (distance < 0.001D || distance > PUPPET_ATTACK_RANGE)
				continue;
			double dot = look.dot(toTarget.normalize());
			if (dot < 0.35D)
				continue;
			double score = dot * 100.0D - distance;
			if (score > bestScore) {
				bestScore = score;
				best = living;
			}
		}
		// The clone swings on every press; with no target it tries to break the block it is
		// looking at instead.
		clone.swing(InteractionHand.MAIN_HAND, true);
		if (best != null) {
			clone.doHurtTarget(best);
		} else {
			breakBlockWithClone(player, clone, look);
		}
	}

	/**
	 * Casts 5 blocks from the clone's eye; air and blocks with negative destroy speed (unbreakable
	 * ones such as bedrock) are skipped, as are protected positions.
	 */
	private static void breakBlockWithClone(ServerPlayer player, MirageCloneEntity clone, Vec3 look) {
		BlockHitResult hit = rayTraceBlock(clone, look, 5.0D);
		if (hit.getType() != HitResult.Type.BLOCK)
			return;
		if (!(clone.level() instanceof ServerLevel level))
			return;
		BlockPos pos = hit.getBlockPos();
		BlockState state = level.getBlockState(pos);
		if (state.isAir() || state.getDestroySpeed(level, pos) < 0.0F)
			return;
		if (SpamtonProtectionHandler.isBlockProtected(level, pos))
			return;
		// The block drops its items and the owning player is passed as the breaker.
		level.destroyBlock(pos, true, player);
	}

	/**
	 * Places the block item held in the clone's main hand at the block the clone is looking at;
	 * the placement context uses the player as placer, while the ray starts at the clone's eye.
	 */
	private static void useWithClone(ServerPlayer player, MirageCloneEntity clone, MiragePuppetState state) {
		ItemStack stack = clone.getMainHandItem();
		if (!(stack.getItem() instanceof BlockItem blockItem))
			return;
		Vec3 look = lookFromYawPitch(state.yaw, state.pitch).normalize();
		BlockHitResult hit = rayTraceBlock(clone, look, 5.0D);
		if (hit.getType() != HitResult.Type.BLOCK)
			return;
		BlockPlaceContext context = new BlockPlaceContext(player, InteractionHand.MAIN_HAND, stack, hit);
		// BlockPlaceContext's clicked position is where the new block would go, so protection is
		// checked there, not on the block that was hit.
		if (SpamtonProtectionHandler.isBlockProtected(clone.level(), context.getClickedPos()))
			return;
		blockItem.place(context);
		clone.swing(InteractionHand.MAIN_HAND, true);
	}

	/**
	 * Uses block outline shapes and ignores fluids, so looking through water still reaches the
	 * block behind it.
	 */
	private static BlockHitResult rayTraceBlock(MirageCloneEntity clone, Vec3 look, double range) {
		Vec3 eye = clone.getEyePosition();
		Vec3 end = eye.add(look.normalize().scale(range));
		return clone.level().clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, clone));
	}

	// Owner combat points follow-mode mirages and owned shadows at the same target.
	@SubscribeEvent
	public static void onOwnerAttacks(AttackEntityEvent event) {
		// Only attacks by server players on living targets are passed on to the owner's allies.
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		if (!(event.getTarget() instanceof LivingEntity target))
			return;
		commandOwnedAllies(player, target);
	}

	@SubscribeEvent
	public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
		// Any positive incoming damage to the real body ends puppet control, and the responsible
		// entity, for example the shooter of a projectile, becomes the allies' target.
		if (event.getEntity() instanceof ServerPlayer player) {
			MiragePuppetState state = ACTIVE_PUPPETS.get(player.getUUID());
			if (state != null && event.getAmount() > 0.0F)
				releasePuppet(player, "Your real body was hit.");
			Entity attacker = event.getSource().getEntity();
			if (attacker instanceof LivingEntity living)
				commandOwnedAllies(player, living);
		}
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		// Finds the session whose clone just died and stops at the first match; the owner is
		// looked up in the server's player list because the map stores only UUIDs.
		Entity entity = event.getEntity();
		for (Map.Entry<UUID, MiragePuppetState> entry : ACTIVE_PUPPETS.entrySet()) {
			if (entry.getValue().cloneId.equals(entity.getUUID()) && entity.level() instanceof ServerLevel level) {
				ServerPlayer player = level.getServer().getPlayerList().getPlayer(entry.getKey());
				if (player != null)
					releasePuppet(player, "Your mirage died.");
				break;
			}
		}
	}

	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		// Releasing on logout puts the body back at its saved position and restores its flags
		// before the player leaves.
		if (event.getEntity() instanceof ServerPlayer player)
			releasePuppet(player, null);
	}

	/**
	 * This handler and the two below cancel the body's own attacks and right-clicks while a
	 * session is active, so clicks only reach the clone.
	 */
	@SubscribeEvent
	public static void onLockedAttack(AttackEntityEvent event) {
		if (event.getEntity() instanceof ServerPlayer player && isInputLocked(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onLockedRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (event.getEntity() instanceof ServerPlayer player && isInputLocked(player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onLockedRightClickItem(PlayerInteractEvent.RightClickItem event) {
		if (event.getEntity() instanceof ServerPlayer player && isInputLocked(player))
			event.setCanceled(true);
	}

	private static void commandOwnedAllies(ServerPlayer player, LivingEntity target) {
		// Players never send their allies at themselves, their own summons, or targets immune to abilities.
		if (!(player.level() instanceof ServerLevel level) || target == player || SpamtonProtectionHandler.isAbilityImmune(target)
				|| target instanceof OwnableEntity owned && player.getUUID().equals(owned.getOwnerUUID()))
			return;
		// Only clones in mode 3 ("Follow") within 256 blocks get a forced target, while every live
		// shadow the player owns in that box is retargeted.
		AABB search = player.getBoundingBox().inflate(256.0D);
		for (MirageCloneEntity clone : level.getEntitiesOfClass(MirageCloneEntity.class, search, candidate -> candidate.isAlive()
				&& player.getUUID().equals(candidate.getOwnerUUID()) && candidate.getMode() == 3))
			clone.setForcedTarget(target);
		for (ShadowEntity shadow : level.getEntitiesOfClass(ShadowEntity.class, search, ownedShadow -> ownedShadow.isAlive() && ownedShadow.isOwnedBy(player)))
			shadow.setTarget(target);
	}

	/**
	 * Picks the visible player in the crosshair. It needs a dot of at least 0.84 and a sideways
	 * miss of at most 2.5 blocks: at dot 0.99, a target 20 blocks away misses by 2.82 and is
	 * rejected, while one 10 blocks away misses by 1.41 and passes.
	 */
	private static ServerPlayer findTargetedPlayer(ServerPlayer player) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getLookAngle().normalize();
		AABB search = player.getBoundingBox().inflate(SUMMON_TARGET_RANGE);
		ServerPlayer best = null;
		double bestScore = -Double.MAX_VALUE;
		for (ServerPlayer target : player.serverLevel().getEntitiesOfClass(ServerPlayer.class, search, candidate -> candidate != player && candidate.isAlive() && !candidate.isSpectator())) {
			if (!player.hasLineOfSight(target))
				continue;
			Vec3 toTarget = target.getBoundingBox().getCenter().subtract(eye);
			double distance = toTarget.length();
			if (distance < 0.001D || distance > SUMMON_TARGET_RANGE)
				continue;
			double dot = look.dot(toTarget.normalize());
			double sideways = Math.sqrt(Math.max(0.0D, 1.0D - dot * dot)) * distance;
			if (dot < 0.84D || sideways > 2.5D)
				continue;
			// Same scoring as attackWithClone: better alignment wins, and distance only breaks
			// near ties.
			double score = dot * 100.0D - distance;
			if (score > bestScore) {
				bestScore = score;
				best = target;
			}
		}
		return best;
	}

	/**
	 * Tries the point 1.7 blocks ahead at foot level, then 1 and 2 blocks higher, and uses the
	 * player's own position if none is free; looking straight up or down falls back to +Z.
	 */
	private static Vec3 findSpawnSpot(ServerPlayer player) {
		Vec3 look = player.getLookAngle();
		Vec3 forward = new Vec3(look.x, 0.0D, look.z);
		if (forward.lengthSqr() < 0.001D)
			forward = new Vec3(0.0D, 0.0D, 1.0D);
		forward = forward.normalize();
		Vec3 base = player.position().add(forward.scale(CLONE_SPAWN_DISTANCE));
		for (int y = 0; y <= 2; y++) {
			Vec3 candidate = new Vec3(base.x, player.getY() + y, base.z);
			if (isSafeSpot(player, candidate))
				return candidate;
		}
		return player.position();
	}

	/**
	 * Moves the player's box to the candidate point and also requires the box one block above to
	 * be free, giving extra headroom.
	 */
	private static boolean isSafeSpot(ServerPlayer player, Vec3 pos) {
		AABB box = player.getBoundingBox().move(pos.subtract(player.position()));
		Level level = player.level();
		return level.noCollision(player, box) && level.noCollision(player, box.move(0.0D, 1.0D, 0.0D));
	}

	public static void removeOwnedMirages(ServerPlayer player) {
		if (!(player.level() instanceof ServerLevel level))
			return;
		removeOwnedClones(player, level);
	}

	/**
	 * The session is released before discarding, so it never points at a removed clone; every
	 * owned clone within 512 blocks is discarded, alive or not.
	 */
	private static void removeOwnedClones(ServerPlayer player, ServerLevel level) {
		if (ACTIVE_PUPPETS.containsKey(player.getUUID()))
			releasePuppet(player, null);
		AABB search = player.getBoundingBox().inflate(512.0D);
		for (MirageCloneEntity clone : level.getEntitiesOfClass(MirageCloneEntity.class, search, candidate -> player.getUUID().equals(candidate.getOwnerUUID())))
			clone.discard();
	}

	/**
	 * Returns the first live owned clone the level query yields, or null if none is found or the
	 * level is not a server level.
	 */
	private static MirageCloneEntity findOwnedClone(ServerPlayer player) {
		if (!(player.level() instanceof ServerLevel level))
			return null;
		AABB search = player.getBoundingBox().inflate(512.0D);
		for (MirageCloneEntity clone : level.getEntitiesOfClass(MirageCloneEntity.class, search, candidate -> candidate.isAlive() && player.getUUID().equals(candidate.getOwnerUUID())))
			return clone;
		return null;
	}

	/**
	 * True only when RiftPower is exactly 8.0; checked on each command and on every puppet tick.
	 */
	private static boolean hasMirage(ServerPlayer player) {
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 8.0D;
	}

	/**
	 * floorMod maps any stored value into 0..3, for example 5 to 1 and -1 to 3.
	 */
	public static int getMode(ServerPlayer player) {
		return Math.floorMod((int) player.getData(ServermodModVariables.PLAYER_VARIABLES).MirageMode, 4);
	}

	/**
	 * Mode 0, and any value that wraps to 0, is shown as Guard.
	 */
	public static String modeName(int mode) {
		return switch (Math.floorMod(mode, 4)) {
			case 1 -> "Decoy";
			case 2 -> "Puppet";
			case 3 -> "Follow";
			default -> "Guard";
		};
	}

	private static Vec3 lookFromYawPitch(float yaw, float pitch) {
		// Yaw 0 gives (0,0,1), yaw 90 gives (-1,0,0), and a positive pitch points downward.
		float radYaw = -yaw * Mth.DEG_TO_RAD;
		float radPitch = -pitch * Mth.DEG_TO_RAD;
		// Cosine of the pitch shrinks the horizontal part, so the vector stays unit length at any
		// pitch.
		float horizontal = Mth.cos(radPitch);
		return new Vec3(Mth.sin(radYaw) * horizontal, Mth.sin(radPitch), Mth.cos(radYaw) * horizontal).normalize();
	}

	/**
	 * The final fields are the body snapshot taken once by startPuppet; the others are rewritten
	 * by client input and by each tick's movement.
	 */
	private static class MiragePuppetState {
		private final UUID cloneId;
		private final Vec3 bodyPosition;
		private final boolean playerWasInvisible;
		private final boolean playerWasNoGravity;
		private final float bodyYaw;
		private final float bodyPitch;
		private float forwardImpulse;
		private float leftImpulse;
		private float yaw;
		private float pitch;
		private boolean jumping;
		private boolean sneaking;
		private boolean attackDown;
		private boolean useDown;
		/**
		 * Copies of the previous tick's buttons, used to detect press edges.
		 */
		private boolean wasAttackDown;
		private boolean wasUseDown;
		private boolean wasJumping;
		/**
		 * The clone's own vertical speed, kept here across ticks by moveClonePuppet.
		 */
		private double verticalMotion;

		private MiragePuppetState(UUID cloneId, Vec3 bodyPosition, boolean playerWasInvisible, boolean playerWasNoGravity, float bodyYaw, float bodyPitch) {
			this.cloneId = cloneId;
			this.bodyPosition = bodyPosition;
			this.playerWasInvisible = playerWasInvisible;
			this.playerWasNoGravity = playerWasNoGravity;
			this.bodyYaw = bodyYaw;
			this.bodyPitch = bodyPitch;
			// View starts at the body's facing, so ticks before the first input keep the current
			// direction.
			this.yaw = bodyYaw;
			this.pitch = bodyPitch;
		}
	}
}
