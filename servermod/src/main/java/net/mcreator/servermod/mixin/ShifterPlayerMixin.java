/*
 * Applies shifter state to player size and movement. Form dimensions replace the default hitbox,
 * playing dead freezes travel, ShifterFlight can take over travel, and the vex form drops block
 * collision.
 */
package net.mcreator.servermod.mixin;

import net.mcreator.servermod.race.ShifterFlight;
import net.mcreator.servermod.race.ShifterForms;
import net.mcreator.servermod.race.ShifterPassives;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class ShifterPlayerMixin {

	@Inject(method = "getDefaultDimensions", at = @At("HEAD"), cancellable = true)
	private void servermod$formDimensions(Pose pose, CallbackInfoReturnable<EntityDimensions> callback) {
		EntityDimensions dimensions = ShifterForms.dimensions((Player) (Object) this);
		if (dimensions != null)
			callback.setReturnValue(dimensions);
	}

	@Inject(method = "travel", at = @At("HEAD"), cancellable = true)
	private void servermod$formFlight(Vec3 input, CallbackInfo callback) {
		Player player = (Player) (Object) this;
		// This is checked before flight so that playing dead wins: velocity is zeroed and vanilla
		// travel is skipped, so gravity is not applied either.
		if (ShifterPassives.playingDead(player)) {
			player.setDeltaMovement(Vec3.ZERO);
			callback.cancel();
			return;
		}
		// A true result means ShifterFlight handled this tick's movement and vanilla travel is
		// skipped. False leaves normal walking and falling.
		if (ShifterFlight.travel((Player) (Object) this, input))
			callback.cancel();
	}

	@Inject(method = "tick", at = @At("TAIL"))
	private void servermod$vexCollision(CallbackInfo callback) {
		Player player = (Player) (Object) this;
		// This is reapplied at the end of every tick in vex form; this hook never sets it back to
		// false.
		if (ShifterForms.is(player, EntityType.VEX))
			player.noPhysics = true;
	}
}
