package net.mcreator.servermod.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.SpamtonEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

class SpamtonShopTest extends ShopTestBase {
	private MerchantMenu open(ServerPlayer player, SpamtonEntity spamton) {
		player.interactOn(spamton, InteractionHand.MAIN_HAND);
		return (MerchantMenu) player.containerMenu;
	}

	private static List<String> rotation(MerchantMenu menu) {
		return menu.getOffers().stream().map(o -> o.getCostA() + " -> " + o.getResult() + " " + o.getResult().getComponents()).toList();
	}

	/** Pays with the stack (put in the first payment slot by clicks), picks the offer, takes the result onto the cursor and hands it back. */
	private ItemStack buy(ServerPlayer player, MerchantMenu menu, int offer, ItemStack payment) {
		player.getInventory().setItem(8, payment);
		menu.clicked(38, 0, ClickType.PICKUP, player);
		menu.clicked(0, 0, ClickType.PICKUP, player);
		menu.tryMoveItems(offer);
		menu.clicked(2, 0, ClickType.PICKUP, player);
		return menu.getCarried().copy();
	}

	/** Buys the restock offer until an offer gives what the test looks for (each restock is a new rotation). */
	private int find(ServerPlayer player, SpamtonEntity spamton, Predicate<ItemStack> result) {
		for (int tries = 0; tries < 200; tries++) {
			MerchantMenu menu = open(player, spamton);
			for (int i = 0; i < menu.getOffers().size(); i++)
				if (result.test(menu.getOffers().get(i).getResult())) {
					player.closeContainer();
					return i;
				}
			buy(player, menu, 0, new ItemStack(ServermodModItems.KROMER.get(), 10));
			player.closeContainer();
		}
		throw new AssertionError("offer never came");
	}

	@Test
	void rightClickOpensTheShopWithTheRotationOfTheDimensionAndWindow() {
		SpamtonEntity first = spamton(server.overworld(), 2, 0);
		SpamtonEntity second = spamton(server.overworld(), -2, 0);
		MerchantMenu menu = open(dev, first);
		MerchantOffer restock = menu.getOffers().get(0);
		assertEquals("Immediate Shop Restock", restock.getResult().getHoverName().getString());
		assertEquals(10, restock.getCostA().getCount());
		int trades = menu.getOffers().size() - 1;
		assertTrue(trades >= 4 && trades <= 7, "trades: " + trades);
		// The client's trading menu got the same offers.
		assertEquals(rotation(menu), rotation((MerchantMenu) dev.connection.getClientPlayer().containerMenu));
		List<String> overworld = rotation(menu);
		// Another Spamton of the same dimension, later in the same window: the same offers.
		tick(100);
		assertEquals(overworld, rotation(open(dev, second)));
		// A Spamton in the nether shows the nether's rotation.
		SpamtonEntity nether = spamton(server.getLevel(Level.NETHER), 0, 0);
		dev.teleportTo(server.getLevel(Level.NETHER), 1, 0, 0, 0, 0);
		assertNotEquals(overworld, rotation(open(dev, nether)));
	}

	@Test
	void restockEveryWindowOrWhenBought() {
		SpamtonEntity spamton = spamton(server.overworld(), 2, 0);
		MerchantMenu menu = open(dev, spamton);
		List<String> before = rotation(menu);
		// The first tick after the start does not announce; the window's end does, and the open screen gets new offers.
		tick(5999);
		assertTrue(dev.getReceivedMessages().isEmpty());
		tick(1);
		assertEquals(List.of("Shop restocked!"), dev.getReceivedMessages());
		List<String> afterWindow = rotation(menu);
		assertNotEquals(before, afterWindow);
		assertEquals(afterWindow, rotation((MerchantMenu) dev.connection.getClientPlayer().containerMenu));
		// Buying the restock offer: 10 Kromer for a new rotation, and the clock on the cursor is gone.
		ServerPlayer alex = Main.join(server, "Alex", 0);
		assertTrue(buy(dev, menu, 0, new ItemStack(ServermodModItems.KROMER.get(), 15)).isEmpty());
		assertEquals(List.of("Shop restocked!"), alex.getReceivedMessages());
		assertNotEquals(afterWindow, rotation(menu));
		// 5 Kromer left in the payment slot are too few for another restock.
		assertTrue(menu.getSlot(2).getItem().isEmpty());
		dev.closeContainer();
		assertEquals(5, count(dev, ServermodModItems.KROMER.get()));
		assertEquals(0, count(dev, Items.CLOCK));
		// A server started after this one does not announce on its first tick either.
		server.stopServer();
		server = Main.start(Dist.DEDICATED_SERVER, world, (player, line) -> {
		});
		ServerPlayer back = server.getPlayerList().getPlayers().get(0);
		tick(1);
		assertTrue(back.getReceivedMessages().isEmpty());
	}

	@Test
	void specialOffersAndMarkerStripping() {
		SpamtonEntity spamton = spamton(server.overworld(), 2, 0);
		// Mystery: 3 Kromer in one slot buy the ? item; Kromer with something in the other slot buys nothing.
		int mystery = find(dev, spamton, stack -> stack.is(ServermodModItems.QUESTION_MARK_ITEM.get()));
		MerchantMenu menu = open(dev, spamton);
		dev.getInventory().setItem(7, new ItemStack(Items.DIRT));
		menu.clicked(37, 0, ClickType.PICKUP, dev);
		menu.clicked(1, 0, ClickType.PICKUP, dev);
		assertTrue(buy(dev, menu, mystery, new ItemStack(ServermodModItems.KROMER.get(), 5)).isEmpty());
		dev.closeContainer();
		menu = open(dev, spamton);
		assertEquals(ServermodModItems.QUESTION_MARK_ITEM.get(), buy(dev, menu, mystery, new ItemStack(ServermodModItems.KROMER.get(), 3)).getItem());
		assertTrue(menu.getSlot(0).getItem().isEmpty());
		dev.closeContainer();
		// Enchantment Book Roll for 20 Kromer.
		int roll = find(dev, spamton, stack -> stack.is(ServermodModItems.ENCHANTMENT_BOOK_ROLL.get()));
		menu = open(dev, spamton);
		assertEquals(ServermodModItems.ENCHANTMENT_BOOK_ROLL.get(), buy(dev, menu, roll, new ItemStack(ServermodModItems.KROMER.get(), 20)).getItem());
		dev.closeContainer();
		// The Lodestone also gives a Compass.
		int lodestone = find(dev, spamton, stack -> stack.is(Items.LODESTONE));
		menu = open(dev, spamton);
		assertEquals(Items.LODESTONE, buy(dev, menu, lodestone, new ItemStack(ServermodModItems.KROMER.get(), 20)).getItem());
		assertEquals(1, count(dev, Items.COMPASS));
		dev.closeContainer();
		// "Nothing" for a Nether Star: the rewards, and the paper is gone at once and a tick later.
		int nothing = find(dev, spamton, stack -> stack.is(Items.PAPER));
		menu = open(dev, spamton);
		int kromer = count(dev, ServermodModItems.KROMER.get());
		buy(dev, menu, nothing, new ItemStack(Items.NETHER_STAR));
		assertTrue(menu.getCarried().isEmpty());
		menu.clicked(2, 0, ClickType.QUICK_MOVE, dev);
		tick(1);
		assertEquals(0, count(dev, Items.PAPER));
		assertEquals(1, count(dev, ServermodModItems.RING_OF_STARPOWER.get()));
		assertEquals(1, count(dev, ServermodModItems.RIFT_SHARD.get()));
		assertEquals(kromer + 64, count(dev, ServermodModItems.KROMER.get()));
		assertEquals(0, count(dev, Items.NETHER_STAR));
		assertEquals(0, spamton.getVillagerXp());
	}

	@Test
	void spamtonStaysFacesTheNearestPlayerAndTakesNoHarm() {
		SpamtonEntity spamton = spamton(server.overworld(), 100, 100);
		dev.teleportTo(105, 0, 100);
		tick(1);
		assertEquals(-90.0F, spamton.getYRot(), 0.01F);
		dev.teleportTo(100, 0, 95);
		tick(1);
		assertEquals(180.0F, Math.abs(spamton.getYRot()), 0.01F);
		// No player within 10 blocks: it faces yaw 0.
		dev.teleportTo(100, 0, 120);
		tick(1);
		assertEquals(0.0F, spamton.getYRot(), 0.01F);
		// Knocked back, it stays; hurt by anything but a bypass player, it takes no damage; it never despawns.
		spamton.knockback(2.0, -1, 0);
		tick(20);
		assertEquals(100.0, spamton.getX(), 0.001);
		spamton.hurt(server.overworld().damageSources().generic(), 50);
		ServerPlayer alex = Main.join(server, "Alex", 0);
		alex.teleportTo(300, 0, 300);
		spamton.hurt(server.overworld().damageSources().playerAttack(alex), 50);
		assertEquals(20.0F, spamton.getHealth());
		assertTrue(spamton.isAlive() && !spamton.removeWhenFarAway(10000) && SpamtonProtectionHandler.isAbilityImmune(spamton));
		assertTrue(!SpamtonProtectionHandler.isAbilityImmune((LivingEntity) alex));
	}
}
