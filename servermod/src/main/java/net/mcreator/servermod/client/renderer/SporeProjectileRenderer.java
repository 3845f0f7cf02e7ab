/*
 * Keeps the spore projectile invisible: render draws nothing and both shadow radius and strength
 * are zero, so the entity has no visual of its own.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.entity.SporeProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SporeProjectileRenderer extends EntityRenderer<SporeProjectileEntity> {
	/**
	 * A texture must still be returned to satisfy the renderer, but it is never drawn because
	 * render does nothing.
	 */
	private static final ResourceLocation EMPTY_TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/block/spore_spreader.png");

	public SporeProjectileRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 0F;
		this.shadowStrength = 0F;
	}

	/**
	 * Because super.render is not called either, the base renderer's extras, such as a name tag,
	 * are skipped too.
	 */
	@Override
	public void render(SporeProjectileEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// Intentionally no model render.
	}

	@Override
	public ResourceLocation getTextureLocation(SporeProjectileEntity entity) {
		return EMPTY_TEXTURE;
	}
}
