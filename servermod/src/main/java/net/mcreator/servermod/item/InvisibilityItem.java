package net.mcreator.servermod.item;

import net.minecraft.world.item.Item;

/**
 * A server_mod item with no behaviour of its own; it keeps the properties it is registered with.
 */
public class InvisibilityItem extends Item {
	public InvisibilityItem(Item.Properties properties) {
		super(properties);
	}
}
