/*
 * Starts the game with its client side on a world folder of its own and sends real key events
 * through the keyboard handler, so each move goes from a bound key through the network payload to
 * the server. A single test checks the five move keys against their outcome on the server:
 * entities spawned, action-bar lines and a cooldown field in player data.
 */
package net.mcreator.servermod.power;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.servermod.ServerTest;
import net.mcreator.servermod.entity.DevilsknifeProjectileEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.server.Main;
import net.neoforged.api.distmarker.Dist;

/** From the client: the move keys are bound, and a press travels to the server as its payload. */
class MoveKeysClientTest extends ServerTest {
	@BeforeEach
	void startClient() {
		// The client start runs under world/client with a line handler that does nothing, and the
		// first player in the list becomes dev.
		server = Main.start(Dist.CLIENT, world.resolve("client"), (player, line) -> {
		});
		dev = server.getPlayerList().getPlayers().get(0);
		tick(1);
	}

	/**
	 * Each press sends press then release, then one tick so the server handles the payload before
	 * the caller asserts.
	 */
	private void press(int key) {
		Minecraft.getInstance().keyboardHandler.keyPress(key, InputConstants.PRESS);
		Minecraft.getInstance().keyboardHandler.keyPress(key, InputConstants.RELEASE);
		tick(1);
	}

	@Test
	void pressingTheKeysRunsTheMoves() {
		run(dev, "/powerset Dev chaos");
		// Messages from the power change are cleared so the next assertion sees only the key
		// results.
		dev.getReceivedMessages().clear();
		press(InputConstants.KEY_Z);
		assertEquals(1, dev.level().getEntitiesOfClass(DevilsknifeProjectileEntity.class, dev.getBoundingBox().inflate(64)).size());
		press(InputConstants.KEY_C);
		press(InputConstants.KEY_V);
		press(InputConstants.KEY_B);
		// The three lines come in key order: C, V, then B.
		assertEquals(List.of("[action bar] Look toward a target to use Spades.", "[action bar] You need Copy to use V.",
				"[action bar] You need the Shifter race to transform."), dev.getReceivedMessages());
		press(InputConstants.KEY_X);
		// The X key sets the Metamorphosis cooldown time above zero.
		assertTrue(dev.getData(ServermodModVariables.PLAYER_VARIABLES).MetamorphosisCooldownUntil > 0);
	}
}
