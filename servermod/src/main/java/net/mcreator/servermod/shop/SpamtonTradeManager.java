/*
 * Runs a rotating trade shop for SpamtonEntity: open builds an offer list and shows it, and
 * handleTrade reacts to the special offers after a purchase. Offers come from shuffling
 * TRADE_TABLE with a seed built from the five-minute restock window, the shared restockSalt
 * counter and the dimension, so one dimension shows the same stock until the window changes or the
 * salt is bumped. The server tick handler and a bought restock offer both bump the salt, broadcast
 * a message and rebuild every open shop menu, which is found by its restock offer. Several offers
 * are MerchantOffer subclasses that take payment from one slot only, and two of them yield named
 * marker items that are swept out of the player's inventory after the trade.
 */
package net.mcreator.servermod.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.entity.SpamtonEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber
public final class SpamtonTradeManager {
	/**
	 * isSpamtonShopTitle matches screens against this same text, so changing it changes both the
	 * shown title and the check.
	 */
	public static final String SHOP_TITLE = "Spamton's Shop";
	/**
	 * Custom name of the clock that marks the restock offer; isRestockMarker compares against this
	 * exact text.
	 */
	private static final String RESTOCK_RESULT_NAME = "Immediate Shop Restock";
	/**
	 * Custom name of the paper that marks the nether star offer; isStarpowerNothingMarker compares
	 * against this exact text.
	 */
	private static final String STARPOWER_NOTHING_RESULT_NAME = "Nothing";
	/**
	 * 6000 ticks, five minutes at twenty ticks per second; both the rotation seed and the restock
	 * window divide game time by it.
	 */
	private static final int RESTOCK_TICKS = 20 * 60 * 5;
	/**
	 * Every offer in this class is built with this use limit, zero xp and a zero price multiplier.
	 */
	private static final int MAX_TRADE_USES = 999_999;
	/**
	 * Thirty factories; createOffers shuffles a copy and keeps the first four to seven, so order
	 * here only affects which seed picks which trades.
	 */
	private static final List<TradeFactory> TRADE_TABLE = List.of(SpamtonTradeManager::emeraldTrade, SpamtonTradeManager::mendingTrade, SpamtonTradeManager::luckPotionTrade, SpamtonTradeManager::ironForKromerTrade, SpamtonTradeManager::steakTrade, SpamtonTradeManager::riftShardTrade,
			SpamtonTradeManager::diamondTrade, SpamtonTradeManager::mysteryTrade, SpamtonTradeManager::redstoneTrade, SpamtonTradeManager::goldenAppleTrade, SpamtonTradeManager::fireAspectTrade, SpamtonTradeManager::tntTrade, SpamtonTradeManager::enderPearlTrade,
			SpamtonTradeManager::tridentTrade, SpamtonTradeManager::windChargeTrade, SpamtonTradeManager::netheriteScrapTrade, SpamtonTradeManager::netheriteUpgradeTrade, SpamtonTradeManager::goldMageBoxTrade, SpamtonTradeManager::goldFighterBoxTrade,
			SpamtonTradeManager::goldRangerBoxTrade, SpamtonTradeManager::unbreakingTrade, SpamtonTradeManager::spawnerTrade, SpamtonTradeManager::silkTouchTrade, SpamtonTradeManager::mysteryEnchantmentBookTrade, SpamtonTradeManager::lodestoneCompassTrade,
			SpamtonTradeManager::netherWartTrade, SpamtonTradeManager::spyglassTrade, SpamtonTradeManager::awakeningScrollTrade, SpamtonTradeManager::topazAmuletTrade, SpamtonTradeManager::starpowerNothingTrade);
	/**
	 * Long.MIN_VALUE means no window recorded yet; onServerTick then records the current window
	 * without announcing.
	 */
	private static long lastAnnouncedRestockWindow = Long.MIN_VALUE;
	/**
	 * Bumped on every restock and added to the window in rotationSeed, so a forced restock yields
	 * a new list inside the same window; it is shared by all dimensions.
	 */
	private static long restockSalt;

	private SpamtonTradeManager() {
	}

	/**
	 * The trading player is set before the offers are replaced and the screen opened; handleTrade
	 * later reads that player back through PlayerRestockContext. The last argument passes 1 as the
	 * trader level.
	 */
	public static void open(SpamtonEntity spamton, ServerPlayer player) {
		spamton.setTradingPlayer(player);
		spamton.overrideOffers(createOffers(spamton.level(), player.registryAccess()));
		spamton.openTradingScreen(player, Component.literal(SHOP_TITLE), 1);
	}

	/**
	 * Null-safe; compares only the rendered title string, so any screen with the same literal
	 * title matches.
	 */
	public static boolean isSpamtonShopTitle(Component title) {
		return title != null && SHOP_TITLE.equals(title.getString());
	}

	/**
	 * Checks run in order: bonus compass, starpower, then restock. It returns true only for the
	 * starpower and restock offers; the compass offer still hands out its extra item but returns
	 * false, like ordinary offers. Player-specific steps are skipped when the trader is not a
	 * ServerPlayer.
	 */
	public static boolean handleTrade(SpamtonEntity spamton, MerchantOffer offer) {
		if (offer instanceof BonusCompassOffer) {
			PlayerRestockContext context = PlayerRestockContext.from(spamton);
			if (context.player() != null) {
				// The lodestone is the offer's own result; the compass is an extra given here,
				// dropped if the inventory is full.
				giveOrDrop(context.player(), new ItemStack(Items.COMPASS));
			}
			return false;
		}

		if (isStarpowerNothingOffer(offer)) {
			PlayerRestockContext context = PlayerRestockContext.from(spamton);
			if (context.player() != null) {
				// The paper marker is swept before the rewards go in and again one tick later, so
				// a marker that reaches the player after this call returns is removed too.
				removeStarpowerNothingMarker(context.player());
				giveStarpowerRewards(context.player());
				ServermodMod.queueServerWork(1, () -> removeStarpowerNothingMarker(context.player()));
			}
			return true;
		}

		if (!isRestockOffer(offer)) {
			return false;
		}

		// Restock path: sweep the clock marker, advance the stock, then sweep again one tick
		// later.
		PlayerRestockContext context = PlayerRestockContext.from(spamton);
		if (context.player() != null) {
			removeRestockMarker(context.player());
		}

		MinecraftServer server = spamton.level().getServer();
		if (server != null) {
			// Runs even when no player is found, so the stock still advances.
			forceRestock(server);
		}
		if (context.player() != null) {
			ServermodMod.queueServerWork(1, () -> removeRestockMarker(context.player()));
		}
		return true;
	}

	@SubscribeEvent
	public static void onServerStarting(ServerStartingEvent event) {
		// Another server in the same process (a second world of one game) starts unrecorded too.
		lastAnnouncedRestockWindow = Long.MIN_VALUE;
	}

	@SubscribeEvent
	public static void onServerTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		long window = currentRestockWindow(server);
		// The first tick after start, or after onServerStarting resets the field, only records the
		// window, so a restart does not announce a restock.
		if (lastAnnouncedRestockWindow == Long.MIN_VALUE) {
			lastAnnouncedRestockWindow = window;
			return;
		}

		// Example: overworld game time 11999 gives window 1 and 12000 gives window 2, so the tick
		// reaching 12000 bumps the salt and announces once.
		if (window != lastAnnouncedRestockWindow) {
			lastAnnouncedRestockWindow = window;
			restockSalt++;
			announceAndRefresh(server);
		}
	}

	private static void forceRestock(MinecraftServer server) {
		// Recording the current window keeps onServerTick from announcing again until the window
		// changes; the salt bump is what changes the offers.
		lastAnnouncedRestockWindow = currentRestockWindow(server);
		restockSalt++;
		announceAndRefresh(server);
	}

	private static void announceAndRefresh(MinecraftServer server) {
		// Sent to every online player whether or not they have the shop open.
		server.getPlayerList().broadcastSystemMessage(Component.literal("Shop restocked!"), false);
		refreshOpenSpamtonMenus(server);
	}

	private static void refreshOpenSpamtonMenus(MinecraftServer server) {
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			// Shop menus are recognised by holding a restock offer, either the RestockOffer type
			// or the clock marker; other merchant menus are left alone.
			if (player.containerMenu instanceof MerchantMenu merchantMenu && hasRestockOffer(merchantMenu.getOffers())) {
				// Rebuilt from the player's own level, so the new list matches what open would now
				// produce in that dimension.
				MerchantOffers offers = createOffers(player.level(), player.registryAccess());
				merchantMenu.setOffers(offers);
				// setOffers updates the server-side menu and this packet updates the client,
				// keeping the menu's existing level, xp and flags.
				player.sendMerchantOffers(merchantMenu.containerId, offers, merchantMenu.getTraderLevel(), merchantMenu.getTraderXp(), merchantMenu.showProgressBar(), merchantMenu.canRestock());
			}
		}
	}

	private static MerchantOffers createOffers(Level level, RegistryAccess registryAccess) {
		// The same seed gives the same sequence, so every call within one window, salt and
		// dimension produces identical offers.
		RandomSource random = RandomSource.create(rotationSeed(level));
		List<TradeFactory> shuffled = new ArrayList<>(TRADE_TABLE);
		// Fisher-Yates shuffle: each position from the end swaps with a random index at or below
		// it, so every order is equally likely.
		for (int index = shuffled.size() - 1; index > 0; index--) {
			Collections.swap(shuffled, index, random.nextInt(index + 1));
		}
		// 4 + nextInt(4) gives 4 to 7; with thirty factories the min never lowers it, but it
		// guards a shorter table.
		int offerCount = Math.min(shuffled.size(), 4 + random.nextInt(4));

		MerchantOffers offers = new MerchantOffers();
		// The restock offer always comes first, ahead of the rolled trades, so a shop holds five
		// to eight offers.
		offers.add(new RestockOffer(kromer(10), restockResult()));
		for (int index = 0; index < offerCount; index++) {
			offers.add(shuffled.get(index).create(registryAccess));
		}
		return offers;
	}

	private static long rotationSeed(Level level) {
		// Uses this level's game time, while currentRestockWindow reads the overworld's.
		long window = level.getGameTime() / RESTOCK_TICKS;
		// Different dimensions get different seeds, and so different stock, in the same window.
		long dimensionSeed = level.dimension().location().toString().hashCode();
		// Multiplication binds tighter than XOR, so this is ((window + salt) times the first
		// constant) XOR (dimensionSeed times the second); overflow simply wraps.
		return (window + restockSalt) * 0x9E3779B97F4A7C15L ^ dimensionSeed * 0xBF58476D1CE4E5B9L;
	}

	private static long currentRestockWindow(MinecraftServer server) {
		// Always read from the overworld, so announcements follow one clock for all dimensions.
		return server.overworld().getGameTime() / RESTOCK_TICKS;
	}

	private static MerchantOffer emeraldTrade(RegistryAccess registryAccess) {
		return offer(kromer(3), new ItemStack(Items.EMERALD, 3));
	}

	private static MerchantOffer mendingTrade(RegistryAccess registryAccess) {
		return offer(kromer(30), enchantedBook(registryAccess, Enchantments.MENDING, 1));
	}

	private static MerchantOffer luckPotionTrade(RegistryAccess registryAccess) {
		return offer(kromer(9), PotionContents.createItemStack(Items.POTION, Potions.LUCK));
	}

	private static MerchantOffer ironForKromerTrade(RegistryAccess registryAccess) {
		// The only trade whose result is kromer, taking ten iron ingots for eight.
		return offer(new ItemCost(Items.IRON_INGOT, 10), new ItemStack(ServermodModItems.KROMER.get(), 8));
	}

	private static MerchantOffer steakTrade(RegistryAccess registryAccess) {
		return offer(kromer(16), new ItemStack(Items.COOKED_BEEF, 15));
	}

	private static MerchantOffer riftShardTrade(RegistryAccess registryAccess) {
		return offer(kromer(60), new ItemStack(ServermodModItems.RIFT_SHARD.get()));
	}

	private static MerchantOffer diamondTrade(RegistryAccess registryAccess) {
		return offer(kromer(22), new ItemStack(Items.DIAMOND, 3));
	}

	private static MerchantOffer mysteryTrade(RegistryAccess registryAccess) {
		// Charged through StrictKromerOffer, so the three kromer must sit in one slot with the
		// other empty; the last argument must equal the ItemCost count for the shown price and the
		// charge to agree.
		return new StrictKromerOffer(kromer(3), new ItemStack(ServermodModItems.QUESTION_MARK_ITEM.get()), 3);
	}

	private static MerchantOffer redstoneTrade(RegistryAccess registryAccess) {
		return offer(kromer(5), new ItemStack(Items.REDSTONE, 5));
	}

	private static MerchantOffer goldenAppleTrade(RegistryAccess registryAccess) {
		return offer(kromer(35), new ItemStack(Items.GOLDEN_APPLE));
	}

	private static MerchantOffer fireAspectTrade(RegistryAccess registryAccess) {
		return offer(kromer(21), enchantedBook(registryAccess, Enchantments.FIRE_ASPECT, 1));
	}

	private static MerchantOffer tntTrade(RegistryAccess registryAccess) {
		return offer(kromer(20), new ItemStack(Items.TNT, 20));
	}

	private static MerchantOffer enderPearlTrade(RegistryAccess registryAccess) {
		return offer(kromer(10), new ItemStack(Items.ENDER_PEARL));
	}

	private static MerchantOffer tridentTrade(RegistryAccess registryAccess) {
		return offer(kromer(40), new ItemStack(Items.TRIDENT));
	}

	private static MerchantOffer windChargeTrade(RegistryAccess registryAccess) {
		return offer(kromer(20), new ItemStack(Items.WIND_CHARGE, 30));
	}

	private static MerchantOffer netheriteScrapTrade(RegistryAccess registryAccess) {
		return offer(kromer(50), new ItemStack(Items.NETHERITE_SCRAP));
	}

	private static MerchantOffer netheriteUpgradeTrade(RegistryAccess registryAccess) {
		return offer(kromer(90), new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE));
	}

	private static MerchantOffer goldMageBoxTrade(RegistryAccess registryAccess) {
		return offer(kromer(30), new ItemStack(ServermodModItems.GOLD_MAGE_BOX.get()));
	}

	private static MerchantOffer goldFighterBoxTrade(RegistryAccess registryAccess) {
		return offer(kromer(30), new ItemStack(ServermodModItems.GOLD_FIGHTER_BOX.get()));
	}

	private static MerchantOffer goldRangerBoxTrade(RegistryAccess registryAccess) {
		return offer(kromer(30), new ItemStack(ServermodModItems.GOLD_RANGER_BOX.get()));
	}

	private static MerchantOffer unbreakingTrade(RegistryAccess registryAccess) {
		return offer(kromer(20), enchantedBook(registryAccess, Enchantments.UNBREAKING, 3));
	}

	private static MerchantOffer spawnerTrade(RegistryAccess registryAccess) {
		return offer(kromer(55), new ItemStack(Items.SPAWNER));
	}

	private static MerchantOffer silkTouchTrade(RegistryAccess registryAccess) {
		return offer(kromer(20), enchantedBook(registryAccess, Enchantments.SILK_TOUCH, 1));
	}

	private static MerchantOffer mysteryEnchantmentBookTrade(RegistryAccess registryAccess) {
		// Same one-slot rule as mysteryTrade, with twenty as both the shown count and the charge.
		return new StrictKromerOffer(kromer(20), new ItemStack(ServermodModItems.ENCHANTMENT_BOOK_ROLL.get()), 20);
	}

	private static MerchantOffer lodestoneCompassTrade(RegistryAccess registryAccess) {
		// handleTrade recognises this type and gives a compass on top of the lodestone.
		return new BonusCompassOffer(kromer(20), new ItemStack(Items.LODESTONE));
	}

	private static MerchantOffer netherWartTrade(RegistryAccess registryAccess) {
		return offer(kromer(10), new ItemStack(Items.NETHER_WART, 10));
	}

	private static MerchantOffer spyglassTrade(RegistryAccess registryAccess) {
		return offer(kromer(16), new ItemStack(Items.SPYGLASS));
	}

	private static MerchantOffer awakeningScrollTrade(RegistryAccess registryAccess) {
		return offer(kromer(60), new ItemStack(ServermodModItems.AWAKENING_SCROLL.get()));
	}

	private static MerchantOffer topazAmuletTrade(RegistryAccess registryAccess) {
		return offer(kromer(28), new ItemStack(ServermodModItems.TOPAZ_AMULET.get()));
	}

	private static MerchantOffer starpowerNothingTrade(RegistryAccess registryAccess) {
		// Paid with one nether star; the paper result is only a marker, and the real rewards come
		// from giveStarpowerRewards.
		return new StarpowerNothingOffer(new ItemCost(Items.NETHER_STAR, 1), starpowerNothingResult());
	}

	private static ItemCost kromer(int count) {
		return new ItemCost(ServermodModItems.KROMER.get(), count);
	}

	private static MerchantOffer offer(ItemCost cost, ItemStack result) {
		// No second cost, so payment checks fall back to MerchantOffer's own handling of the
		// single ItemCost.
		return new MerchantOffer(cost, Optional.empty(), result, MAX_TRADE_USES, 0, 0.0F);
	}

	private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
		// If the inventory does not accept the stack, it is dropped into the world instead.
		if (!player.getInventory().add(stack)) {
			player.drop(stack, false);
		}
	}

	private static void giveStarpowerRewards(ServerPlayer player) {
		// Five stacks given in order, each dropped on its own if it does not fit.
		giveOrDrop(player, new ItemStack(ServermodModItems.RING_OF_STARPOWER.get()));
		giveOrDrop(player, new ItemStack(ServermodModItems.KROMER.get(), 64));
		giveOrDrop(player, new ItemStack(ServermodModItems.RIFT_SHARD.get()));
		giveOrDrop(player, new ItemStack(Items.DIAMOND, 3));
		giveOrDrop(player, new ItemStack(Items.GOLDEN_APPLE));
	}

	private static ItemStack enchantedBook(RegistryAccess registryAccess, ResourceKey<Enchantment> enchantment, int level) {
		ItemStack stack = new ItemStack(Items.ENCHANTED_BOOK);
		// Throws if the enchantment is missing from the registry, which makes the whole offer list
		// fail to build.
		Holder<Enchantment> holder = registryAccess.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(enchantment);
		stack.enchant(holder, level);
		return stack;
	}

	private static ItemStack restockResult() {
		ItemStack stack = new ItemStack(Items.CLOCK);
		// This name is what isRestockMarker matches, so it must keep using RESTOCK_RESULT_NAME.
		stack.set(DataComponents.CUSTOM_NAME, Component.literal(RESTOCK_RESULT_NAME));
		return stack;
	}

	private static ItemStack starpowerNothingResult() {
		ItemStack stack = new ItemStack(Items.PAPER);
		stack.set(DataComponents.CUSTOM_NAME, Component.literal(STARPOWER_NOTHING_RESULT_NAME));
		return stack;
	}

	private static boolean hasRestockOffer(MerchantOffers offers) {
		for (MerchantOffer offer : offers) {
			if (isRestockOffer(offer)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isRestockOffer(MerchantOffer offer) {
		// Besides the subclass, a plain offer whose result is the named clock also counts, so
		// menus holding plain copies of the offers are still recognised.
		return offer instanceof RestockOffer || isRestockMarker(offer.getResult());
	}

	private static boolean isStarpowerNothingOffer(MerchantOffer offer) {
		return offer instanceof StarpowerNothingOffer || isStarpowerNothingMarker(offer.getResult());
	}

	private static boolean isRestockMarker(ItemStack stack) {
		// Both item and hover name must match; an unnamed or differently named clock is not a
		// marker.
		return stack.is(Items.CLOCK) && RESTOCK_RESULT_NAME.equals(stack.getHoverName().getString());
	}

	private static boolean isStarpowerNothingMarker(ItemStack stack) {
		return stack.is(Items.PAPER) && STARPOWER_NOTHING_RESULT_NAME.equals(stack.getHoverName().getString());
	}

	private static void removeRestockMarker(ServerPlayer player) {
		// Clears the cursor stack first, then main inventory, offhand and armor; other slots of
		// the open menu are not searched.
		if (isRestockMarker(player.containerMenu.getCarried())) {
			player.containerMenu.setCarried(ItemStack.EMPTY);
		}
		removeRestockMarkersFromList(player.getInventory().items);
		removeRestockMarkersFromList(player.getInventory().offhand);
		removeRestockMarkersFromList(player.getInventory().armor);
		// Marking the inventory changed and broadcasting the menu pushes the emptied slots to the
		// client.
		player.getInventory().setChanged();
		player.containerMenu.broadcastChanges();
	}

	private static void removeStarpowerNothingMarker(ServerPlayer player) {
		if (isStarpowerNothingMarker(player.containerMenu.getCarried())) {
			player.containerMenu.setCarried(ItemStack.EMPTY);
		}
		removeStarpowerNothingMarkersFromList(player.getInventory().items);
		removeStarpowerNothingMarkersFromList(player.getInventory().offhand);
		removeStarpowerNothingMarkersFromList(player.getInventory().armor);
		player.getInventory().setChanged();
		player.containerMenu.broadcastChanges();
	}

	private static void removeRestockMarkersFromList(List<ItemStack> stacks) {
		// Replaces matching slots with EMPTY in place, so the list keeps its size.
		for (int index = 0; index < stacks.size(); index++) {
			if (isRestockMarker(stacks.get(index))) {
				stacks.set(index, ItemStack.EMPTY);
			}
		}
	}

	private static void removeStarpowerNothingMarkersFromList(List<ItemStack> stacks) {
		for (int index = 0; index < stacks.size(); index++) {
			if (isStarpowerNothingMarker(stacks.get(index))) {
				stacks.set(index, ItemStack.EMPTY);
			}
		}
	}

	/**
	 * Taken by the method references in TRADE_TABLE; each call builds a fresh offer.
	 */
	private interface TradeFactory {
		MerchantOffer create(RegistryAccess registryAccess);
	}

	/**
	 * Charges exactly COST kromer from a single slot; COST must equal the kromer(10) passed in
	 * createOffers.
	 */
	private static class RestockOffer extends MerchantOffer {
		private static final int COST = 10;

		private RestockOffer(ItemCost cost, ItemStack result) {
			super(cost, Optional.empty(), result, MAX_TRADE_USES, 0, 0.0F);
		}

		@Override
		public boolean satisfiedBy(ItemStack firstPayment, ItemStack secondPayment) {
			// Precedence makes this (first pays and second empty) or (second pays and first
			// empty). Example: 12 kromer in the first slot with the second empty passes; 6 plus 6
			// across both slots fails.
			return hasKromerCost(firstPayment) && secondPayment.isEmpty() || hasKromerCost(secondPayment) && firstPayment.isEmpty();
		}

		@Override
		public boolean take(ItemStack firstPayment, ItemStack secondPayment) {
			if (hasKromerCost(firstPayment) && secondPayment.isEmpty()) {
				// Example: 25 kromer in the first slot drops to 15 and take reports success.
				firstPayment.shrink(COST);
				return true;
			}
			if (hasKromerCost(secondPayment) && firstPayment.isEmpty()) {
				secondPayment.shrink(COST);
				return true;
			}
			// Reached when neither slot alone pays, leaving both stacks untouched.
			return false;
		}

		private boolean hasKromerCost(ItemStack stack) {
			return stack.is(ServermodModItems.KROMER.get()) && stack.getCount() >= COST;
		}
	}

	/**
	 * Same one-slot rule as RestockOffer, with the charge given per instance.
	 */
	private static class StrictKromerOffer extends MerchantOffer {
		private final int cost;

		private StrictKromerOffer(ItemCost cost, ItemStack result, int costAmount) {
			super(cost, Optional.empty(), result, MAX_TRADE_USES, 0, 0.0F);
			// Kept apart from the ItemCost count shown to players; only this value decides what is
			// checked and taken.
			this.cost = costAmount;
		}

		@Override
		public boolean satisfiedBy(ItemStack firstPayment, ItemStack secondPayment) {
			return hasKromerCost(firstPayment) && secondPayment.isEmpty() || hasKromerCost(secondPayment) && firstPayment.isEmpty();
		}

		@Override
		public boolean take(ItemStack firstPayment, ItemStack secondPayment) {
			if (hasKromerCost(firstPayment) && secondPayment.isEmpty()) {
				firstPayment.shrink(cost);
				return true;
			}
			if (hasKromerCost(secondPayment) && firstPayment.isEmpty()) {
				secondPayment.shrink(cost);
				return true;
			}
			return false;
		}

		private boolean hasKromerCost(ItemStack stack) {
			return stack.is(ServermodModItems.KROMER.get()) && stack.getCount() >= cost;
		}
	}

	/**
	 * One-slot rule applied to nether stars; a star stack of any size pays and loses one.
	 */
	private static class StarpowerNothingOffer extends MerchantOffer {
		private static final int COST = 1;

		private StarpowerNothingOffer(ItemCost cost, ItemStack result) {
			super(cost, Optional.empty(), result, MAX_TRADE_USES, 0, 0.0F);
		}

		@Override
		public boolean satisfiedBy(ItemStack firstPayment, ItemStack secondPayment) {
			return hasNetherStarCost(firstPayment) && secondPayment.isEmpty() || hasNetherStarCost(secondPayment) && firstPayment.isEmpty();
		}

		@Override
		public boolean take(ItemStack firstPayment, ItemStack secondPayment) {
			if (hasNetherStarCost(firstPayment) && secondPayment.isEmpty()) {
				firstPayment.shrink(COST);
				return true;
			}
			if (hasNetherStarCost(secondPayment) && firstPayment.isEmpty()) {
				secondPayment.shrink(COST);
				return true;
			}
			return false;
		}

		private boolean hasNetherStarCost(ItemStack stack) {
			return stack.is(Items.NETHER_STAR) && stack.getCount() >= COST;
		}
	}

	/**
	 * Charges twenty kromer from one slot; COST must equal kromer(20) in lodestoneCompassTrade.
	 */
	private static class BonusCompassOffer extends MerchantOffer {
		private static final int COST = 20;

		private BonusCompassOffer(ItemCost cost, ItemStack result) {
			super(cost, Optional.empty(), result, MAX_TRADE_USES, 0, 0.0F);
		}

		@Override
		public boolean satisfiedBy(ItemStack firstPayment, ItemStack secondPayment) {
			return hasKromerCost(firstPayment) && secondPayment.isEmpty() || hasKromerCost(secondPayment) && firstPayment.isEmpty();
		}

		@Override
		public boolean take(ItemStack firstPayment, ItemStack secondPayment) {
			if (hasKromerCost(firstPayment) && secondPayment.isEmpty()) {
				firstPayment.shrink(COST);
				return true;
			}
			if (hasKromerCost(secondPayment) && firstPayment.isEmpty()) {
				secondPayment.shrink(COST);
				return true;
			}
			return false;
		}

		private boolean hasKromerCost(ItemStack stack) {
			return stack.is(ServermodModItems.KROMER.get()) && stack.getCount() >= COST;
		}
	}

	private record PlayerRestockContext(ServerPlayer player) {
		private static PlayerRestockContext from(SpamtonEntity spamton) {
			// Null when the trading player is missing or not a ServerPlayer; handleTrade checks
			// for null before each use.
			return new PlayerRestockContext(spamton.getTradingPlayer() instanceof ServerPlayer serverPlayer ? serverPlayer : null);
		}
	}
}
