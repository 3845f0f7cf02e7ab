/*
 * Implements two abilities for players whose RiftPower variable is exactly 13: an explosion jump
 * that spends one of three charges, and landmines placed on the block underfoot. Mines are stored
 * per owner UUID in a static concurrent map of deques in placement order, capped at ten per owner.
 * Each server tick walks every deque, drops mines whose chunk is unloaded or whose block became
 * air, and detonates armed mines when a player or monster stands on them. Any change is sent to
 * the owner as a list of mine positions in their current level, and logout clears that owner's
 * mines.
 */
package net.mcreator.servermod.procedures;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.network.CombustionMineSyncMessage;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

@EventBusSubscriber
public class CombustionPowerProcedure {
	private static final int MAX_JUMP_CHARGES = 3;
	private static final int JUMP_COOLDOWN_TICKS = 120;
	private static final int MAX_MINES = 10;
	private static final int MINE_ARM_DELAY_TICKS = 100;
	private static final float EXPLOSION_JUMP_POWER = 2.35F;
	private static final float LANDMINE_POWER = 4.0F;
	private static final DustParticleOptions RED_DUST = new DustParticleOptions(new Vector3f(1.0F, 0.05F, 0.0F), 1.25F);
	/**
	 * Each deque is ordered oldest first, so removeFirst evicts the oldest mine; an owner's entry
	 * is removed once its deque empties or the owner logs out.
	 */
	private static final Map<UUID, ArrayDeque<MineState>> OWNER_MINES = new ConcurrentHashMap<>();

	public static void explosionJump(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasCombustion(player)) {
			player.displayClientMessage(Component.literal("You need Combustion to use Explosion Jump."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;
		ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		long now = level.getGameTime();
		// With the bypass, charges refill to three on every use. Otherwise they refill only once
		// they are exhausted and the stored cooldown tick has passed. Example: the last charge is
		// spent at tick 1000, so the cooldown runs to 1120; a use at 1100 does nothing, while a
		// use at 1120 refills to three and leaves two.
		if (MoveCooldowns.bypass(player))
			vars.CombustionExplosionJumpCharges = MAX_JUMP_CHARGES;
		else if (vars.CombustionExplosionJumpCharges <= 0 && now >= vars.CombustionExplosionJumpCooldownUntil)
			vars.CombustionExplosionJumpCharges = MAX_JUMP_CHARGES;
		if (MoveCooldowns.active(player, vars.CombustionExplosionJumpCooldownUntil) || vars.CombustionExplosionJumpCharges <= 0)
			return;
		vars.CombustionExplosionJumpCharges--;
		// Only spending the last charge starts the cooldown, so the three jumps can be chained
		// with no delay between them.
		if (vars.CombustionExplosionJumpCharges <= 0)
			vars.CombustionExplosionJumpCooldownUntil = now + JUMP_COOLDOWN_TICKS;
		vars.syncPlayerVariables(player);
		// The blast sits just below the feet with the player as its source; onLivingIncomingDamage
		// cancels explosion damage for Combustion holders, so the user is not hurt.
		level.explode(player, player.getX(), player.getY() - 0.18D, player.getZ(), EXPLOSION_JUMP_POWER, Level.ExplosionInteraction.MOB);
		Vec3 look = player.getLookAngle();
		// Adds a fixed upward boost plus a small push along the horizontal look direction;
		// hurtMarked makes the server send the new velocity to the client.
		player.setDeltaMovement(player.getDeltaMovement().add(look.x * 0.16D, 1.18D, look.z * 0.16D));
		player.hurtMarked = true;
		player.resetFallDistance();
	}

	public static void landmine(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;
		if (!hasCombustion(player)) {
			player.displayClientMessage(Component.literal("You need Combustion to use Landmine."), true);
			return;
		}
		if (!(player.level() instanceof ServerLevel level))
			return;
		// Immutable because the position is kept inside a MineState long after this call.
		BlockPos pos = player.getOnPos().immutable();
		if (level.getBlockState(pos).isAir()) {
			player.displayClientMessage(Component.literal("Landmine needs a block under you."), true);
			return;
		}
		ArrayDeque<MineState> mines = OWNER_MINES.computeIfAbsent(player.getUUID(), ignored -> new ArrayDeque<>());
		// Placing on a block that already holds this owner's mine replaces it, which restarts its
		// arming delay and its owner-has-left check.
		removeMineAt(mines, level, pos);
		while (mines.size() >= MAX_MINES)
			mines.removeFirst();
		long now = level.getGameTime();
		// Arms 100 ticks after placement, about five seconds at the normal 20 ticks per second.
		MineState mine = new MineState(level, player.getUUID(), pos, now + MINE_ARM_DELAY_TICKS);
		mines.addLast(mine);
		level.sendParticles(RED_DUST, pos.getX() + 0.5D, pos.getY() + 1.05D, pos.getZ() + 0.5D, 28, 0.35D, 0.08D, 0.35D, 0.02D);
		syncMines(player);
	}

	public static void clearForPlayer(ServerPlayer player) {
		if (player == null)
			return;
		OWNER_MINES.remove(player.getUUID());
		PacketDistributor.sendToPlayer(player, new CombustionMineSyncMessage(List.of()));
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		// The concurrent map's iterator tolerates removing entries during this loop.
		for (Map.Entry<UUID, ArrayDeque<MineState>> entry : OWNER_MINES.entrySet()) {
			ArrayDeque<MineState> mines = entry.getValue();
			boolean changed = false;
			Iterator<MineState> iterator = mines.iterator();
			while (iterator.hasNext()) {
				MineState mine = iterator.next();
				// Mines in unloaded chunks or on blocks that have become air are dropped silently,
				// without exploding.
				if (!mine.level().hasChunkAt(mine.pos()) || mine.level().getBlockState(mine.pos()).isAir()) {
					iterator.remove();
					changed = true;
					continue;
				}
				if (tickMine(event, mine)) {
					iterator.remove();
					changed = true;
				}
			}
			if (mines.isEmpty())
				OWNER_MINES.remove(entry.getKey());
			if (changed) {
				// The owner may be offline; the mines still tick, but no sync is sent.
				ServerPlayer owner = event.getServer().getPlayerList().getPlayer(entry.getKey());
				if (owner != null)
					syncMines(owner);
			}
		}
	}

	@SubscribeEvent
	public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || !hasCombustion(player))
			return;
		// Covers the jump blast, landmine blasts from any owner, and bad-respawn-point explosions,
		// for Combustion holders only.
		if (event.getSource().is(DamageTypes.EXPLOSION) || event.getSource().is(DamageTypes.PLAYER_EXPLOSION) || event.getSource().is(DamageTypes.BAD_RESPAWN_POINT))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			clearForPlayer(player);
	}

	/**
	 * Returns true only when the mine exploded and must be removed by the caller.
	 */
	private static boolean tickMine(ServerTickEvent.Post event, MineState mine) {
		ServerPlayer owner = event.getServer().getPlayerList().getPlayer(mine.ownerId());
		// The mine stays inert until its owner has stepped off the block once
		if (!mine.ownerHasLeft()) {
			if (owner != null && isStandingOn(owner, mine.pos()))
				return false;
			// Set permanently as soon as the owner is off the block or offline. This is checked
			// before the arming delay, so stepping off early still counts.
			mine.ownerHasLeft = true;
		}
		if (mine.level().getGameTime() < mine.armedTick())
			return false;
		// For a mine at y=64 the box spans y 64.5 to 66.2 and extends 0.03 past the block on each
		// horizontal side, so it catches entities standing on the block. The owner can set off
		// their own mine.
		AABB triggerBox = new AABB(mine.pos()).move(0.0D, 0.85D, 0.0D).inflate(0.03D, 0.35D, 0.03D);
		List<Entity> triggers = mine.level().getEntities((Entity) null, triggerBox, CombustionPowerProcedure::canTriggerMine);
		if (triggers.isEmpty())
			return false;
		mine.level().sendParticles(RED_DUST, mine.pos().getX() + 0.5D, mine.pos().getY() + 1.0D, mine.pos().getZ() + 0.5D, 55, 0.45D, 0.18D, 0.45D, 0.08D);
		// A null owner (offline) leaves the explosion with no source entity.
		mine.level().explode(owner, mine.pos().getX() + 0.5D, mine.pos().getY() + 1.05D, mine.pos().getZ() + 0.5D, LANDMINE_POWER, Level.ExplosionInteraction.MOB);
		return true;
	}

	private static boolean canTriggerMine(Entity entity) {
		if (entity == null || !entity.isAlive() || entity.isSpectator())
			return false;
		// Only players and Monster subclasses trigger mines; other mobs walk over them.
		return entity instanceof ServerPlayer || entity instanceof Monster;
	}

	private static boolean isStandingOn(Entity entity, BlockPos pos) {
		return entity.getOnPos().equals(pos);
	}

	private static void removeMineAt(ArrayDeque<MineState> mines, ServerLevel level, BlockPos pos) {
		mines.removeIf(mine -> mine.level() == level && mine.pos().equals(pos));
	}

	private static void syncMines(ServerPlayer player) {
		ArrayDeque<MineState> mines = OWNER_MINES.get(player.getUUID());
		if (mines == null || mines.isEmpty()) {
			PacketDistributor.sendToPlayer(player, new CombustionMineSyncMessage(List.of()));
			return;
		}
		List<BlockPos> positions = new ArrayList<>();
		for (MineState mine : mines) {
			// Positions carry no dimension, so only mines in the player's current level are sent.
			if (mine.level() == player.level())
				positions.add(mine.pos());
		}
		PacketDistributor.sendToPlayer(player, new CombustionMineSyncMessage(positions));
	}

	private static boolean hasCombustion(ServerPlayer player) {
		// Requires exact equality with 13.0.
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 13.0D;
	}

	private static class MineState {
		private final ServerLevel level;
		private final UUID ownerId;
		private final BlockPos pos;
		private final long armedTick;
		/**
		 * Not final: tickMine writes this field directly once the owner steps off.
		 */
		private boolean ownerHasLeft;

		private MineState(ServerLevel level, UUID ownerId, BlockPos pos, long armedTick) {
			this.level = level;
			this.ownerId = ownerId;
			this.pos = pos;
			this.armedTick = armedTick;
		}

		private ServerLevel level() {
			return this.level;
		}

		private UUID ownerId() {
			return this.ownerId;
		}

		private BlockPos pos() {
			return this.pos;
		}

		private long armedTick() {
			return this.armedTick;
		}

		private boolean ownerHasLeft() {
			return this.ownerHasLeft;
		}
	}
}
