/*
 * Overrides the skin a client-side player entity reports with the one CosmicSkinClient gives for
 * the entity's UUID, or leaves the vanilla skin when that lookup returns null.
 */
package net.mcreator.servermod.mixin.client;

import net.mcreator.servermod.client.CosmicSkinClient;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public abstract class CosmicPlayerSkinMixin {
	@Inject(method = "getSkin", at = @At("HEAD"), cancellable = true)
	private void servermod$cosmicSkin(CallbackInfoReturnable<PlayerSkin> callback) {
		// This is keyed by the entity UUID, while the PlayerInfo mixin uses the profile id, so
		// both getSkin paths query the same skinFor lookup.
		PlayerSkin skin = CosmicSkinClient.skinFor(((AbstractClientPlayer) (Object) this).getUUID());
		if (skin != null)
			callback.setReturnValue(skin);
	}
}
