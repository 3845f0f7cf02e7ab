// Stand-in for Minecraft's DefaultPlayerSkin: the skin a player shows without a skin of their own (one default, Steve).
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public final class DefaultPlayerSkin {
	private static final PlayerSkin STEVE = new PlayerSkin(ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), null, null, null, PlayerSkin.Model.WIDE, true);

	private DefaultPlayerSkin() {
	}

	public static PlayerSkin get(UUID playerId) {
		return STEVE;
	}
}
