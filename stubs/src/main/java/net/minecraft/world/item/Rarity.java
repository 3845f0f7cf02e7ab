// Stand-in for Minecraft's Rarity: an item's rarity and the colour of its name.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

public enum Rarity {
	COMMON(0, "common", ChatFormatting.WHITE),
	UNCOMMON(1, "uncommon", ChatFormatting.YELLOW),
	RARE(2, "rare", ChatFormatting.AQUA),
	EPIC(3, "epic", ChatFormatting.LIGHT_PURPLE);

	private final int id;
	private final String name;
	private final ChatFormatting color;

	Rarity(int id, String name, ChatFormatting color) {
		this.id = id;
		this.name = name;
		this.color = color;
	}

	public ChatFormatting color() {
		return color;
	}

	public int id() {
		return id;
	}

	public String getSerializedName() {
		return name;
	}
}
