/*
 * Draws the projectile's item stack as a billboard: it is lifted to the hitbox middle, turned with
 * the camera, scaled and drawn through the item renderer, and the pose is popped before the base
 * render.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.entity.HydraStaffProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws the hydra shot as its item, a slime ball, as a sprite that always faces the camera, at 1.2
 * times the ground size.
 */
public class HydraStaffProjectileRenderer extends EntityRenderer<HydraStaffProjectileEntity> {
	private static final float SCALE = 1.2F;
	private final ItemRenderer itemRenderer;

	public HydraStaffProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemRenderer = context.getItemRenderer();
		this.shadowRadius = 0.15F;
	}

	@Override
	public void render(HydraStaffProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.pushPose();
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		// The camera's orientation is applied on every frame in place of any angle from the
		// motion, so the item's flat face keeps turning toward the viewer whichever way the shot
		// flies.
		poseStack.mulPose(this.entityRenderDispatcher.cameraOrientation());
		poseStack.scale(SCALE, SCALE, SCALE);
		// The GROUND display transform of the item's model is applied inside this scaled pose, and
		// the entity id is passed as the seed for the model.
		this.itemRenderer.renderStatic(entity.getItem(), ItemDisplayContext.GROUND, packedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, entity.level(), entity.getId());
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(HydraStaffProjectileEntity entity) {
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
