/*
 * Draws the dimensional mob with the vanilla zombie humanoid model and a held-item layer. Before
 * each draw it copies crouching and per-hand arm poses from the entity into the shared model. The
 * texture is picked by variant number.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.entity.DimensionalEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class DimensionalRenderer extends MobRenderer<DimensionalEntity, HumanoidModel<DimensionalEntity>> {
	private static final ResourceLocation PHANTOM_TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/dimensional_phantom.png");
	private static final ResourceLocation SKELETON_TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/dimensional_skeleton.png");
	private static final ResourceLocation PLAYER_TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/dimensional_player.png");

	public DimensionalRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.ZOMBIE)), 0.5F);
		this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
	}

	@Override
	public void render(DimensionalEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		setModelProperties(entity);
		// Passes FULL_BRIGHT in place of packedLight, so the mob stays fully lit whatever the
		// surrounding light.
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, LightTexture.FULL_BRIGHT);
	}

	/**
	 * The model is shared by every entity this renderer draws, so every field is set again on each
	 * call and nothing carries over from another entity.
	 */
	private void setModelProperties(DimensionalEntity entity) {
		HumanoidModel<DimensionalEntity> model = this.getModel();
		model.setAllVisible(true);
		model.crouching = entity.isCrouching();
		HumanoidModel.ArmPose mainPose = armPose(entity, InteractionHand.MAIN_HAND);
		HumanoidModel.ArmPose offPose = armPose(entity, InteractionHand.OFF_HAND);
		// Poses are worked out per hand, then mapped to the physical arm. For a left-handed mob,
		// the main-hand pose goes on the left arm.
		if (entity.getMainArm() == HumanoidArm.RIGHT) {
			model.rightArmPose = mainPose;
			model.leftArmPose = offPose;
		} else {
			model.rightArmPose = offPose;
			model.leftArmPose = mainPose;
		}
	}

	private HumanoidModel.ArmPose armPose(DimensionalEntity entity, InteractionHand hand) {
		ItemStack stack = entity.getItemInHand(hand);
		// The bow is checked first, so a held bow raises both arms into the aiming pose instead of
		// the plain item pose.
		if (stack.is(Items.BOW))
			return HumanoidModel.ArmPose.BOW_AND_ARROW;
		return stack.isEmpty() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
	}

	@Override
	public ResourceLocation getTextureLocation(DimensionalEntity entity) {
		// Variant 0 maps to the phantom texture and 1 to the skeleton texture. Any other value,
		// negative ones included, falls through to the player texture.
		if (entity.getVariant() == 0)
			return PHANTOM_TEXTURE;
		if (entity.getVariant() == 1)
			return SKELETON_TEXTURE;
		return PLAYER_TEXTURE;
	}
}
