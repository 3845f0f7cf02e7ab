/*
 * Renders the healing bot with the baked ModelOrb layer, one fixed texture and a shadow radius of
 * 0.25, shrinking the model to 0.45 on every axis before drawing.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.client.model.ModelOrb;
import net.mcreator.servermod.entity.HealingBotEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class HealingBotRenderer extends MobRenderer<HealingBotEntity, ModelOrb<HealingBotEntity>> {
	private static final ResourceLocation TEXTURE =
			ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/modelorb.png");

	public HealingBotRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelOrb<>(context.bakeLayer(ModelOrb.LAYER_LOCATION)), 0.25F);
	}

	@Override
	protected void scale(HealingBotEntity entity, PoseStack poseStack, float partialTickTime) {
		// Uniform scale, so a model one block wide is drawn about 0.45 blocks wide.
		poseStack.scale(0.45F, 0.45F, 0.45F);
	}

	@Override
	public ResourceLocation getTextureLocation(HealingBotEntity entity) {
		return TEXTURE;
	}
}
