package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.entity.BobEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Bob as a humanoid blown up five times, which fills his 10-block-tall box.
 */
public class BobRenderer extends MobRenderer<BobEntity, HumanoidModel<BobEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/bob.png");
	/**
	 * A humanoid model stands about 2 blocks tall, so 5 times that matches the type's height of 10.
	 */
	private static final float SCALE = 5.0F;

	public BobRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.ZOMBIE)), 0.5F * SCALE);
	}

	@Override
	protected void scale(BobEntity entity, PoseStack poseStack, float partialTick) {
		poseStack.scale(SCALE, SCALE, SCALE);
	}

	@Override
	public ResourceLocation getTextureLocation(BobEntity entity) {
		return TEXTURE;
	}
}
