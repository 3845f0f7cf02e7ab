/*
 * A plain item with no behavior of its own that stacks to 64 and has common rarity.
 */
package net.mcreator.servermod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class InvisItem extends Item {
	public InvisItem() {
		super(new Item.Properties().stacksTo(64).rarity(Rarity.COMMON));
	}
}
