package net.mcreator.servermod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.mcreator.servermod.infection.InfectionHelper;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

/**
 * Renders a transparent tinted overlay on any living entity at or past
 * infection stage 3 by re-rendering the mob's own model with its texture.
 */
@EventBusSubscriber(value = Dist.CLIENT)
public class InfectedVisualHandler {

    @SubscribeEvent
    public static void onRenderLivingPost(RenderLivingEvent.Post event) {
        LivingEntity entity = event.getEntity();
        // This runs for every living entity on every frame it is rendered.
        int stage = InfectionHelper.getInfectionStage(entity);

        // Only apply for fully turned entities (stage 3+)
        if (stage < 3) return;

        LivingEntityRenderer renderer = event.getRenderer();
        EntityModel model = renderer.getModel();

        // The overlay reuses the entity's own texture, so the tint follows the mob's skin shape.
        ResourceLocation texture = renderer.getTextureLocation(entity);

        // A translucent render type is needed for the tint's alpha to blend over the normal
        // render.
        VertexConsumer vc = event.getMultiBufferSource()
                .getBuffer(RenderType.entityTranslucent(texture));

        // Reapply the model-space transforms the renderer popped before this event fired
        PoseStack poseStack = event.getPoseStack();
        poseStack.pushPose();
        float entityScale = entity.getScale();
        poseStack.scale(entityScale, entityScale, entityScale);
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F
                - Mth.rotLerp(event.getPartialTick(), entity.yBodyRotO, entity.yBodyRot)));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0F, -1.501F, 0.0F);

        // Re-render the model with a semi-transparent tint
        model.renderToBuffer(poseStack, vc, event.getPackedLight(),
                OverlayTexture.NO_OVERLAY, 0x3346B8FF);
        poseStack.popPose();
    }
}
