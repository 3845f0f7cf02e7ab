/*
 * Does not override render, so the ring projectile gets only the base entity renderer's behaviour,
 * with no shadow and the block atlas reported as its texture.
 */
package net.mcreator.servermod.client.renderer;

import net.mcreator.servermod.entity.FlowerRingProjectileEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class FlowerRingProjectileRenderer extends EntityRenderer<FlowerRingProjectileEntity> {
	public FlowerRingProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 0;
	}

	@Override
	public ResourceLocation getTextureLocation(FlowerRingProjectileEntity entity) {
		// Returns the shared block texture atlas rather than a dedicated texture file.
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
