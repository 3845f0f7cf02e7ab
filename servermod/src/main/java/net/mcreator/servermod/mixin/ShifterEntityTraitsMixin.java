/*
 * Makes an entity that ShifterForms maps to a form borrow that form's air supply, fire immunity
 * and projectile deflection. It also lets spider, cave spider, fox and bee forms pass through
 * cobwebs or berry bushes. Each hook runs at the head of the Entity method. If a form exists, the
 * hook returns the form's answer; with no form, the vanilla method runs unchanged.
 */
package net.mcreator.servermod.mixin;

import net.mcreator.servermod.race.ShifterForms;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class ShifterEntityTraitsMixin {

	@Inject(method = "getMaxAirSupply", at = @At("HEAD"), cancellable = true)
	private void servermod$airSupply(CallbackInfoReturnable<Integer> callback) {
		LivingEntity form = ShifterForms.get((Entity) (Object) this);
		if (form != null)
			callback.setReturnValue(form.getMaxAirSupply());
	}

	@Inject(method = "fireImmune", at = @At("HEAD"), cancellable = true)
	private void servermod$fireImmune(CallbackInfoReturnable<Boolean> callback) {
		LivingEntity form = ShifterForms.get((Entity) (Object) this);
		if (form != null)
			callback.setReturnValue(form.fireImmune());
	}

	@Inject(method = "deflection", at = @At("HEAD"), cancellable = true)
	private void servermod$deflection(Projectile projectile, CallbackInfoReturnable<ProjectileDeflection> callback) {
		LivingEntity form = ShifterForms.get((Entity) (Object) this);
		// The form decides whether an incoming projectile bounces off, so the entity deflects
		// projectiles only while shifted into a form that does.
		if (form != null)
			callback.setReturnValue(form.deflection(projectile));
	}

	@Inject(method = "makeStuckInBlock", at = @At("HEAD"), cancellable = true)
	private void servermod$webAndBerryImmunity(BlockState state, Vec3 multiplier, CallbackInfo callback) {
		Entity self = (Entity) (Object) this;
		// && binds tighter than ||, so this reads as two cases: a cobweb with a spider or cave
		// spider form, or a sweet berry bush with a fox or bee form.
		if (state.is(Blocks.COBWEB) && (ShifterForms.is(self, EntityType.SPIDER) || ShifterForms.is(self, EntityType.CAVE_SPIDER))
				|| state.is(Blocks.SWEET_BERRY_BUSH) && (ShifterForms.is(self, EntityType.FOX) || ShifterForms.is(self, EntityType.BEE)))
			callback.cancel();
	}
}
