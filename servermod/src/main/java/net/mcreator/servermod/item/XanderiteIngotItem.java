/*
 * Plain item with no behaviour of its own, stacking to 64 at rare rarity.
 */
package net.mcreator.servermod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class XanderiteIngotItem extends Item {
	public XanderiteIngotItem() {
		super(new Item.Properties().stacksTo(64).rarity(Rarity.RARE));
	}
}
