/*
 * Draws an afterimage entity as a full player model tinted with a translucent, emissive blue
 * stained-glass texture at full brightness. Before the mob renderer animates and draws the model,
 * render copies the crouch, attack and walk state the entity captured onto it.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.entity.FlowerAfterimageEntity;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FlowerAfterimageRenderer extends MobRenderer<FlowerAfterimageEntity, PlayerModel<FlowerAfterimageEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.withDefaultNamespace("textures/block/blue_stained_glass.png");

	public FlowerAfterimageRenderer(EntityRendererProvider.Context context) {
		// The second PlayerModel argument is false, so the wide-arm layout is used, and a shadow
		// radius of 0 means no shadow is drawn.
		super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0);
	}

	@Override
	public void render(FlowerAfterimageEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		PlayerModel<FlowerAfterimageEntity> model = getModel();
		// One model instance serves every afterimage this renderer draws, so its visibility and
		// pose fields are reset on each call before drawing.
		model.setAllVisible(true);
		model.hat.visible = true;
		model.jacket.visible = true;
		model.leftPants.visible = true;
		model.rightPants.visible = true;
		model.leftSleeve.visible = true;
		model.rightSleeve.visible = true;
		model.crouching = entity.isCrouching();
		model.attackTime = entity.getCapturedAttack();
		// With smoothing 1, update adds the shift straight onto the walk position, so the position
		// lands exactly on the captured value. For example, captured 5.0 and current 3.2 give a
		// shift of 1.8. setSpeed then replaces the speed that update set.
		float animationShift = entity.getCapturedWalkPosition() - entity.walkAnimation.position();
		entity.walkAnimation.update(animationShift, 1F);
		entity.walkAnimation.setSpeed(entity.getCapturedWalkSpeed());
		// The incoming packedLight is discarded in favour of full brightness, so the afterimage
		// looks the same in dark areas.
		super.render(entity, entityYaw, partialTicks, poseStack, bufferSource, LightTexture.FULL_BRIGHT);
	}

	@Override
	protected RenderType getRenderType(FlowerAfterimageEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
		return RenderType.entityTranslucentEmissive(TEXTURE);
	}

	@Override
	public ResourceLocation getTextureLocation(FlowerAfterimageEntity entity) {
		return TEXTURE;
	}
}
