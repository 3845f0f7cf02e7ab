/*
 * Renders an orange projectile model aimed along its velocity, trailed by ten fading blue copies
 * placed behind it. render normalises the motion once and passes it to renderModel for each copy.
 * renderModel rotates the pose to face that direction, applies a fixed model offset and draws with
 * a given ARGB colour. The trail is drawn first with a translucent emissive white texture so the
 * tint colour dominates; the solid model is drawn last at the entity's own position.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.servermod.client.model.ModelJaorange;
import net.mcreator.servermod.entity.FlowerOrangeProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public class FlowerOrangeProjectileRenderer extends EntityRenderer<FlowerOrangeProjectileEntity> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/orange.png");
	private static final ResourceLocation AFTERIMAGE_TEXTURE = ResourceLocation.withDefaultNamespace("textures/block/white_concrete.png");
	/**
	 * Only the RGB bits of this tint are used, because render rebuilds the alpha byte for each
	 * trail copy.
	 */
	private static final int BLUE_AFTERIMAGE = 0x663A72FF;
	private final ModelJaorange<FlowerOrangeProjectileEntity> model;

	public FlowerOrangeProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new ModelJaorange<>(context.bakeLayer(ModelJaorange.LAYER_LOCATION));
		this.shadowRadius = 0.08F;
	}

	@Override
	public void render(FlowerOrangeProjectileEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		Vec3 direction = entity.getDeltaMovement();

		// Motion with a squared length under 0.001 falls back to +Z, so normalize always gets a
		// usable vector and the model still has a facing.
		if (direction.lengthSqr() < 0.001D) {
			direction = new Vec3(0, 0, 1);
		}

		direction = direction.normalize();

		VertexConsumer afterimageConsumer = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(AFTERIMAGE_TEXTURE));

		// Copies run from farthest (i = 10) to nearest, each placed i * 0.55 blocks back along the
		// reversed motion. fade = 1 - i/12, so i = 10 gives alpha (int)(102 * 0.1667) = 17 and i =
		// 1 gives (int)(102 * 0.9167) = 93; this alpha replaces the constant's own.
		for (int i = 10; i >= 1; i--) {
			float fade = 1.0F - i / 12.0F;
			int alpha = (int) (102.0F * fade) << 24;
			renderModel(poseStack, afterimageConsumer, entity, direction, packedLight, alpha | (BLUE_AFTERIMAGE & 0x00FFFFFF), direction.scale(-i * 0.55D));
		}

		// The real model uses opaque white, which leaves the texture untinted, and no offset.
		VertexConsumer consumer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
		renderModel(poseStack, consumer, entity, direction, packedLight, 0xFFFFFFFF, Vec3.ZERO);
		super.render(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
	}

	private void renderModel(PoseStack poseStack, VertexConsumer consumer, FlowerOrangeProjectileEntity entity, Vec3 direction, int packedLight, int color, Vec3 offset) {
		poseStack.pushPose();
		poseStack.translate(offset.x, offset.y, offset.z);
		// atan2(x, z) gives 0 degrees for motion along +Z and 90 for +X. Pitch is the elevation
		// above the horizontal plane, applied negated about X.
		float yaw = (float) Math.toDegrees(Math.atan2(direction.x, direction.z));
		float pitch = (float) Math.toDegrees(Math.atan2(direction.y, Math.sqrt(direction.x * direction.x + direction.z * direction.z)));
		poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
		poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
		// The extra 90-degree X turn and the fixed translate come after the aim rotation, so they
		// act in the model's local frame.
		poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
		poseStack.translate(0.03125D, -1.0625D, 0.1875D);
		// Only the age argument carries a value (tickCount); limb swing and head angles are passed
		// as zero.
		model.setupAnim(entity, 0, 0, entity.tickCount, 0, 0);
		model.renderToBuffer(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY, color);
		poseStack.popPose();
	}

	@Override
	public ResourceLocation getTextureLocation(FlowerOrangeProjectileEntity entity) {
		return TEXTURE;
	}
}
