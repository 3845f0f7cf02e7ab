/*
 * Renders the merchant through MobRenderer with a ModelSpamton baked from its layer and a shadow
 * radius of 0.4; getTextureLocation returns the same texture for every instance, so they all look
 * alike.
 */
package net.mcreator.servermod.client.renderer;

import net.mcreator.servermod.client.model.ModelSpamton;
import net.mcreator.servermod.entity.SpamtonEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * The Spamton merchant with ModelSpamton and one fixed texture.
 */
public class SpamtonRenderer extends MobRenderer<SpamtonEntity, ModelSpamton<SpamtonEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/spamton.png");

	public SpamtonRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelSpamton<>(context.bakeLayer(ModelSpamton.LAYER_LOCATION)), 0.4F);
	}

	@Override
	public ResourceLocation getTextureLocation(SpamtonEntity entity) {
		return TEXTURE;
	}
}
