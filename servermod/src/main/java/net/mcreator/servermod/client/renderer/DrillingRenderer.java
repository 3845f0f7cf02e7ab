/*
 * Draws the drilling helper through MobRenderer with a ModelDrilling baked from that model's
 * layer. The texture never changes. Posing and drawing are left to MobRenderer and the model.
 */
package net.mcreator.servermod.client.renderer;

import net.mcreator.servermod.client.model.ModelDrilling;
import net.mcreator.servermod.entity.DrillingEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * The drilling helper with ModelDrilling, whose bit tilts and spins from the entity's synced
 * drill state.
 */
public class DrillingRenderer extends MobRenderer<DrillingEntity, ModelDrilling<DrillingEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/drilling.png");

	public DrillingRenderer(EntityRendererProvider.Context context) {
		// The 0.5 is the shadow radius in blocks.
		super(context, new ModelDrilling<>(context.bakeLayer(ModelDrilling.LAYER_LOCATION)), 0.5F);
	}

	@Override
	public ResourceLocation getTextureLocation(DrillingEntity entity) {
		return TEXTURE;
	}
}
