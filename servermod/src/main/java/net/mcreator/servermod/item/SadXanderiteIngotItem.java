/*
 * Plain item with no behaviour of its own, stacking to 64 at epic rarity.
 */
package net.mcreator.servermod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class SadXanderiteIngotItem extends Item {
	public SadXanderiteIngotItem() {
		super(new Item.Properties().stacksTo(64).rarity(Rarity.EPIC));
	}
}
