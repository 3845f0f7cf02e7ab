/*
 * Draws the skull model turned toward getRenderDirection, animated from its age and lit at full
 * brightness whatever the light around it. The angles are worked out first, then the pose is
 * pushed, lifted to the hitbox middle, rotated, scaled and drawn, and popped before the base
 * render runs with the real packedLight.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.client.model.ModelSkull;
import net.mcreator.servermod.entity.HellSkullProjectileEntity;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the hell skull with ModelSkull, face first along its flight, jaw snapping, and
 * full-bright like fire.
 */
public class HellSkullProjectileRenderer extends EntityRenderer<HellSkullProjectileEntity> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/hell_skull.png");
	private static final float SCALE = 1.0F;
	private final ModelSkull<HellSkullProjectileEntity> model;

	public HellSkullProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new ModelSkull<>(context.bakeLayer(ModelSkull.LAYER_LOCATION));
		this.shadowRadius = 0.2F;
	}

	@Override
	public void render(HellSkullProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		Vec3 direction = entity.getRenderDirection();
		// Yaw is the heading in the horizontal plane: a direction of (1, 0, 0) gives 90 degrees
		// and (0, 0, 1) gives 0; a zero vector also gives 0, since atan2(0, 0) is 0 in Java.
		float yaw = (float) Math.toDegrees(Math.atan2(direction.x, direction.z));
		// Pitch compares the rise with the horizontal length: (1, 1, 0) gives 45 degrees, and
		// straight up gives 90.
		float pitch = (float) Math.toDegrees(Math.atan2(direction.y, Math.sqrt(direction.x * direction.x + direction.z * direction.z)));
		poseStack.pushPose();
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		// The model points along -Z, so the yaw is turned half a circle and the pitch taken as it
		// is; together they lay -Z onto the flight direction.
		poseStack.mulPose(Axis.YP.rotationDegrees(yaw + 180.0F));
		poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
		poseStack.scale(SCALE, SCALE, SCALE);
		// Only ageInTicks is given, as tickCount plus partialTick, so anything the model derives
		// from it moves smoothly between ticks; the limb and head inputs are zero.
		this.model.setupAnim(entity, 0.0F, 0.0F, entity.tickCount + partialTick, 0.0F, 0.0F);
		// LightTexture.FULL_BRIGHT takes the place of packedLight here, and the opaque white
		// colour leaves the texture's own colours unchanged.
		this.model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutoutNoCull(TEXTURE)), LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(HellSkullProjectileEntity entity) {
		return TEXTURE;
	}
}
