/*
 * A plain rare item that stacks to 64 and has no behaviour beyond these properties.
 */
package net.mcreator.servermod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class DevilsknifeProjectileItemItem extends Item {
	public DevilsknifeProjectileItemItem() {
		super(new Item.Properties().stacksTo(64).rarity(Rarity.RARE));
	}
}
