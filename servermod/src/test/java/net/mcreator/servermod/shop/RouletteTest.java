package net.mcreator.servermod.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.client.SlotMachineScreen;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.SlotMachineSpinMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;

class RouletteTest extends ShopTestBase {
	private static final BlockPos TABLE = new BlockPos(1, 0, 1);

	private void placeTable() {
		server.overworld().setBlockAndUpdate(TABLE, ServermodModBlocks.ROULETTE_TABLE.get().defaultBlockState());
	}

	private void spin(ServerPlayer player, int bet, int colour) {
		player.connection.handleCustomPayload(new SlotMachineSpinMessage(TABLE, bet, colour));
	}

	/** The text the open roulette screen draws. */
	private static List<String> screen() {
		Minecraft minecraft = Minecraft.getInstance();
		GuiGraphics graphics = new GuiGraphics(minecraft, null);
		minecraft.screen.render(graphics, 0, 0, 0);
		return graphics.texts();
	}

	@Test
	void tableOpensTheScreenAndSpinsAreCheckedAndPaid() {
		server = Main.start(Dist.CLIENT, world.resolve("client"), (player, line) -> {
		});
		dev = server.getPlayerList().getPlayers().get(0);
		placeTable();
		// Inside Spamton's zone, with Kromer in hand, a player without bypass may still use the table.
		spamton(server.overworld(), 5, 5);
		ServerPlayer player = dev;
		server.op(player.getGameProfile(), 0);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ServermodModItems.KROMER.get(), 50));
		assertTrue(use(player, TABLE).consumesAction());
		assertInstanceOf(SlotMachineScreen.class, Minecraft.getInstance().screen);
		// Too small a bet, more than the player has, then a real spin and one too soon after it.
		spin(player, 10, SlotMachineSystem.RED);
		assertTrue(screen().contains("Minimum bet is 20 Kromer"));
		spin(player, 60, SlotMachineSystem.RED);
		assertTrue(screen().contains("Not enough Kromer"));
		assertEquals(50, count(player, ServermodModItems.KROMER.get()));
		spin(player, 30, SlotMachineSystem.BLACK);
		int after = count(player, ServermodModItems.KROMER.get());
		assertTrue(after == 20 || after == 80, "balance " + after);
		spin(player, 20, SlotMachineSystem.RED);
		assertTrue(screen().contains("Spin already in progress"));
		assertEquals(after, count(player, ServermodModItems.KROMER.get()));
		// The animation ends on the server's result.
		tick(120);
		assertTrue(screen().contains(after == 80 ? "Won 60 Kromer!" : "No payout"));
		// From 20 blocks away the table is out of reach.
		player.teleportTo(20, 0, 20);
		spin(player, 20, SlotMachineSystem.RED);
		assertTrue(screen().contains("Move closer to the Roulette Table"));
		assertEquals(after, count(player, ServermodModItems.KROMER.get()));
	}

	/** Sets the player's random so the next roll is in [from, to), then bets 20 on the colour; returns the Kromer won or lost. */
	private int spinWithRoll(int from, int to, int colour) {
		long seed = 0;
		while (true) {
			int roll = RandomSource.create(seed).nextInt(100);
			if (roll >= from && roll < to)
				break;
			seed++;
		}
		tick(90);
		int before = count(dev, ServermodModItems.KROMER.get());
		dev.getRandom().setSeed(seed);
		spin(dev, 20, colour);
		return count(dev, ServermodModItems.KROMER.get()) - before;
	}

	@Test
	void redAndBlackPayTwiceGreenFiveTimesAMissNothing() {
		placeTable();
		dev.getInventory().setItem(0, new ItemStack(ServermodModItems.KROMER.get(), 64));
		assertEquals(20, spinWithRoll(0, 45, SlotMachineSystem.RED));
		assertEquals(-20, spinWithRoll(0, 45, SlotMachineSystem.BLACK));
		assertEquals(20, spinWithRoll(45, 90, SlotMachineSystem.BLACK));
		assertEquals(-20, spinWithRoll(45, 90, SlotMachineSystem.GREEN));
		assertEquals(80, spinWithRoll(90, 100, SlotMachineSystem.GREEN));
		assertEquals(-20, spinWithRoll(90, 100, SlotMachineSystem.RED));
		// A colour code outside 0-2 is refused before anything is taken.
		assertEquals(0, spinWithRoll(0, 100, 3));
	}
}
