/*
 * Lets a shifted entity walk on powder snow exactly when its ShifterForms form could, by asking
 * the same static check about the form.
 */
package net.mcreator.servermod.mixin;

import net.mcreator.servermod.race.ShifterForms;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.PowderSnowBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PowderSnowBlock.class)
public abstract class ShifterPowderSnowMixin {

	@Inject(method = "canEntityWalkOnPowderSnow", at = @At("HEAD"), cancellable = true)
	private static void servermod$nativeSnowWalking(Entity entity, CallbackInfoReturnable<Boolean> callback) {
		LivingEntity form = ShifterForms.get(entity);
		if (form != null)
			callback.setReturnValue(PowderSnowBlock.canEntityWalkOnPowderSnow(form));
	}
}
