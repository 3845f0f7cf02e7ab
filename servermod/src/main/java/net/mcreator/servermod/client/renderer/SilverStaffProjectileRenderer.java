package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.entity.SilverStaffProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws the silver staff's thrown bulb as its item at 0.6 scale, tumbling end over end.
 */
public class SilverStaffProjectileRenderer extends EntityRenderer<SilverStaffProjectileEntity> {
	private final ItemRenderer itemRenderer;

	public SilverStaffProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemRenderer = context.getItemRenderer();
		this.shadowRadius = 0.2F;
	}

	@Override
	public void render(SilverStaffProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.pushPose();
		// Centred on the middle of the hitbox rather than its base.
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		float age = entity.tickCount + partialTick;
		// Tumbles end over end, 16 degrees a tick, as it flies.
		poseStack.mulPose(Axis.XP.rotationDegrees(age * 16.0F));
		poseStack.scale(0.6F, 0.6F, 0.6F);
		this.itemRenderer.renderStatic(entity.getItem(), ItemDisplayContext.FIXED, packedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, entity.level(), entity.getId());
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(SilverStaffProjectileEntity entity) {
		// Item models draw from the block atlas.
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
