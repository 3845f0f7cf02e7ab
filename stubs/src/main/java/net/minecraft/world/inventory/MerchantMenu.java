// Stand-in for Minecraft's MerchantMenu: the trading menu (payments 0-1, result 2, player inventory 3-38) over a Merchant's offers.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
	private static final int PAYMENT1_SLOT = 0;
	private static final int PAYMENT2_SLOT = 1;
	private static final int RESULT_SLOT = 2;
	private static final int INV_SLOT_START = 3;
	private static final int INV_SLOT_END = 30;
	private static final int USE_ROW_SLOT_START = 30;
	private static final int USE_ROW_SLOT_END = 39;
	private final Merchant trader;
	private final MerchantContainer tradeContainer;
	private int merchantLevel;
	private boolean showProgressBar;
	private boolean canRestock;

	/** The client's menu, over a stand-in merchant that holds the offers the server sends. */
	public MerchantMenu(int containerId, Inventory playerInventory) {
		this(containerId, playerInventory, new ClientSideMerchant(playerInventory.player));
	}

	public MerchantMenu(int containerId, Inventory playerInventory, Merchant trader) {
		super(MenuType.MERCHANT, containerId);
		this.trader = trader;
		this.tradeContainer = new MerchantContainer(trader);
		addSlot(new Slot(tradeContainer, PAYMENT1_SLOT, 136, 37));
		addSlot(new Slot(tradeContainer, PAYMENT2_SLOT, 162, 37));
		addSlot(new MerchantResultSlot(playerInventory.player, trader, tradeContainer, RESULT_SLOT, 220, 37));
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				addSlot(new Slot(playerInventory, col + row * 9 + 9, 108 + col * 18, 84 + row * 18));
		for (int col = 0; col < 9; col++)
			addSlot(new Slot(playerInventory, col, 108 + col * 18, 142));
	}

	public void setShowProgressBar(boolean showProgressBar) {
		this.showProgressBar = showProgressBar;
	}

	public void setSelectionHint(int selectionHint) {
		tradeContainer.setSelectionHint(selectionHint);
	}

	@Override
	public boolean stillValid(Player player) {
		return trader.getTradingPlayer() == player;
	}

	public int getTraderXp() {
		return trader.getVillagerXp();
	}

	public void setXp(int xp) {
		trader.overrideXp(xp);
	}

	public int getTraderLevel() {
		return merchantLevel;
	}

	public void setMerchantLevel(int level) {
		this.merchantLevel = level;
	}

	public void setCanRestock(boolean canRestock) {
		this.canRestock = canRestock;
	}

	public boolean canRestock() {
		return canRestock;
	}

	public boolean showProgressBar() {
		return showProgressBar;
	}

	@Override
	public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
		return false;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem())
			return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		if (index == RESULT_SLOT) {
			// Unlike the game, no onQuickCraft call or trade sound follows a shift-clicked result.
			if (!moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_END, true))
				return ItemStack.EMPTY;
		} else if (index != PAYMENT1_SLOT && index != PAYMENT2_SLOT) {
			if (index < INV_SLOT_END) {
				if (!moveItemStackTo(stack, USE_ROW_SLOT_START, USE_ROW_SLOT_END, false))
					return ItemStack.EMPTY;
			} else if (!moveItemStackTo(stack, INV_SLOT_START, INV_SLOT_END, false)) {
				return ItemStack.EMPTY;
			}
		} else if (!moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_END, false)) {
			return ItemStack.EMPTY;
		}
		if (stack.isEmpty())
			slot.setByPlayer(ItemStack.EMPTY);
		else
			slot.setChanged();
		if (stack.getCount() == original.getCount())
			return ItemStack.EMPTY;
		slot.onTake(player, stack);
		return original;
	}

	/** On close the trader is free again and the payments go back to the player. */
	@Override
	public void removed(Player player) {
		super.removed(player);
		trader.setTradingPlayer(null);
		if (!trader.isClientSide()) {
			// Payments go to the inventory even for a dead player here; the game drops them in
			// that case.
			ItemStack first = tradeContainer.removeItemNoUpdate(PAYMENT1_SLOT);
			if (!first.isEmpty() && !player.getInventory().add(first))
				player.drop(first, false);
			ItemStack second = tradeContainer.removeItemNoUpdate(PAYMENT2_SLOT);
			if (!second.isEmpty() && !player.getInventory().add(second))
				player.drop(second, false);
		}
	}

	/** Selects an offer (as the client's trade button does). */
	public void tryMoveItems(int selectedMerchantRecipe) {
		// Only sets the hint; the game's version also fills the payment slots from the player's
		// inventory with the chosen offer's costs.
		setSelectionHint(selectedMerchantRecipe);
	}

	public void setOffers(MerchantOffers offers) {
		trader.overrideOffers(offers);
	}

	public MerchantOffers getOffers() {
		return trader.getOffers();
	}
}
