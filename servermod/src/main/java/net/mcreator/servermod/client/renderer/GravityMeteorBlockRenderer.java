/*
 * Draws a block-carrying entity by passing its block state to the game's block renderer, centred
 * on the hitbox and turned about two axes by its age; the pose is popped before the base render,
 * so the spin never reaches it.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.entity.GravityMeteorBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the thrown block as itself, full size, tumbling as it falls.
 */
public class GravityMeteorBlockRenderer extends EntityRenderer<GravityMeteorBlockEntity> {
	public GravityMeteorBlockRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 0.5F;
	}

	@Override
	public void render(GravityMeteorBlockEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// Adding partialTick keeps the spin smooth between ticks: at tickCount 9 and partialTick
		// 0.5, age is 9.5, giving 95 degrees about X and 47.5 about Y.
		float age = entity.tickCount + partialTick;
		poseStack.pushPose();
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		poseStack.mulPose(Axis.XP.rotationDegrees(age * 10.0F));
		poseStack.mulPose(Axis.YP.rotationDegrees(age * 5.0F));
		// renderSingleBlock fills the cube from 0 to 1 on each axis, so this shift puts the
		// block's centre on the pivot; without it the block would swing about a corner.
		poseStack.translate(-0.5D, -0.5D, -0.5D);
		// getBlockState falls back to dirt for air or an unknown id, so there is always a model.
		Minecraft.getInstance().getBlockRenderer().renderSingleBlock(entity.getBlockState(), poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(GravityMeteorBlockEntity entity) {
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
