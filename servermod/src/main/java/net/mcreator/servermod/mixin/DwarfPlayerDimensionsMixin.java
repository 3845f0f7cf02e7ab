/*
 * Gives dwarf players their own crouching hitbox by answering Player's default-dimensions query
 * before vanilla code runs, whenever DwarfSize supplies a size for the current pose.
 */
package net.mcreator.servermod.mixin;

import net.mcreator.servermod.race.DwarfSize;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class DwarfPlayerDimensionsMixin {

	@Inject(method = "getDefaultDimensions", at = @At("HEAD"), cancellable = true)
	private void servermod$dwarfCrouchDimensions(Pose pose, CallbackInfoReturnable<EntityDimensions> callback) {
		EntityDimensions dimensions = DwarfSize.crouchingDimensions((Player) (Object) this, pose);
		// A null result means no override, so the vanilla dimensions for that pose are computed as
		// usual.
		if (dimensions != null) {
			callback.setReturnValue(dimensions);
		}
	}
}
