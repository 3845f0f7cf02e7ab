/*
 * Draws the creepy mob with ModelCreepy baked from its layer and one fixed texture. The shadow
 * radius is 0.45.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.client.model.ModelCreepy;
import net.mcreator.servermod.entity.CreepyEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CreepyRenderer extends MobRenderer<CreepyEntity, ModelCreepy<CreepyEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/creepy.png");

    public CreepyRenderer(EntityRendererProvider.Context context) {
        super(context, new ModelCreepy<>(context.bakeLayer(ModelCreepy.LAYER_LOCATION)), 0.45F);
    }

    @Override
    protected void scale(CreepyEntity entity, PoseStack poseStack, float partialTick) {
        // Scaling by 1 on every axis keeps the model at its baked size. Changing these factors
        // resizes the mob.
        poseStack.scale(1.0F, 1.0F, 1.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(CreepyEntity entity) {
        return TEXTURE;
    }
}
