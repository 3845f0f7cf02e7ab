/*
 * Exercises /race from a player, from the console and from a player without the permission level,
 * and checks that the race outlives death, a change of dimension and rejoining. localRace reads
 * the client's cached race by reflection, and the test zeroes that cache before each step, so a
 * matching value proves the race was sent again. It also covers a stored id of 5 and the Wisp's
 * light block when the player logs out.
 */
package net.mcreator.servermod.race;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.ServerTest;
import net.mcreator.servermod.client.RaceClientHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** /race and the race's upkeep: clone, resend, the legacy id and the Wisp light on logout. */
class RaceCommandTest extends ServerTest {
	/**
	 * Compared word for word, so this text has to follow any change to the accepted names.
	 */
	private static final String UNKNOWN = "Unknown race. Use aquian, cyborg, wisp, shroomin, zombie, shifter, giant, dwarf, or none.";

	@Test
	void raceOnYourselfAndOnAnother() {
		assertEquals(List.of("Your race is now Dwarf."), run(dev, "/race dwarf"));
		assertTrue(RaceHelper.hasRace(dev, RaceHelper.DWARF));
		ServerPlayer alex = Main.join(server, "Alex", 0);
		assertEquals(List.of("Set race."), run(dev, "/race Alex Giant"));
		// The target gets his own notice while the caller only sees "Set race."; Giant raises his
		// max health to 30.
		assertEquals(List.of("Your race is now Giant."), alex.getReceivedMessages());
		assertEquals(30.0F, alex.getMaxHealth());
		assertEquals(List.of("Your race is now None."), run(dev, "/race none"));
		assertEquals(20.0F, dev.getMaxHealth());
	}

	@Test
	void unknownRaceConsoleAndPermission() {
		run(dev, "/race cyborg");
		// A bad name leaves the earlier Cyborg race in place.
		assertEquals(List.of(UNKNOWN), run(dev, "/race vampire"));
		assertTrue(RaceHelper.hasRace(dev, RaceHelper.CYBORG));
		List<String> console = new ArrayList<>();
		// Only lines with no player attached are kept, which is the console's output.
		server.setMessageListener((player, line) -> {
			if (player == null)
				console.add(line);
		});
		server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "race wisp");
		assertEquals(List.of("A player is required to run this command here"), console);
		console.clear();
		server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "race Dev wisp");
		assertEquals(List.of("Set race."), console);
		assertTrue(RaceHelper.hasRace(dev, RaceHelper.WISP));
		ServerPlayer alex = Main.join(server, "Alex", 0);
		// This player joins at permission level 0, and for him the command does not parse at all.
		assertEquals(List.of("Unknown or incomplete command, see below for error"), run(alex, "/race dwarf"));
	}

	@Test
	void raceSurvivesDeathAndIsResent() throws Exception {
		run(dev, "/race aquian");
		dev.kill();
		RaceClientHandler.setLocalRace(0);
		ServerPlayer respawned = server.getPlayerList().respawn(dev, false, Entity.RemovalReason.KILLED);
		assertTrue(RaceHelper.hasRace(respawned, RaceHelper.AQUIAN));
		assertEquals(RaceHelper.AQUIAN, localRace());
		RaceClientHandler.setLocalRace(0);
		// Moving to the Nether has to resend the race as well.
		respawned.teleportTo(server.getLevel(Level.NETHER), 0, 70, 0, 0, 0);
		assertEquals(RaceHelper.AQUIAN, localRace());
		server.getPlayerList().remove(respawned);
		RaceClientHandler.setLocalRace(0);
		ServerPlayer back = Main.join(server, "Dev", 4);
		assertTrue(RaceHelper.hasRace(back, RaceHelper.AQUIAN));
		assertEquals(RaceHelper.AQUIAN, localRace());
	}

	@Test
	void legacyVampireIdIsResetToNone() throws Exception {
		// A single tick is enough for the stored id 5 to become NONE both on the server and in the
		// client cache.
		dev.getPersistentData().putInt("servermod_race_id", 5);
		tick(1);
		assertEquals(RaceHelper.NONE, RaceHelper.raceId(dev));
		assertEquals(RaceHelper.NONE, localRace());
		RaceHelper.toggleVampireBat(dev);
		assertEquals("[action bar] Vampire race has been removed.", dev.getReceivedMessages().get(dev.getReceivedMessages().size() - 1));
	}

	@Test
	void logoutRemovesTheWispLightButNotAReplacedBlock() {
		dev.teleportTo(0.5, 64, 0.5);
		run(dev, "/race wisp");
		BlockPos at = dev.blockPosition();
		assertTrue(dev.level().getBlockState(at).is(Blocks.LIGHT));
		server.getPlayerList().remove(dev);
		assertTrue(dev.level().getBlockState(at).isAir());
		ServerPlayer back = Main.join(server, "Dev", 4);
		back.teleportTo(0.5, 64, 0.5);
		tick(1);
		// Back and one tick later, the light is placed again at the same block.
		assertTrue(back.level().getBlockState(at).is(Blocks.LIGHT));
		back.level().setBlockAndUpdate(at, Blocks.GLASS.defaultBlockState());
		server.getPlayerList().remove(back);
		assertTrue(back.level().getBlockState(at).is(Blocks.GLASS));
		// Once glass has replaced the light, logging out leaves the glass alone, and no light
		// appears one block above either.
		assertFalse(back.level().getBlockState(at.above()).is(Blocks.LIGHT));
	}

	private static int localRace() throws Exception {
		java.lang.reflect.Field field = RaceClientHandler.class.getDeclaredField("localRace");
		field.setAccessible(true);
		// The null receiver works because the field is static.
		return field.getInt(null);
	}
}
