package net.mcreator.servermod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class SadXanderiteIngotItem extends Item {
	/**
	 * Differs from XanderiteIngotItem only in rarity: EPIC instead of RARE.
	 */
	public SadXanderiteIngotItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.EPIC));
	}
}
