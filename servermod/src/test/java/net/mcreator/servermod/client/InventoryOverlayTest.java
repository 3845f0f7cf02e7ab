/*
 * Opens the inventory with the E key on the client and checks the added accessory and skill slots
 * through tooltips, drawn sprites and the server's player data. tooltipAt points the mouse at a
 * position given relative to the screen's top-left corner and renders one frame. A click with a
 * carried stack turns into a slot payload, so its result is read from the server-side player
 * variables, after a tick where syncing is needed.
 */
package net.mcreator.servermod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.servermod.classsystem.SkillBookSystem;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class InventoryOverlayTest extends ClientTest {
	/**
	 * The offsets are added to the screen's left and top edges, so the same numbers reach the same
	 * slot at any window size. All text drawn in the frame is returned, including the tooltip.
	 */
	private List<String> tooltipAt(InventoryScreen screen, int guiX, int guiY) {
		mc.mouseHandler.onMove(screen.getGuiLeft() + guiX, screen.getGuiTop() + guiY);
		return frame().texts();
	}

	/** The E key opens the inventory with accessory and skill slots; clicks send the slot payloads the server acts on. */
	@Test
	void slotsShowTooltipsAndClicksReachTheServer() {
		press(InputConstants.KEY_E);
		tick(1);
		InventoryScreen screen = assertInstanceOf(InventoryScreen.class, mc.screen);
		assertTrue(tooltipAt(screen, 79, 10).contains("Bracelet"));
		// A negative y reaches above the screen's top edge, where the skill slot sits.
		assertTrue(tooltipAt(screen, 82, -20).contains("Empty Skill Slot"));
		// An item that is no accessory is refused; the middle button is left to the screen.
		dev.inventoryMenu.setCarried(new ItemStack(Items.STONE));
		click(screen.getGuiLeft() + 79, screen.getGuiTop() + 10, 0);
		dev.inventoryMenu.setCarried(new ItemStack(ServermodModItems.CLOUD_BAND.get()));
		// Button 2 is the middle button; it is ignored even with a valid accessory carried.
		click(screen.getGuiLeft() + 79, screen.getGuiTop() + 10, 2);
		ServermodModVariables.PlayerVariables vars = dev.getData(ServermodModVariables.PLAYER_VARIABLES);
		assertTrue(vars.AccessoryBraceletSlot.isEmpty());
		// A left click with the band carried puts it in the slot and empties the cursor.
		click(screen.getGuiLeft() + 79, screen.getGuiTop() + 10, 0);
		assertTrue(vars.AccessoryBraceletSlot.is(ServermodModItems.CLOUD_BAND.get()));
		assertTrue(dev.inventoryMenu.getCarried().isEmpty());
		assertTrue(frame().drawn().stream().anyMatch(d -> d.content().contains("cloud_band")));
		// A skill shows in its slot; clicking it removes it on the server.
		SkillBookSystem.addSkill(dev, SkillBookSystem.DOUBLE_JUMP);
		// One tick syncs the new skill to the client, so the tooltip shows it.
		tick(1);
		String name = SkillBookSystem.stackForSkill(SkillBookSystem.DOUBLE_JUMP).getHoverName().getString();
		assertTrue(tooltipAt(screen, 82, -20).contains(name));
		// Recording the message count first lets the sublist hold only what the click produced.
		int before = dev.getReceivedMessages().size();
		click(screen.getGuiLeft() + 82, screen.getGuiTop() - 20, 0);
		tick(1);
		// Skill id 0 in slot 0 means the slot is now empty.
		assertEquals(0, SkillBookSystem.getSkill(dev, 0));
		assertEquals(List.of("[action bar] Removed skill: Double Jump"), dev.getReceivedMessages().subList(before, dev.getReceivedMessages().size()));
		assertTrue(tooltipAt(screen, 82, -20).contains("Empty Skill Slot"));
	}
}
