/*
 * Renders the entity with the player model's shape and its own fixed texture. MobRenderer handles
 * posing, shadow and drawing.
 */
package net.mcreator.servermod.client.renderer;

import net.mcreator.servermod.entity.FlowerSethEntity;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Flower Man's Seth: the player's shape with Seth's own texture.
 */
public class FlowerSethRenderer extends MobRenderer<FlowerSethEntity, PlayerModel<FlowerSethEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/flower_seth.png");

	public FlowerSethRenderer(EntityRendererProvider.Context context) {
		// The false picks the wide-armed player layout rather than the slim one; 0.5 is the shadow
		// radius.
		super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
	}

	@Override
	public ResourceLocation getTextureLocation(FlowerSethEntity entity) {
		return TEXTURE;
	}
}
