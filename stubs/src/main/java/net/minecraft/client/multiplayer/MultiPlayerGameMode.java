// Stand-in for Minecraft's MultiPlayerGameMode: the client's view of its player's game mode.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
	private GameType localPlayerMode = GameType.SURVIVAL;

	public MultiPlayerGameMode(Minecraft minecraft) {
	}

	public void setLocalMode(GameType mode) {
		this.localPlayerMode = mode;
	}

	public GameType getPlayerMode() {
		return localPlayerMode;
	}

	/** Survival and adventure players can be hurt; creative and spectator players cannot. */
	public boolean canHurtPlayer() {
		return localPlayerMode.isSurvival();
	}
}
