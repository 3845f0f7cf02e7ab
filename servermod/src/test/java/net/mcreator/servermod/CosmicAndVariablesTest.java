/*
 * Exercises /cosmic and /uncosmic and the saved player variables on a server that ServerTest
 * starts fresh for each test. The cosmic flag is held both on the server, in persistent data under
 * servermod_cosmic_skin, and on the client, in CosmicSkinClient. Each test therefore checks both
 * sides. The variables test shows that values survive a logout and are sent to the client on the
 * next login.
 */
package net.mcreator.servermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.appearance.CosmicSkinSystem;
import net.mcreator.servermod.client.CosmicSkinClient;
import net.mcreator.servermod.network.CosmicSkinSyncMessage;
import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

class CosmicAndVariablesTest extends ServerTest {
	@Test
	void cosmicAndUncosmicOnYourself() {
		assertEquals(List.of("Dev now uses the cosmic skin until /uncosmic."), run(dev, "/cosmic"));
		assertTrue(dev.getPersistentData().getBoolean("servermod_cosmic_skin"));
		assertNotNull(CosmicSkinClient.skinFor(dev.getUUID()));
		assertEquals(List.of("Dev now uses their normal skin."), run(dev, "/uncosmic"));
		// Uncosmic removes the key altogether rather than storing false.
		assertFalse(dev.getPersistentData().contains("servermod_cosmic_skin"));
		assertNull(CosmicSkinClient.skinFor(dev.getUUID()));
	}

	@Test
	void cosmicOnAnotherPlayerAndUnknownName() {
		ServerPlayer alex = Main.join(server, "Alex", 0);
		assertEquals(List.of("Alex now uses the cosmic skin until /uncosmic."), run(dev, "/cosmic Alex"));
		assertTrue(CosmicSkinSystem.isCosmic(alex));
		// Only the named target changes; the player who ran the command keeps a normal skin.
		assertFalse(CosmicSkinSystem.isCosmic(dev));
		assertEquals(List.of("Alex now uses their normal skin."), run(dev, "/uncosmic Alex"));
		assertFalse(CosmicSkinSystem.isCosmic(alex));
		assertEquals(List.of("No player was found"), run(dev, "/cosmic Nobody"));
		// Without permission level 2 the command is not there at all.
		assertEquals(List.of("Unknown or incomplete command, see below for error"), run(alex, "/cosmic"));
	}

	@Test
	void flagSurvivesRespawnAndIsResent() {
		run(dev, "/cosmic");
		// Feeding the client a false sync first means a non-null skin after respawn can only come
		// from a new sync.
		CosmicSkinClient.update(new CosmicSkinSyncMessage(dev.getUUID(), false));
		// Respawn gives a new ServerPlayer object, so the flag has to be carried over to it.
		ServerPlayer respawned = server.getPlayerList().respawn(dev, false, Entity.RemovalReason.KILLED);
		assertTrue(CosmicSkinSystem.isCosmic(respawned));
		assertNotNull(CosmicSkinClient.skinFor(dev.getUUID()));
	}

	@Test
	void playerVariablesAreSavedAndSyncedOnLogin() {
		ServerPlayer alex = Main.join(server, "Alex", 0);
		// The fields are written directly, with no sync, so the later client values can only come
		// from login.
		alex.getData(ServermodModVariables.PLAYER_VARIABLES).Mana = 7;
		alex.getData(ServermodModVariables.PLAYER_VARIABLES).PlayerClass = 2;
		// Removing Alex from the player list logs Alex out; joining again under the same name
		// loads the saved data.
		server.getPlayerList().remove(alex);
		ServerPlayer back = Main.join(server, "Alex", 0);
		assertEquals(7, back.getData(ServermodModVariables.PLAYER_VARIABLES).Mana);
		// getClientPlayer gives the client's copy of the player, which shows what the login sync
		// delivered.
		ServermodModVariables.PlayerVariables client = back.connection.getClientPlayer().getData(ServermodModVariables.PLAYER_VARIABLES);
		assertEquals(7, client.Mana);
		assertEquals(2, client.PlayerClass);
	}
}
