// Stand-in for Minecraft's ClientSideMerchant: the client's copy of a merchant, holding the offers the server sent.
package net.minecraft.world.inventory;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Keeps the offers and experience the server sent for the client's trade screen; a trade only
 * raises that offer's uses, and setting the trading player does nothing.
 */
public class ClientSideMerchant implements Merchant {
	private final Player source;
	private MerchantOffers offers = new MerchantOffers();
	private int xp;

	public ClientSideMerchant(Player source) {
		this.source = source;
	}

	@Override
	public Player getTradingPlayer() {
		return source;
	}

	@Override
	public void setTradingPlayer(Player player) {
	}

	@Override
	public MerchantOffers getOffers() {
		return offers;
	}

	@Override
	public void overrideOffers(MerchantOffers offers) {
		this.offers = offers;
	}

	@Override
	public void notifyTrade(MerchantOffer offer) {
		offer.increaseUses();
	}

	@Override
	public void notifyTradeUpdated(ItemStack stack) {
	}

	@Override
	public int getVillagerXp() {
		return xp;
	}

	@Override
	public void overrideXp(int xp) {
		this.xp = xp;
	}

	@Override
	public boolean showProgressBar() {
		return true;
	}

	@Override
	public SoundEvent getNotifyTradeSound() {
		return SoundEvents.VILLAGER_YES;
	}

	@Override
	public boolean isClientSide() {
		return true;
	}
}
