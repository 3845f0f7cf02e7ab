package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.entity.DistortionCubeEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the lifted block as itself, full size, turning slowly and wobbling a little, so it reads
 * as torn out of the world.
 */
public class DistortionCubeRenderer extends EntityRenderer<DistortionCubeEntity> {
	public DistortionCubeRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 0.5F;
	}

	@Override
	public void render(DistortionCubeEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		BlockState state = entity.getBlockState();
		// An air state has no model, so nothing is drawn for it.
		if (!state.isAir()) {
			float age = entity.tickCount + partialTick;
			poseStack.pushPose();
			poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
			poseStack.mulPose(Axis.YP.rotationDegrees(age * 4.0F));
			// Tilts up to 8 degrees back and forth, a cycle about every 31 ticks.
			poseStack.mulPose(Axis.XP.rotationDegrees(Mth.sin(age * 0.2F) * 8.0F));
			poseStack.translate(-0.5D, -0.5D, -0.5D);
			Minecraft.getInstance().getBlockRenderer().renderSingleBlock(state, poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
			poseStack.popPose();
		}
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(DistortionCubeEntity entity) {
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
