/*
 * Plain item that stacks to 64 with common rarity and has no behaviour of its own.
 */
package net.mcreator.servermod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class KromerItem extends Item {
	public KromerItem() {
		super(new Item.Properties().stacksTo(64).rarity(Rarity.COMMON));
	}
}
