package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.entity.CosmicBlackHoleEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the black hole as a void block as wide as its synced visual diameter, so it grows with
 * every entity it swallows, turning slowly about two axes. No shadow.
 */
public class CosmicBlackHoleRenderer extends EntityRenderer<CosmicBlackHoleEntity> {
	public CosmicBlackHoleRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 0.0F;
	}

	@Override
	public void render(CosmicBlackHoleEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		float diameter = entity.getVisualDiameter();
		float age = entity.tickCount + partialTick;
		poseStack.pushPose();
		// The entity measures its pull from the middle of its box, so the sphere is drawn there.
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		poseStack.mulPose(Axis.YP.rotationDegrees(age * 3.0F));
		poseStack.mulPose(Axis.XP.rotationDegrees(age * 1.5F));
		poseStack.scale(diameter, diameter, diameter);
		// renderSingleBlock draws a unit cube from the origin; the shift centres it.
		poseStack.translate(-0.5D, -0.5D, -0.5D);
		Minecraft.getInstance().getBlockRenderer().renderSingleBlock(ServermodModBlocks.VOID_BLOCK.get().defaultBlockState(), poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(CosmicBlackHoleEntity entity) {
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
