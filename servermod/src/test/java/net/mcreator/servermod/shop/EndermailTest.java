package net.mcreator.servermod.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.endermail.EndermailMenu;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.network.EndermailSendMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;

class EndermailTest extends ShopTestBase {
	private static final BlockPos BOX = new BlockPos(1, 0, 1);

	private EndermailMenu open(ServerPlayer player) {
		server.overworld().setBlockAndUpdate(BOX, ServermodModBlocks.ENDERBOX.get().defaultBlockState());
		assertTrue(use(player, BOX).consumesAction());
		return (EndermailMenu) player.containerMenu;
	}

	/** Shift-clicks the stack (put in the first hotbar slot) into the outbox, as the screen does. */
	private void putInOutbox(ServerPlayer player, EndermailMenu menu, ItemStack stack) {
		player.getInventory().setItem(0, stack);
		menu.clicked(57, 0, ClickType.QUICK_MOVE, player);
	}

	private List<String> send(ServerPlayer player, EndermailMenu menu, ServerPlayer to) {
		int before = player.getReceivedMessages().size();
		player.connection.handleCustomPayload(new EndermailSendMessage(menu.containerId, to.getUUID()));
		return List.copyOf(player.getReceivedMessages().subList(before, player.getReceivedMessages().size()));
	}

	@Test
	void enderboxOpensTheMailMenuWithOrWithoutAnItem() {
		ServerPlayer bob = Main.join(server, "bob", 0);
		ServerPlayer alice = Main.join(server, "Alice", 0);
		EndermailMenu menu = open(alice);
		assertEquals(List.of("Alice", "bob", "Dev"), menu.recipients().stream().map(EndermailMenu.Recipient::name).toList());
		// The client built its menu from the opening data.
		EndermailMenu client = (EndermailMenu) alice.connection.getClientPlayer().containerMenu;
		assertEquals(menu.recipients(), client.recipients());
		assertEquals(66, client.slots.size());
		// With an item in hand it opens too, and the item is not placed.
		alice.closeContainer();
		alice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE, 3));
		menu = open(alice);
		assertEquals(3, alice.getMainHandItem().getCount());
		// Walking more than 8 blocks away closes it, and the outbox comes back.
		putInOutbox(alice, menu, new ItemStack(Items.DIAMOND, 2));
		alice.teleportTo(20, 0, 20);
		tick(1);
		assertSame(alice.inventoryMenu, alice.containerMenu);
		assertEquals(2, count(alice, Items.DIAMOND));
	}

	@Test
	void sendingDeliversToTheInboxOrSaysWhy() {
		ServerPlayer alice = Main.join(server, "Alice", 0);
		ServerPlayer bob = Main.join(server, "Bob", 0);
		ServerPlayer carl = Main.join(server, "Carl", 0);
		EndermailMenu menu = open(alice);
		assertEquals(List.of("[action bar] Put an item in the Outbox first."), send(alice, menu, bob));
		putInOutbox(alice, menu, new ItemStack(Items.DIAMOND, 5));
		assertEquals(List.of("[action bar] Endermail sent to Bob."), send(alice, menu, bob));
		assertEquals(List.of("[action bar] You received Endermail from Alice."), bob.getReceivedMessages());
		assertTrue(menu.getSlot(EndermailMenu.OUTBOX_START).getItem().isEmpty());
		// Bob sees it in his inbox and can take it out, but not put anything in.
		EndermailMenu bobs = open(bob);
		assertEquals(5, bobs.getSlot(0).getItem().getCount());
		bobs.clicked(0, 0, ClickType.QUICK_MOVE, bob);
		assertEquals(5, count(bob, Items.DIAMOND));
		bob.getInventory().setItem(0, new ItemStack(Items.DIRT));
		bobs.clicked(57, 0, ClickType.PICKUP, bob);
		bobs.clicked(3, 0, ClickType.PICKUP, bob);
		assertTrue(bobs.getSlot(3).getItem().isEmpty());
		// Carl logged out after Alice opened the box.
		putInOutbox(alice, menu, new ItemStack(Items.EMERALD, 1));
		server.getPlayerList().remove(carl);
		assertEquals(List.of("[action bar] That player is no longer online."), send(alice, menu, carl));
		// A payload for another menu id does nothing.
		alice.connection.handleCustomPayload(new EndermailSendMessage(menu.containerId + 1, bob.getUUID()));
		assertEquals(1, menu.getSlot(EndermailMenu.OUTBOX_START).getItem().getCount());
	}

	@Test
	void deliveryIsAllOrNothing() {
		ServerPlayer alice = Main.join(server, "Alice", 0);
		ServerPlayer bob = Main.join(server, "Bob", 0);
		EndermailMenu menu = open(alice);
		// Fill 26 of Bob's 27 inbox slots (a diamond stack of 60 among them).
		for (int i = 0; i < 26; i++) {
			putInOutbox(alice, menu, i == 0 ? new ItemStack(Items.DIAMOND, 60) : new ItemStack(Items.DIRT, 64));
			send(alice, menu, bob);
		}
		// Two stacks that need two free slots: nothing goes, the outbox keeps both.
		putInOutbox(alice, menu, new ItemStack(Items.EMERALD, 1));
		putInOutbox(alice, menu, new ItemStack(Items.GOLD_INGOT, 1));
		assertEquals(List.of("[action bar] Bob's Inbox is full."), send(alice, menu, bob));
		EndermailMenu bobs = open(bob);
		assertTrue(bobs.getSlot(26).getItem().isEmpty());
		assertEquals(60, bobs.getSlot(0).getItem().getCount());
		assertFalse(menu.getSlot(EndermailMenu.OUTBOX_START).getItem().isEmpty());
		assertFalse(menu.getSlot(EndermailMenu.OUTBOX_START + 1).getItem().isEmpty());
		// Diamonds that top up the 60 and fill the last slot fit, and all go.
		alice.closeContainer();
		assertEquals(1, count(alice, Items.EMERALD));
		menu = open(alice);
		putInOutbox(alice, menu, new ItemStack(Items.DIAMOND, 64));
		assertEquals(List.of("[action bar] Endermail sent to Bob."), send(alice, menu, bob));
		assertEquals(64, bobs.getSlot(0).getItem().getCount());
		assertEquals(60, bobs.getSlot(26).getItem().getCount());
	}

	@Test
	void inboxesOutliveARestartAndBadSavedSlotsAreSkipped() throws Exception {
		ServerPlayer alice = Main.join(server, "Alice", 0);
		ServerPlayer bob = Main.join(server, "Bob", 0);
		EndermailMenu menu = open(alice);
		putInOutbox(alice, menu, new ItemStack(Items.DIAMOND, 7));
		send(alice, menu, bob);
		server.stopServer();
		server = Main.start(Dist.DEDICATED_SERVER, world, (player, line) -> {
		});
		ServerPlayer bobAgain = Main.join(server, "Bob", 0);
		assertEquals(7, open(bobAgain).getSlot(0).getItem().getCount());
		server.stopServer();
		// A saved inbox with a slot out of range and an entry without an owner: only the good slot loads.
		Path file = world.resolve("data").resolve("servermod_endermail.dat");
		CompoundTag root = NbtIo.readCompressed(file);
		ListTag items = root.getCompound("data").getList("Inboxes", 10).getCompound(0).getList("Items", 10);
		CompoundTag bad = items.getCompound(0).copy();
		bad.putInt("Slot", 40);
		items.add(bad);
		CompoundTag ownerless = new CompoundTag();
		ownerless.put("Items", items.copy());
		root.getCompound("data").getList("Inboxes", 10).add(ownerless);
		NbtIo.writeCompressed(root, file);
		server = Main.start(Dist.DEDICATED_SERVER, world, (player, line) -> {
		});
		EndermailMenu bobs = open(Main.join(server, "Bob", 0));
		assertEquals(7, bobs.getSlot(0).getItem().getCount());
		assertEquals(1, bobs.slots.subList(0, 27).stream().filter(slot -> slot.hasItem()).count());
	}
}
