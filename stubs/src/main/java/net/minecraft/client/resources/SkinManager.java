// Stand-in for Minecraft's SkinManager: looks up a profile's skin; no skin server here, so every lookup gives the default skin.
package net.minecraft.client.resources;

import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;

public class SkinManager {
	public Supplier<PlayerSkin> lookupInsecure(GameProfile profile) {
		PlayerSkin skin = DefaultPlayerSkin.get(profile.getId());
		return () -> skin;
	}
}
