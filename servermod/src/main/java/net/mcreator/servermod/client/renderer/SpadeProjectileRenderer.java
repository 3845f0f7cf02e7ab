/*
 * Draws the spade model at 1.25 scale, aligned with the direction getRenderDirection returns and
 * animated from its age, with light taken from the entity's position. The base render runs after
 * the pose is popped, so it gets none of the rotation or scale.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.client.model.ModelSpadetwo;
import net.mcreator.servermod.entity.SpadeProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Draws a spade with ModelSpadetwo at 1.25 scale, its point leading along the flight and rolling
 * about it.
 */
public class SpadeProjectileRenderer extends EntityRenderer<SpadeProjectileEntity> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/spadetwo.png");
	private static final float SCALE = 1.25F;
	private final ModelSpadetwo<SpadeProjectileEntity> model;

	public SpadeProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new ModelSpadetwo<>(context.bakeLayer(ModelSpadetwo.LAYER_LOCATION));
		this.shadowRadius = 0.15F;
	}

	@Override
	public void render(SpadeProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		Vec3 direction = entity.getRenderDirection();
		// For a direction of (0.6, 0, 0.8), atan2 gives a yaw of about 36.9 degrees, and the half
		// turn below makes it 216.9.
		float yaw = (float) Math.toDegrees(Math.atan2(direction.x, direction.z));
		// Rise over horizontal length: for (0.6, 0.8, 0), the horizontal length is 0.6 and the
		// pitch about 53.1 degrees.
		float pitch = (float) Math.toDegrees(Math.atan2(direction.y, Math.sqrt(direction.x * direction.x + direction.z * direction.z)));
		poseStack.pushPose();
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		// The model points along -Z, so the yaw is turned half a circle and the pitch taken as it
		// is; together they lay -Z onto the flight direction.
		poseStack.mulPose(Axis.YP.rotationDegrees(yaw + 180.0F));
		poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
		// Scaling after the rotations scales the model in its own space, and because all three
		// factors are equal, the shape only grows.
		poseStack.scale(SCALE, SCALE, SCALE);
		// Only the age is given, as tickCount plus partialTick, so frames between ticks animate
		// smoothly.
		this.model.setupAnim(entity, 0.0F, 0.0F, entity.tickCount + partialTick, 0.0F, 0.0F);
		this.model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutoutNoCull(TEXTURE)), packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(SpadeProjectileEntity entity) {
		return TEXTURE;
	}
}
