// Stand-in for Minecraft's Stats: the stat types and custom stats the project awards.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Stats {
	public static final StatType<Item> ITEM_USED = new StatType<>("used");
	public static final StatType<ResourceLocation> CUSTOM = new StatType<>("custom");
	public static final ResourceLocation DAMAGE_DEALT = custom("damage_dealt");
	public static final ResourceLocation JUMP = custom("jump");
	public static final ResourceLocation TRADED_WITH_VILLAGER = custom("traded_with_villager");

	private Stats() {
	}

	/**
	 * Unlike Minecraft, this adds no custom-stat registry entry or formatter.
	 */
	private static ResourceLocation custom(String name) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		CUSTOM.get(id);
		return id;
	}
}
