package net.mcreator.servermod.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class XanderiteIngotItem extends Item {
	/**
	 * Differs from SadXanderiteIngotItem only in rarity: RARE instead of EPIC.
	 */
	public XanderiteIngotItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.RARE));
	}
}
