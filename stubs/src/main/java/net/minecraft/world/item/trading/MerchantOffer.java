// Stand-in for Minecraft's MerchantOffer: a trade, one or two costs for a result, with uses, xp and demand.
package net.minecraft.world.item.trading;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
	private final ItemCost baseCostA;
	private final Optional<ItemCost> costB;
	private final ItemStack result;
	private int uses;
	private final int maxUses;
	private boolean rewardExp = true;
	private int specialPriceDiff;
	private int demand;
	private final float priceMultiplier;
	private final int xp;

	public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
		this(baseCostA, Optional.empty(), result, maxUses, xp, priceMultiplier);
	}

	public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
		this(baseCostA, costB, result, 0, maxUses, xp, priceMultiplier);
	}

	public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
		this(baseCostA, costB, result, uses, maxUses, xp, priceMultiplier, 0);
	}

	public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier, int demand) {
		this.baseCostA = baseCostA;
		this.costB = costB;
		this.result = result;
		this.uses = uses;
		this.maxUses = maxUses;
		this.xp = xp;
		this.priceMultiplier = priceMultiplier;
		this.demand = demand;
	}

	/** The first cost after demand and special price, between 1 and the item's max stack size. */
	public ItemStack getCostA() {
		ItemStack cost = baseCostA.itemStack();
		int base = cost.getCount();
		int demandDiff = Math.max(0, (int) Math.floor(base * demand * priceMultiplier));
		cost.setCount(Math.max(1, Math.min(base + demandDiff + specialPriceDiff, cost.getMaxStackSize())));
		return cost;
	}

	public ItemStack getCostB() {
		return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY);
	}

	public ItemStack getResult() {
		return result;
	}

	public ItemStack assemble() {
		return result.copy();
	}

	public int getUses() {
		return uses;
	}

	public void increaseUses() {
		uses++;
	}

	public int getXp() {
		return xp;
	}

	public boolean isOutOfStock() {
		return uses >= maxUses;
	}

	/** Whether the two payment stacks cover the costs. */
	public boolean satisfiedBy(ItemStack playerOfferA, ItemStack playerOfferB) {
		// The stub's ItemCost.test checks only the item; Minecraft's also checks the cost's
		// component predicate against the stack.
		if (!baseCostA.test(playerOfferA) || playerOfferA.getCount() < getCostA().getCount())
			return false;
		if (costB.isEmpty())
			return playerOfferB.isEmpty();
		return costB.get().test(playerOfferB) && playerOfferB.getCount() >= costB.get().count();
	}

	/** Takes the costs out of the payment stacks; false (and nothing taken) when they do not cover them. */
	public boolean take(ItemStack playerOfferA, ItemStack playerOfferB) {
		if (!satisfiedBy(playerOfferA, playerOfferB))
			return false;
		playerOfferA.shrink(getCostA().getCount());
		if (!getCostB().isEmpty())
			playerOfferB.shrink(getCostB().getCount());
		return true;
	}

	public MerchantOffer copy() {
		MerchantOffer copy = new MerchantOffer(baseCostA, costB, result.copy(), uses, maxUses, xp, priceMultiplier, demand);
		copy.specialPriceDiff = specialPriceDiff;
		copy.rewardExp = rewardExp;
		return copy;
	}
}
