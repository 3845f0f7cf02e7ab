package net.mcreator.servermod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.endermail.EndermailMenu;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.entity.SpamtonEntity;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Screens the server opens, what they show and what their buttons send. */
class ScreensTest extends ClientTest {
	private static final BlockPos BLOCK = new BlockPos(1, 0, 1);

	private void useBlock() {
		dev.gameMode.useItemOn(dev, dev.level(), dev.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(BLOCK), Direction.UP, BLOCK, false));
	}

	private List<String> messagesDuring(Runnable action) {
		int before = dev.getReceivedMessages().size();
		action.run();
		return List.copyOf(dev.getReceivedMessages().subList(before, dev.getReceivedMessages().size()));
	}

	/** The Enderbox opens the mail screen with inbox, outbox and players; Send stays off until a player is picked. */
	@Test
	void endermailScreenListsPlayersAndSends() {
		ServerPlayer bob = Main.join(server, "Bob", 0);
		server.overworld().setBlockAndUpdate(BLOCK, ServermodModBlocks.ENDERBOX.get().defaultBlockState());
		useBlock();
		EndermailScreen screen = assertInstanceOf(EndermailScreen.class, mc.screen);
		List<String> texts = frame().texts();
		assertTrue(texts.containsAll(List.of("Endermail", "Inbox", "Outbox", "Players", "Bob", "Dev")), texts.toString());
		dev.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 2));
		((EndermailMenu) dev.containerMenu).clicked(57, 0, ClickType.QUICK_MOVE, dev);
		int left = screen.getGuiLeft(), top = screen.getGuiTop();
		// Send before a player is picked does nothing.
		assertEquals(List.of(), messagesDuring(() -> click(left + 290, top + 70, 0)));
		// Rows: Bob, Dev (sorted by name); the first row is Bob.
		click(left + 190, top + 66, 0);
		assertEquals(List.of("[action bar] Endermail sent to Bob."), messagesDuring(() -> click(left + 290, top + 70, 0)));
		assertEquals(List.of("[action bar] You received Endermail from Dev."), bob.getReceivedMessages());
	}

	/** The roulette screen checks the bet before sending, then spins with the server's result. */
	@Test
	void rouletteScreenValidatesThenSpins() {
		server.overworld().setBlockAndUpdate(BLOCK, ServermodModBlocks.ROULETTE_TABLE.get().defaultBlockState());
		dev.getInventory().setItem(0, new ItemStack(ServermodModItems.KROMER.get(), 50));
		tick(1);
		useBlock();
		tick(1);
		SlotMachineScreen screen = assertInstanceOf(SlotMachineScreen.class, mc.screen);
		int left = (screen.width - 270) / 2, top = (screen.height - 225) / 2;
		// The bet box: 10 is below the minimum, 99 is clamped to the 50 the player has; no colour yet.
		click(left + 100, top + 90, 0);
		for (char c : "10".toCharArray())
			mc.keyboardHandler.charTyped(c);
		click(left + 130, top + 165, 0);
		assertTrue(frame().texts().contains("Minimum bet is 20 Kromer"));
		click(left + 100, top + 90, 0);
		for (char c : "99".toCharArray())
			mc.keyboardHandler.charTyped(c);
		assertTrue(frame().texts().contains("Not enough Kromer"));
		click(left + 130, top + 165, 0);
		assertTrue(frame().texts().contains("Select a color"));
		assertEquals(50, dev.getInventory().getItem(0).getCount());
		// Red, then Spin!: the server takes the bet.
		click(left + 130, top + 120, 0);
		click(left + 130, top + 165, 0);
		tick(1);
		int after = dev.getInventory().countItem(ServermodModItems.KROMER.get());
		assertTrue(after == 0 || after == 100, "balance " + after);
		tick(120);
		assertTrue(frame().texts().contains(after == 100 ? "Won 100 Kromer!" : "No payout"));
	}

	/** The Spamton track plays while the shop's trading screen is open, and stops when it closes. */
	@Test
	void shopMusicFollowsTheShopScreen() {
		SpamtonEntity spamton = ServermodModEntities.SPAMTON.get().create(dev.level());
		spamton.moveTo(1, 0, 1, 0, 0);
		dev.level().addFreshEntity(spamton);
		dev.interactOn(spamton, InteractionHand.MAIN_HAND);
		assertInstanceOf(MerchantScreen.class, mc.screen);
		tick(1);
		assertEquals(1, mc.getSoundManager().getPlaying().stream().filter(sound -> sound instanceof SpamtonShopSoundInstance).count());
		dev.closeContainer();
		assertNull(mc.screen);
		tick(1);
		assertFalse(mc.getSoundManager().getPlaying().stream().anyMatch(sound -> sound instanceof SpamtonShopSoundInstance));
	}
}
