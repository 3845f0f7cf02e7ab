/*
 * Adds a dwarf-only crouch pose to humanoid models through two setupAnim hooks that share one flag
 * per model instance.
 */
package net.mcreator.servermod.mixin.client;

import net.mcreator.servermod.client.DwarfCrouchPose;
import net.mcreator.servermod.race.DwarfSize;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** 矮人下蹲姿态在 TAIL 应用；下一次 setupAnim 的 HEAD 先复位 head/body 的 z 偏移。 */
@Mixin(HumanoidModel.class)
public abstract class DwarfHumanoidPoseMixin {
	/**
	 * This is true only while the pose written by the last TAIL hook is still on the model. One
	 * model object serves many entities, so clearing it here keeps a dwarf's offsets from leaking
	 * into the next entity drawn.
	 */
	@Unique
	private boolean servermod$dwarfPoseApplied;

	@Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("HEAD"))
	private void servermod$resetDwarfPose(LivingEntity entity, float swing, float amount, float age, float yaw, float pitch, CallbackInfo callback) {
		if (!servermod$dwarfPoseApplied)
			return;
		HumanoidModel<?> model = (HumanoidModel<?>) (Object) this;
		// Only head and body z are restored here. Any other part that DwarfCrouchPose changes must
		// be reset by setupAnim itself, or it will persist.
		model.head.z = 0.0F;
		model.body.z = 0.0F;
		servermod$dwarfPoseApplied = false;
	}

	@Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
	private void servermod$bendDwarfPose(LivingEntity entity, float swing, float amount, float age, float yaw, float pitch, CallbackInfo callback) {
		HumanoidModel<?> model = (HumanoidModel<?>) (Object) this;
		// All four must hold: the model is a PlayerModel (armor and mob models also extend
		// HumanoidModel), it is crouching, the entity is a Player, and DwarfSize marks it as a
		// dwarf. If any one fails, the vanilla pose stays.
		if (!(model instanceof PlayerModel) || !model.crouching || !(entity instanceof Player player) || !DwarfSize.isDwarf(player))
			return;
		DwarfCrouchPose.apply(model);
		// The flag is set only after the pose is written, so the next HEAD hook resets offsets
		// only when a dwarf pose was actually applied.
		servermod$dwarfPoseApplied = true;
	}
}
