/*
 * Drives the /class command as Dev and checks the stored class number, the mana, the starting gear
 * and the replies, first for Dev and then for a second player, Alex, who joins mid-test. A second
 * case checks that a name outside the accepted list is refused.
 */
package net.mcreator.servermod.classsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.ServerTest;
import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

class ClassCommandTest extends ServerTest {
	@Test
	void classForYourselfAndAnotherPlayer() {
		assertEquals(List.of("Your class is now Mage."), run(dev, "/class mage"));
		assertEquals(1, dev.getData(ServermodModVariables.PLAYER_VARIABLES).PlayerClass);
		assertEquals(10, dev.getData(ServermodModVariables.PLAYER_VARIABLES).Mana);
		assertTrue(dev.getInventory().getItem(0).getItem().toString().contains("staff"), dev.getInventory().getItem(0).toString());
		ServerPlayer alex = Main.join(server, "Alex", 0);
		// Naming another player sends the caller a short confirmation, while the class message
		// goes to that player; only Alex's last received message is compared.
		assertEquals(List.of("Set class."), run(dev, "/class Alex Ranger"));
		assertEquals(4, alex.getData(ServermodModVariables.PLAYER_VARIABLES).PlayerClass);
		assertEquals(List.of("Your class is now Ranger."), alex.getReceivedMessages().subList(alex.getReceivedMessages().size() - 1, alex.getReceivedMessages().size()));
		assertTrue(alex.getInventory().contains(new net.minecraft.world.item.ItemStack(Items.BOW)));
	}

	@Test
	void unknownClassIsRefused() {
		assertEquals(List.of("Unknown class. Use mage, fighter, ranger, or none."), run(dev, "/class wizard"));
		// The class stays at 0, the value it had before any class was chosen.
		assertEquals(0, dev.getData(ServermodModVariables.PLAYER_VARIABLES).PlayerClass);
	}
}
