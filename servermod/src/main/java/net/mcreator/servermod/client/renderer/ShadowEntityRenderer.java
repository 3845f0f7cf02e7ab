/*
 * Renders the shadow companion through MobRenderer with the standard player model, which has wide
 * arms because the slim flag is false. Every instance gets one fixed texture and a shadow of
 * radius 0.5.
 */
package net.mcreator.servermod.client.renderer;

import net.mcreator.servermod.entity.ShadowEntity;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * The shadow companion: the player's shape in a shadow texture. Not final, because ShadowRenderer
 * extends it.
 */
public class ShadowEntityRenderer extends MobRenderer<ShadowEntity, PlayerModel<ShadowEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/shadow.png");

	public ShadowEntityRenderer(EntityRendererProvider.Context context) {
		super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
	}

	@Override
	public ResourceLocation getTextureLocation(ShadowEntity entity) {
		// Every shadow entity shares this texture, whatever its state.
		return TEXTURE;
	}
}
