/*
 * Extends the form lookup to LivingEntity. Breathing, water sensitivity, heal/harm inversion,
 * effect and potion eligibility, freezing and fluid walking are all answered by the ShifterForms
 * form when one exists. It also keeps small velocities alive during ShifterFlight, hides players
 * who are playing dead from enemy checks, and lets spider forms climb walls. When no form or
 * player state applies, the hook sets no value and vanilla behaviour continues.
 */
package net.mcreator.servermod.mixin;

import net.mcreator.servermod.race.ShifterFlight;
import net.mcreator.servermod.race.ShifterForms;
import net.mcreator.servermod.race.ShifterPassives;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class ShifterLivingTraitsMixin {

	/**
	 * The form is looked up on every call, so a form change takes effect at the next query.
	 */
	private LivingEntity servermod$form() {
		return ShifterForms.get((LivingEntity) (Object) this);
	}

	@ModifyConstant(method = "aiStep", constant = @Constant(doubleValue = 0.003))
	private double servermod$preserveFlightAcceleration(double threshold) {
		// Vanilla aiStep zeroes velocity components smaller than 0.003. During active flight the
		// cutoff drops to 1.0E-7, so a drift of 0.002 per tick is kept instead of snapped to zero.
		// Every other entity keeps 0.003.
		return (Object) this instanceof Player player && ShifterFlight.active(player) ? 1.0E-7D : threshold;
	}

	@Inject(method = "canBeSeenAsEnemy", at = @At("HEAD"), cancellable = true)
	private void servermod$playingDead(CallbackInfoReturnable<Boolean> callback) {
		// Returning false makes mobs treat the player as no valid enemy while the passive lasts.
		if ((Object) this instanceof Player player && ShifterPassives.playingDead(player))
			callback.setReturnValue(false);
	}

	@Inject(method = "canBreatheUnderwater", at = @At("HEAD"), cancellable = true)
	private void servermod$breathing(CallbackInfoReturnable<Boolean> callback) {
		LivingEntity form = servermod$form();
		if (form != null)
			callback.setReturnValue(form.canBreatheUnderwater());
	}

	@Inject(method = "isSensitiveToWater", at = @At("HEAD"), cancellable = true)
	private void servermod$water(CallbackInfoReturnable<Boolean> callback) {
		LivingEntity form = servermod$form();
		if (form != null)
			callback.setReturnValue(form.isSensitiveToWater());
	}

	@Inject(method = "isInvertedHealAndHarm", at = @At("HEAD"), cancellable = true)
	private void servermod$undead(CallbackInfoReturnable<Boolean> callback) {
		// Inverted heal and harm means healing effects hurt and harming effects heal, as for
		// undead mobs, so an undead form flips these responses for the player.
		LivingEntity form = servermod$form();
		if (form != null)
			callback.setReturnValue(form.isInvertedHealAndHarm());
	}

	@Inject(method = "canBeAffected", at = @At("HEAD"), cancellable = true)
	private void servermod$effects(MobEffectInstance effect, CallbackInfoReturnable<Boolean> callback) {
		LivingEntity form = servermod$form();
		if (form != null)
			callback.setReturnValue(form.canBeAffected(effect));
	}

	@Inject(method = "isAffectedByPotions", at = @At("HEAD"), cancellable = true)
	private void servermod$potions(CallbackInfoReturnable<Boolean> callback) {
		LivingEntity form = servermod$form();
		if (form != null)
			callback.setReturnValue(form.isAffectedByPotions());
	}

	@Inject(method = "canFreeze", at = @At("HEAD"), cancellable = true)
	private void servermod$freezing(CallbackInfoReturnable<Boolean> callback) {
		LivingEntity form = servermod$form();
		if (form != null)
			callback.setReturnValue(form.canFreeze());
	}

	@Inject(method = "canStandOnFluid", at = @At("HEAD"), cancellable = true)
	private void servermod$lavaWalking(FluidState state, CallbackInfoReturnable<Boolean> callback) {
		LivingEntity form = servermod$form();
		if (form != null)
			callback.setReturnValue(form.canStandOnFluid(state));
	}

	@Inject(method = "onClimbable", at = @At("HEAD"), cancellable = true)
	private void servermod$climbing(CallbackInfoReturnable<Boolean> callback) {
		LivingEntity self = (LivingEntity) (Object) this;
		// Climbing is forced only on a horizontal collision in a Spider form, which includes cave
		// spider forms as CaveSpider extends Spider. Otherwise the vanilla ladder and vine checks
		// decide.
		if (self.horizontalCollision && (Object) servermod$form() instanceof Spider)
			callback.setReturnValue(true);
	}
}
