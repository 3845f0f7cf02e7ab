// Stand-in for Minecraft's MultiPlayerGameMode: the client's view of its player's game mode, and the attacks and item uses it sends to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MultiPlayerGameMode {
	private GameType localPlayerMode = GameType.SURVIVAL;

	public MultiPlayerGameMode(Minecraft minecraft) {
	}

	public void setLocalMode(GameType mode) {
		this.localPlayerMode = mode;
	}

	/** Survival and adventure players can be hurt; creative and spectator players cannot. */
	public boolean canHurtPlayer() {
		return localPlayerMode.isSurvival();
	}

	/** The attack goes to the server (the player there attacks the entity with that id); the client's attack strength restarts. */
	public void attack(Player player, Entity target) {
		ServerPlayer serverPlayer = serverPlayer(player);
		Entity serverTarget = serverPlayer == null ? null : serverPlayer.serverLevel().getEntity(target.getId());
		if (serverTarget != null)
			serverPlayer.attack(serverTarget);
		if (localPlayerMode != GameType.SPECTATOR)
			player.resetAttackStrengthTicker();
	}

	/** The use goes to the server, which uses the item in that hand of its player. */
	public InteractionResult useItem(Player player, InteractionHand hand) {
		if (localPlayerMode == GameType.SPECTATOR)
			return InteractionResult.PASS;
		ServerPlayer serverPlayer = serverPlayer(player);
		if (serverPlayer == null)
			return InteractionResult.PASS;
		return serverPlayer.gameMode.useItem(serverPlayer, serverPlayer.level(), serverPlayer.getItemInHand(hand), hand);
	}

	private static ServerPlayer serverPlayer(Player player) {
		return ServerLifecycleHooks.getCurrentServer() == null ? null : ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(player.getUUID());
	}
}
