/*
 * Draws the eye-laser entity as a large model turned toward its beam direction and, while it
 * fires, a beacon-style beam coming out of it. render orients and scales the model, then calls
 * renderBeam when the entity reports firing with a positive length. rotationBetween supplies both
 * rotations, which differ only in which local axis they turn onto the direction.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.client.model.ModelEyelaser;
import net.mcreator.servermod.entity.EyeLaserEntity;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class EyeLaserRenderer extends EntityRenderer<EyeLaserEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/eyelaser.png");
    /**
     * The model is drawn about 13.3 times its baked size.
     */
    private static final float MODEL_SCALE = 13.333333F;
    /**
     * Beam color as 0xRRGGBB, passed straight to the beacon beam renderer.
     */
    private static final int BEAM_COLOR = 0xA020F0;
    /**
     * Inner and outer beam radii given to renderBeaconBeam, in pose units.
     */
    private static final float BEAM_INNER_RADIUS = 5.0F;
    private static final float BEAM_OUTER_RADIUS = 6.5F;
    /**
     * Distance along the direction at which the beam starts, so it leaves the model's surface.
     */
    private static final double MODEL_RADIUS = 10.0D;
    private final ModelEyelaser<EyeLaserEntity> model;

    public EyeLaserRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new ModelEyelaser<>(context.bakeLayer(ModelEyelaser.LAYER_LOCATION));
        this.shadowRadius = 0.0F;
    }

    @Override
    public void render(EyeLaserEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        Vec3 direction = entity.getBeamDirection(partialTick);
        poseStack.pushPose();
        // Turns the model's -Z axis onto the beam direction so the model faces along the beam.
        poseStack.mulPose(rotationBetween(new Vector3f(0.0F, 0.0F, -1.0F), direction));
        // Negating X and Y flips the model's Y-down space the right way up, while the magnitude
        // enlarges it. Because this comes before the translate, the 0.1875 shift below becomes 2.5
        // units.
        poseStack.scale(-MODEL_SCALE, -MODEL_SCALE, MODEL_SCALE);
        poseStack.translate(0.0D, -0.1875D, 0.0D);
        // Drawn at full brightness with an opaque white tint, so the texture colors show unchanged
        // in any light.
        this.model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutoutNoCull(TEXTURE)), LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        poseStack.popPose();
        if (entity.isFiring() && entity.getBeamLength() > 0.0F) {
            renderBeam(entity, direction, partialTick, poseStack, bufferSource);
        }
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * Moves out along the direction, then turns local +Y onto it, because the beacon beam is drawn
     * upward along +Y. The later -0.5 x and z shift, made in the rotated frame, cancels the
     * half-block centering of the beacon renderer so the beam axis follows the direction.
     */
    private static void renderBeam(EyeLaserEntity entity, Vec3 direction, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
        poseStack.pushPose();
        // The beam starts at the edge of the eye model, not at its center
        poseStack.translate(direction.x * MODEL_RADIUS, direction.y * MODEL_RADIUS, direction.z * MODEL_RADIUS);
        poseStack.mulPose(rotationBetween(new Vector3f(0.0F, 1.0F, 0.0F), direction));
        poseStack.translate(-0.5D, 0.0D, -0.5D);
        BeaconRenderer.renderBeaconBeam(
                poseStack,
                bufferSource,
                BeaconRenderer.BEAM_LOCATION,
                partialTick,
                1.0F,
                entity.tickCount,
                0,
                Math.max(1, MthCeil.ceil(entity.getBeamLength())),
                BEAM_COLOR,
                BEAM_INNER_RADIUS,
                BEAM_OUTER_RADIUS
        );
        poseStack.popPose();
    }

    /**
     * Builds the shortest rotation taking from onto to, after narrowing the double vector to
     * float.
     */
    private static Quaternionf rotationBetween(Vector3f from, Vec3 to) {
        return new Quaternionf().rotationTo(from, new Vector3f((float) to.x, (float) to.y, (float) to.z));
    }

    @Override
    public ResourceLocation getTextureLocation(EyeLaserEntity entity) {
        return TEXTURE;
    }

    private static final class MthCeil {
        /**
         * Rounds up, then truncates to int: 7.2 gives 8 and -0.5 gives 0.
         */
        private static int ceil(float value) {
            return (int) Math.ceil(value);
        }
    }
}
