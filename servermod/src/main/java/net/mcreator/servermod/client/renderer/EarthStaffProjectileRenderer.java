/*
 * Each frame, reads the projectile's visual scale and block state. It spins the block about
 * mid-hitbox, scales it, centres the unit cube, and draws it with the world light at the entity's
 * position. The base renderer runs after the pose is popped.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.entity.EarthStaffProjectileEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the earth shot as the block it was torn from, at its synced visual scale, tumbling.
 */
public class EarthStaffProjectileRenderer extends EntityRenderer<EarthStaffProjectileEntity> {
	public EarthStaffProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		// Fixed, so the shadow does not grow or shrink with the visual scale.
		this.shadowRadius = 0.3F;
	}

	@Override
	public void render(EarthStaffProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// Read each frame, so a change to the synced scale shows at once. A scale of 0.5 draws a
		// half-block cube.
		float scale = entity.getVisualScale();
		float age = entity.tickCount + partialTick;
		poseStack.pushPose();
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		// The spin is 6 degrees a tick about Y, a full turn in 60 ticks, and 9 degrees about X, a
		// full turn in 40.
		poseStack.mulPose(Axis.YP.rotationDegrees(age * 6.0F));
		poseStack.mulPose(Axis.XP.rotationDegrees(age * 9.0F));
		poseStack.scale(scale, scale, scale);
		// Applied after the scale, so the shift is half of the scaled size and the cube stays
		// centred at any scale.
		poseStack.translate(-0.5D, -0.5D, -0.5D);
		// getBlockState never returns air; it falls back to dirt.
		Minecraft.getInstance().getBlockRenderer().renderSingleBlock(entity.getBlockState(), poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(EarthStaffProjectileEntity entity) {
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
