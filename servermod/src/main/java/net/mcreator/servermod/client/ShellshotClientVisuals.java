package net.mcreator.servermod.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

/**
 * The Hammer of Justice teleport, as every player in the level sees it. The server sends phases
 * for the caster: 0 when they vanish (a puff, then they are not drawn), 1 when they reappear at
 * the new spot (a puff there, drawn again), 2 when the move is over, and 3 when the spinning
 * counter starts (a ring of sparks around them until the next phase). A vanish or a counter that
 * is never closed ends on its own after a time limit, so a lost packet cannot hide a player for
 * good.
 */
@EventBusSubscriber(Dist.CLIENT)
public class ShellshotClientVisuals {
	private static final int PHASE_VANISH = 0;
	private static final int PHASE_APPEAR = 1;
	private static final int PHASE_END = 2;
	private static final int PHASE_COUNTER = 3;
	/**
	 * Shell Shot reappears 4 ticks after it vanishes, so 40 ticks is well past any real vanish.
	 */
	private static final long HIDDEN_LIMIT_TICKS = 40L;
	private static final long COUNTER_LIMIT_TICKS = 200L;
	private static final int RING_INTERVAL_TICKS = 4;
	private static final int RING_POINTS = 12;
	/**
	 * Player UUID to the running visual. Touched only on the client main thread.
	 */
	private static final Map<UUID, Visual> ACTIVE = new HashMap<>();

	/**
	 * Starts the visual for one phase. Runs on the client main thread. Unknown phases are
	 * ignored.
	 */
	public static void start(UUID playerId, int phase) {
		Minecraft minecraft = Minecraft.getInstance();
		ClientLevel level = minecraft.level;
		if (level == null)
			return;
		Player player = level.getPlayerByUUID(playerId);
		long now = level.getGameTime();
		switch (phase) {
			case PHASE_VANISH -> {
				puff(level, player, ParticleTypes.POOF);
				ACTIVE.put(playerId, new Visual(true, now + HIDDEN_LIMIT_TICKS));
			}
			case PHASE_APPEAR -> {
				puff(level, player, ParticleTypes.ENCHANTED_HIT);
				// Drawn again at once; the entry only waits for the closing phase.
				ACTIVE.put(playerId, new Visual(false, now + HIDDEN_LIMIT_TICKS));
			}
			case PHASE_END -> ACTIVE.remove(playerId);
			case PHASE_COUNTER -> ACTIVE.put(playerId, new Visual(false, now + COUNTER_LIMIT_TICKS, true));
			default -> {
			}
		}
	}

	private static boolean isHidden(Player player) {
		if (player == null)
			return false;
		Visual visual = ACTIVE.get(player.getUUID());
		return visual != null && visual.hidden;
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		ClientLevel level = Minecraft.getInstance().level;
		// Nothing carries over into another world.
		if (level == null) {
			ACTIVE.clear();
			return;
		}
		long now = level.getGameTime();
		Iterator<Map.Entry<UUID, Visual>> iterator = ACTIVE.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<UUID, Visual> entry = iterator.next();
			Visual visual = entry.getValue();
			if (now >= visual.endTick) {
				iterator.remove();
				continue;
			}
			if (visual.counter && now % RING_INTERVAL_TICKS == 0L)
				ring(level, level.getPlayerByUUID(entry.getKey()));
		}
	}

	@SubscribeEvent
	public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
		if (isHidden(event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onRenderHand(RenderHandEvent event) {
		// The local player's own hand vanishes with them.
		if (isHidden(Minecraft.getInstance().player))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onRenderArm(RenderArmEvent event) {
		if (isHidden(event.getPlayer()))
			event.setCanceled(true);
	}

	/**
	 * Sixteen particles around the player's body. Nothing happens for a player this client has not
	 * loaded.
	 */
	private static void puff(ClientLevel level, Player player, ParticleOptions particle) {
		if (player == null)
			return;
		for (int i = 0; i < 16; i++) {
			double x = player.getX() + (level.random.nextDouble() - 0.5D) * player.getBbWidth() * 2.0D;
			double y = player.getY() + level.random.nextDouble() * player.getBbHeight();
			double z = player.getZ() + (level.random.nextDouble() - 0.5D) * player.getBbWidth() * 2.0D;
			level.addParticle(particle, x, y, z, 0.0D, 0.02D, 0.0D);
		}
	}

	/**
	 * Twelve sparks in a circle of radius 0.8 at waist height.
	 */
	private static void ring(ClientLevel level, Player player) {
		if (player == null)
			return;
		for (int i = 0; i < RING_POINTS; i++) {
			double angle = Math.PI * 2.0D * i / RING_POINTS;
			level.addParticle(ParticleTypes.END_ROD, player.getX() + Math.cos(angle) * 0.8D, player.getY() + player.getBbHeight() * 0.5D,
					player.getZ() + Math.sin(angle) * 0.8D, 0.0D, 0.0D, 0.0D);
		}
	}

	private static final class Visual {
		private final boolean hidden;
		private final long endTick;
		private final boolean counter;

		private Visual(boolean hidden, long endTick) {
			this(hidden, endTick, false);
		}

		private Visual(boolean hidden, long endTick, boolean counter) {
			this.hidden = hidden;
			this.endTick = endTick;
			this.counter = counter;
		}
	}
}
