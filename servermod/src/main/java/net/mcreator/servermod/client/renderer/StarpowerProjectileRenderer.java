package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.entity.StarpowerProjectileEntity;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws the homing star as its item, a white block, at half scale, spinning and full-bright so it
 * shines in the dark. No shadow.
 */
public class StarpowerProjectileRenderer extends EntityRenderer<StarpowerProjectileEntity> {
	private final ItemRenderer itemRenderer;

	public StarpowerProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemRenderer = context.getItemRenderer();
		this.shadowRadius = 0.0F;
	}

	@Override
	public void render(StarpowerProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.pushPose();
		// Centred on the middle of the hitbox rather than its base.
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		float age = entity.tickCount + partialTick;
		// Turns on two axes at once so the star sparkles from every side.
		poseStack.mulPose(Axis.YP.rotationDegrees(age * 24.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees(age * 12.0F));
		poseStack.scale(0.5F, 0.5F, 0.5F);
		this.itemRenderer.renderStatic(entity.getItem(), ItemDisplayContext.FIXED, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, entity.level(), entity.getId());
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(StarpowerProjectileEntity entity) {
		// Item models draw from the block atlas.
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
