package net.mcreator.servermod.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.joml.Vector3f;

/**
 * Shows the owner where their landmines lie. The server sends the owner the positions of their
 * mines in the current level (an empty list clears them), and every 10 client ticks a small red
 * marker appears on top of each mine within 48 blocks. Nobody else is sent the positions, so only
 * the owner sees the markers.
 */
@EventBusSubscriber(Dist.CLIENT)
public class CombustionMineClientVisuals {
	private static final DustParticleOptions MARKER = new DustParticleOptions(new Vector3f(1.0F, 0.1F, 0.05F), 0.8F);
	private static final int MARKER_INTERVAL_TICKS = 10;
	private static final double MARKER_RANGE = 48.0D;

	/**
	 * The last list received, replaced whole by each update. Read and written only on the client
	 * main thread.
	 */
	private static List<BlockPos> mines = List.of();
	/**
	 * The level the list belongs to. Positions are meaningless in any other level.
	 */
	private static ClientLevel minesLevel;

	/**
	 * Replaces the known mines with the server's list. Runs on the client main thread.
	 */
	public static void update(List<BlockPos> positions) {
		mines = List.copyOf(positions);
		minesLevel = Minecraft.getInstance().level;
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		ClientLevel level = minecraft.level;
		LocalPlayer player = minecraft.player;
		// Leaving the world or changing level drops the markers; the server resends the mines of
		// the new level when they change.
		if (level == null || level != minesLevel) {
			mines = List.of();
			minesLevel = null;
			return;
		}
		if (player == null || mines.isEmpty() || level.getGameTime() % MARKER_INTERVAL_TICKS != 0L)
			return;
		for (BlockPos pos : mines) {
			// The marker sits just above the block's top face, where stepping sets the mine off.
			double x = pos.getX() + 0.5D;
			double y = pos.getY() + 1.05D;
			double z = pos.getZ() + 0.5D;
			if (player.distanceToSqr(x, y, z) <= MARKER_RANGE * MARKER_RANGE)
				level.addParticle(MARKER, x, y, z, 0.0D, 0.0D, 0.0D);
		}
	}
}
