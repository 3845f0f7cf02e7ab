package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.entity.FlowerSwordProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the Aqua shot as its item, an iron sword, with the blade pointing along the flight.
 */
public class FlowerSwordProjectileRenderer extends EntityRenderer<FlowerSwordProjectileEntity> {
	private static final float SCALE = 1.25F;
	private final ItemRenderer itemRenderer;

	public FlowerSwordProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemRenderer = context.getItemRenderer();
		this.shadowRadius = 0.0F;
	}

	@Override
	public void render(FlowerSwordProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		Vec3 direction = entity.getDeltaMovement();
		// Near-zero motion can't be normalized, so the sword then points along +Z.
		if (direction.lengthSqr() < 1.0E-4D)
			direction = new Vec3(0.0D, 0.0D, 1.0D);
		direction = direction.normalize();
		float yaw = (float) Math.toDegrees(Math.atan2(direction.x, direction.z));
		float pitch = (float) Math.toDegrees(Math.atan2(direction.y, Math.sqrt(direction.x * direction.x + direction.z * direction.z)));
		poseStack.pushPose();
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		// Yaw and pitch turn +Z onto the flight direction.
		poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
		poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
		// The sprite's blade runs up and to the right: 45 degrees about Z stands it on +Y, and 90
		// degrees about X then lays +Y onto +Z.
		poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees(45.0F));
		poseStack.scale(SCALE, SCALE, SCALE);
		this.itemRenderer.renderStatic(entity.getItem(), ItemDisplayContext.FIXED, packedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, entity.level(), entity.getId());
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(FlowerSwordProjectileEntity entity) {
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
