/*
 * Turns the projectile's render direction into yaw and pitch each frame and rotates the pose about
 * mid-hitbox to match. Then it scales the pose, passes the age to the model's setupAnim, and draws
 * the model with a fixed texture. The base renderer runs after the pose is restored.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.client.model.ModelDevilsknife;
import net.mcreator.servermod.entity.DevilsknifeProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the Devil's Knife with ModelDevilsknife at 1.5 scale, laid along its flight and spinning
 * flat as it goes.
 */
public class DevilsknifeProjectileRenderer extends EntityRenderer<DevilsknifeProjectileEntity> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/devilsknife.png");
	private static final float SCALE = 1.5F;
	/**
	 * A single baked model is shared by every knife this renderer draws, so setupAnim must run
	 * before each draw.
	 */
	private final ModelDevilsknife<DevilsknifeProjectileEntity> model;

	public DevilsknifeProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new ModelDevilsknife<>(context.bakeLayer(ModelDevilsknife.LAYER_LOCATION));
		this.shadowRadius = 0.2F;
	}

	@Override
	public void render(DevilsknifeProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		Vec3 direction = entity.getRenderDirection();
		// The yaw is the heading in the horizontal plane: (0,0,1) gives 0 degrees and (1,0,0)
		// gives 90.
		float yaw = (float) Math.toDegrees(Math.atan2(direction.x, direction.z));
		// The pitch is the elevation above the horizontal: (0,1,0) gives 90 and any level
		// direction gives 0. A zero vector gives 0 for both angles, because atan2(0,0) is 0.
		float pitch = (float) Math.toDegrees(Math.atan2(direction.y, Math.sqrt(direction.x * direction.x + direction.z * direction.z)));
		poseStack.pushPose();
		// Rotating about mid-height keeps the knife centred on its hitbox however it is tilted.
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		// The model points along -Z, so the yaw is turned half a circle and the pitch taken as it
		// is; together they lay -Z onto the flight direction.
		poseStack.mulPose(Axis.YP.rotationDegrees(yaw + 180.0F));
		poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
		poseStack.scale(SCALE, SCALE, SCALE);
		// Only the age is passed on; the limb and look arguments are zero.
		this.model.setupAnim(entity, 0.0F, 0.0F, entity.tickCount + partialTick, 0.0F, 0.0F);
		// The no-cull type draws back faces too, and the all-ones colour leaves the texture
		// untinted and opaque.
		this.model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutoutNoCull(TEXTURE)), packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
		poseStack.popPose();
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(DevilsknifeProjectileEntity entity) {
		return TEXTURE;
	}
}
