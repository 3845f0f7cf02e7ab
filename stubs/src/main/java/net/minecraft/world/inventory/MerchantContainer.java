// Stand-in for Minecraft's MerchantContainer: the two payment slots and the result slot of a trade, with the offer the payments buy.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantContainer extends SimpleContainer {
	private final Merchant merchant;
	private MerchantOffer activeOffer;
	private int selectionHint;
	private int futureXp;

	public MerchantContainer(Merchant merchant) {
		super(3);
		this.merchant = merchant;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		super.setItem(slot, stack);
		if (slot == 0 || slot == 1)
			updateSellItem();
	}

	@Override
	public ItemStack removeItem(int slot, int amount) {
		// Removes only the asked amount even from the result slot, which the game always empties
		// whole.
		ItemStack removed = super.removeItem(slot, amount);
		if (!removed.isEmpty() && (slot == 0 || slot == 1))
			updateSellItem();
		return removed;
	}

	@Override
	public boolean stillValid(Player player) {
		return merchant.getTradingPlayer() == player;
	}

	/** Finds the offer the payments buy and shows its result. */
	public void updateSellItem() {
		activeOffer = null;
		ItemStack first = getItem(0);
		ItemStack second = getItem(1);
		if (first.isEmpty()) {
			first = second;
			second = ItemStack.EMPTY;
		}
		ItemStack result = ItemStack.EMPTY;
		if (!first.isEmpty()) {
			MerchantOffers offers = merchant.getOffers();
			MerchantOffer offer = offers.getRecipeFor(first, second, selectionHint);
			if (offer == null || offer.isOutOfStock()) {
				activeOffer = offer;
				offer = offers.getRecipeFor(second, first, selectionHint);
			}
			// When nothing matches, futureXp keeps its old value here; the game resets it to 0.
			if (offer != null && !offer.isOutOfStock()) {
				activeOffer = offer;
				result = offer.assemble();
				futureXp = offer.getXp();
			}
		}
		getItems().set(2, result);
		merchant.notifyTradeUpdated(getItem(2));
	}

	public MerchantOffer getActiveOffer() {
		return activeOffer;
	}

	public void setSelectionHint(int selectionHint) {
		this.selectionHint = selectionHint;
		updateSellItem();
	}
}
