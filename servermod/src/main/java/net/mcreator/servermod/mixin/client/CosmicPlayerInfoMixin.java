/*
 * Replaces the skin returned by a client's player-list entry with the one CosmicSkinClient gives
 * for that profile's UUID, and falls back to the normal lookup when it gives none.
 */
package net.mcreator.servermod.mixin.client;

import net.mcreator.servermod.client.CosmicSkinClient;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerInfo.class)
public abstract class CosmicPlayerInfoMixin {
	@Inject(method = "getSkin", at = @At("HEAD"), cancellable = true)
	private void servermod$cosmicSkin(CallbackInfoReturnable<PlayerSkin> callback) {
		// Cancelling at HEAD with setReturnValue skips the vanilla getSkin body entirely. A null
		// result lets it run unchanged.
		PlayerSkin skin = CosmicSkinClient.skinFor(((PlayerInfo) (Object) this).getProfile().getId());
		if (skin != null)
			callback.setReturnValue(skin);
	}
}
