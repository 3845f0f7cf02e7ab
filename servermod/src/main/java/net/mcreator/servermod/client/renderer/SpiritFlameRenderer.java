/*
 * Does not override render, so the spirit flame gets only the base entity renderer's behaviour,
 * with no shadow and the particle atlas as its reported texture.
 */
package net.mcreator.servermod.client.renderer;

import net.mcreator.servermod.entity.SpiritFlameEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class SpiritFlameRenderer extends EntityRenderer<SpiritFlameEntity> {
	public SpiritFlameRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 0;
	}

	@Override
	public ResourceLocation getTextureLocation(SpiritFlameEntity entity) {
		return TextureAtlas.LOCATION_PARTICLES;
	}
}
