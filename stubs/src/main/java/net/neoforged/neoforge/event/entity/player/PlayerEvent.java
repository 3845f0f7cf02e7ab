// Stand-in for NeoForge's PlayerEvent and the player life-cycle events the host posts.
package net.neoforged.neoforge.event.entity.player;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
	protected PlayerEvent(Player player) {
		super(player);
	}

	@Override
	public Player getEntity() {
		return (Player) super.getEntity();
	}

	public static class PlayerLoggedInEvent extends PlayerEvent {
		public PlayerLoggedInEvent(Player player) {
			super(player);
		}
	}

	public static class PlayerLoggedOutEvent extends PlayerEvent {
		public PlayerLoggedOutEvent(Player player) {
			super(player);
		}
	}

	public static class PlayerRespawnEvent extends PlayerEvent {
		/**
		 * The flag is stored, but this stub offers no isEndConquered() getter to read it, unlike
		 * NeoForge's event, which has one.
		 */
		private final boolean endConquered;

		public PlayerRespawnEvent(Player player, boolean endConquered) {
			super(player);
			this.endConquered = endConquered;
		}
	}

	public static class PlayerChangedDimensionEvent extends PlayerEvent {
		private final ResourceKey<Level> from;
		private final ResourceKey<Level> to;

		public PlayerChangedDimensionEvent(Player player, ResourceKey<Level> from, ResourceKey<Level> to) {
			super(player);
			this.from = from;
			this.to = to;
		}

		public ResourceKey<Level> getFrom() {
			return from;
		}

		public ResourceKey<Level> getTo() {
			return to;
		}
	}

	/** Posted when a new player entity replaces the old one, after death or on leaving the End. */
	public static class Clone extends PlayerEvent {
		private final Player original;
		private final boolean wasDeath;

		public Clone(Player newPlayer, Player oldPlayer, boolean wasDeath) {
			super(newPlayer);
			this.original = oldPlayer;
			this.wasDeath = wasDeath;
		}

		public Player getOriginal() {
			return original;
		}

		public boolean isWasDeath() {
			return wasDeath;
		}
	}

	public static class StartTracking extends PlayerEvent {
		private final Entity target;

		public StartTracking(Player player, Entity target) {
			super(player);
			this.target = target;
		}

		public Entity getTarget() {
			return target;
		}
	}

	/** Posted when a player's digging speed on a block is worked out; listeners may change it, or cancel the digging. */
	public static class BreakSpeed extends PlayerEvent implements ICancellableEvent {
		private final BlockState state;
		/**
		 * The starting speed is stored, but this stub offers no getOriginalSpeed() getter to read
		 * it, unlike NeoForge's event, which has one.
		 */
		private final float originalSpeed;
		private final Optional<BlockPos> pos;
		private float newSpeed;

		public BreakSpeed(Player player, BlockState state, float originalSpeed, BlockPos pos) {
			super(player);
			this.state = state;
			this.originalSpeed = originalSpeed;
			this.newSpeed = originalSpeed;
			this.pos = Optional.ofNullable(pos);
		}

		public BlockState getState() {
			return state;
		}

		public float getNewSpeed() {
			return newSpeed;
		}

		public void setNewSpeed(float newSpeed) {
			this.newSpeed = newSpeed;
		}

		public Optional<BlockPos> getPosition() {
			return pos;
		}
	}
}
