package net.mcreator.servermod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.world.level.GameType;

class HudTest extends ClientTest {
	/** Mana icons (two mana each) next to the food row; none in creative. */
	@Test
	void manaHudShowsTheSyncedManaAndHidesInCreative() {
		ServermodModVariables.PlayerVariables vars = dev.getData(ServermodModVariables.PLAYER_VARIABLES);
		vars.Mana = 5;
		vars.syncPlayerVariables(dev);
		tick(1);
		var graphics = frame();
		assertEquals(5, drawn(graphics, "mana_empty").size());
		assertEquals(2, drawn(graphics, "mana_full").size());
		assertEquals(1, drawn(graphics, "mana_half").size());
		// Short of air, the bubbles go on the row above the mana row.
		local.setAirSupply(100);
		graphics = frame();
		int manaRow = graphics.drawn().stream().filter(drawn -> drawn.content().contains("mana_empty")).findFirst().get().y();
		assertEquals(4, graphics.drawn().stream().filter(drawn -> drawn.content().contains("hud/air") && drawn.y() == manaRow - 10).count());
		dev.setGameMode(GameType.CREATIVE);
		tick(1);
		assertTrue(drawn(frame(), "servermod:hud/mana").isEmpty());
	}

	/** An Aquian's air bar is hidden in the rain; a dry Aquian or a wet human sees it. */
	@Test
	void aquianAirBarIsHiddenWhenWet() {
		dev.setAirSupply(100);
		run(dev, "/race aquian");
		tick(1);
		local.setAirSupply(100);
		assertEquals(4, drawn(frame(), "hud/air").size());
		server.overworld().setRaining(true);
		tick(1);
		assertTrue(drawn(frame(), "hud/air").isEmpty());
		run(dev, "/race none");
		tick(1);
		assertEquals(4, drawn(frame(), "hud/air").size());
	}
}
