// Stand-in for Minecraft's MerchantOffers: a merchant's list of offers.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.world.item.ItemStack;

public class MerchantOffers extends ArrayList<MerchantOffer> {
	public MerchantOffers() {
	}

	private MerchantOffers(int size) {
		super(size);
	}

	/** The offer the payments buy: the hinted one if they cover it, else the first they cover. */
	public MerchantOffer getRecipeFor(ItemStack playerOfferA, ItemStack playerOfferB, int index) {
		if (index > 0 && index < size()) {
			MerchantOffer hinted = get(index);
			return hinted.satisfiedBy(playerOfferA, playerOfferB) ? hinted : null;
		}
		for (MerchantOffer offer : this) {
			if (offer.satisfiedBy(playerOfferA, playerOfferB))
				return offer;
		}
		return null;
	}

	public MerchantOffers copy() {
		MerchantOffers copy = new MerchantOffers(size());
		for (MerchantOffer offer : this)
			copy.add(offer.copy());
		return copy;
	}
}
