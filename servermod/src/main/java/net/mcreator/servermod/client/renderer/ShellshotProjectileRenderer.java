/*
 * Draws the shell projectile model, oriented by ShellshotMath.rotation from the entity's velocity
 * and its spinTime value for this frame. The transform chain flips the model and centres it on the
 * entity before rotating it.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.servermod.client.model.ModelShell;
import net.mcreator.servermod.entity.ShellshotMath;
import net.mcreator.servermod.entity.ShellshotProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class ShellshotProjectileRenderer extends EntityRenderer<ShellshotProjectileEntity> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/shell.png");

    /**
     * The model is baked directly from ModelShell's layer definition when this renderer is built,
     * not fetched through the context's model set.
     */
    private final ModelShell<ShellshotProjectileEntity> model = new ModelShell<>(ModelShell.createBodyLayer().bakeRoot());

    public ShellshotProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(ShellshotProjectileEntity entity) {
        return TEXTURE;
    }

    @Override
    public void render(ShellshotProjectileEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // Pose operations apply to vertices in reverse order. The model is first moved so
        // MODEL_CENTER sits at the origin, then flipped, then rotated, so aim and spin pivot
        // around that centre.
        poseStack.mulPose(ShellshotMath.rotation(entity.getDeltaMovement(), entity.spinTime(partialTicks)));
        // Entity models are laid out with Y pointing down; negating X and Y turns the shell
        // upright.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(-ShellshotMath.MODEL_CENTER.x, -ShellshotMath.MODEL_CENTER.y, -ShellshotMath.MODEL_CENTER.z);
        VertexConsumer consumer = buffer.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity)));
        // Opaque white leaves the texture colours untinted.
        model.renderToBuffer(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        poseStack.popPose();
        super.render(entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }
}
