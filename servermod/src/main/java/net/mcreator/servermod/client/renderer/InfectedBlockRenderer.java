/*
 * Draws an infected block entity as the block state it stores, then overlays a slightly enlarged
 * light-blue stained-glass cube at full brightness to tint it.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.block.entity.InfectedBlockEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class InfectedBlockRenderer implements BlockEntityRenderer<InfectedBlockEntity> {
	private static final BlockState BLUE_TINT = Blocks.LIGHT_BLUE_STAINED_GLASS.defaultBlockState();

	public InfectedBlockRenderer(BlockEntityRendererProvider.Context context) {}

	@Override
	public void render(InfectedBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		BlockState originalState = blockEntity.getOriginalState();

		// A stored state that is air or another infected block is swapped for dirt, so the base
		// layer always shows a plain block.
		if (originalState.isAir() || originalState.getBlock() == ServermodModBlocks.INFECTED_BLOCK.get()) {
			originalState = Blocks.DIRT.defaultBlockState();
		}

		Minecraft.getInstance().getBlockRenderer().renderSingleBlock(originalState, poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
		poseStack.pushPose();
		// Translating by -0.001 and then scaling by 1.002 maps each axis from 0..1 to
		// -0.001..1.001. The overlay's faces therefore sit just outside the base block's faces
		// instead of overlapping them and flickering.
		poseStack.translate(-0.001D, -0.001D, -0.001D);
		poseStack.scale(1.002F, 1.002F, 1.002F);
		// Full brightness keeps the tint the same colour whatever the surrounding light.
		Minecraft.getInstance().getBlockRenderer().renderSingleBlock(BLUE_TINT, poseStack, bufferSource, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
		poseStack.popPose();
	}
}
