/*
 * Draws a magma block for each meteor every frame. The block is spun at mid-hitbox, doubled in
 * size and centred, then the base renderer draws on an unrotated pose.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.entity.CosmicMeteorEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the falling meteor as a tumbling magma block, twice block size and full-bright, so it
 * glows on the way down.
 */
public class CosmicMeteorRenderer extends EntityRenderer<CosmicMeteorEntity> {
	private static final BlockState ROCK = Blocks.MAGMA_BLOCK.defaultBlockState();
	private static final float SCALE = 2.0F;

	public CosmicMeteorRenderer(EntityRendererProvider.Context context) {
		super(context);
		// Matches half the drawn width of 2 blocks.
		this.shadowRadius = 1.0F;
	}

	@Override
	public void render(CosmicMeteorEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// The partial tick keeps the spin smooth between game ticks.
		float age = entity.tickCount + partialTick;
		poseStack.pushPose();
		poseStack.translate(0.0D, entity.getBbHeight() * 0.5D, 0.0D);
		// The two rates differ, 11 and 7 degrees a tick, so the X turn takes about 33 ticks and
		// the Z turn about 51, and the tumble seldom repeats.
		poseStack.mulPose(Axis.XP.rotationDegrees(age * 11.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees(age * 7.0F));
		poseStack.scale(SCALE, SCALE, SCALE);
		// This shift comes after the scale, so -0.5 moves a full block and centres the 2-block
		// cube on the pivot.
		poseStack.translate(-0.5D, -0.5D, -0.5D);
		// FULL_BRIGHT stands in for packedLight, so the meteor's brightness does not depend on
		// where it is.
		Minecraft.getInstance().getBlockRenderer().renderSingleBlock(ROCK, poseStack, bufferSource, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
		poseStack.popPose();
		// Runs after popPose, so anything the base renderer draws, such as a name tag, is neither
		// rotated nor scaled.
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(CosmicMeteorEntity entity) {
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
