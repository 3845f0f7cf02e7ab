/*
 * Draws the undead minion with the vanilla zombie model and layer, a mod texture, and a shadow
 * radius of 0.5.
 */
package net.mcreator.servermod.client.renderer;

import net.mcreator.servermod.entity.UndeadMinionEntity;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class UndeadMinionRenderer extends MobRenderer<UndeadMinionEntity, ZombieModel<UndeadMinionEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/undead_minion.png");

	public UndeadMinionRenderer(EntityRendererProvider.Context context) {
		// The model is baked from the vanilla zombie layer, so TEXTURE has to follow the zombie UV
		// layout to map correctly.
		super(context, new ZombieModel<>(context.bakeLayer(ModelLayers.ZOMBIE)), 0.5F);
	}

	@Override
	public ResourceLocation getTextureLocation(UndeadMinionEntity entity) {
		return TEXTURE;
	}
}
