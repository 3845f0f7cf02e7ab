package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.entity.VoidBallEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws the void ball as its item, a void block, at 0.7 scale, turning slowly.
 */
public class VoidBallRenderer extends EntityRenderer<VoidBallEntity> {
	private final ItemRenderer itemRenderer;

	public VoidBallRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemRenderer = context.getItemRenderer();
		this.shadowRadius = 0.25F;
	}

	@Override
	public void render(VoidBallEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.pushPose();
		// Centred on the middle of the hitbox rather than its base.
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		float age = entity.tickCount + partialTick;
		// A slow turn about Y, 9 degrees a tick.
		poseStack.mulPose(Axis.YP.rotationDegrees(age * 9.0F));
		poseStack.scale(0.7F, 0.7F, 0.7F);
		this.itemRenderer.renderStatic(entity.getItem(), ItemDisplayContext.FIXED, packedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, entity.level(), entity.getId());
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(VoidBallEntity entity) {
		// Item models draw from the block atlas.
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
