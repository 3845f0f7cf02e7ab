/*
 * Draws a stored block state in place of a color-copy block entity, using the client's block
 * renderer. When the entity reports no mimic, nothing is drawn.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.block.entity.ColorCopyBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.state.BlockState;

public class ColorCopyBlockRenderer implements BlockEntityRenderer<ColorCopyBlockEntity> {

	public ColorCopyBlockRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void render(ColorCopyBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		if (!blockEntity.hasMimic())
			return;
		BlockState mimicState = blockEntity.getMimicState();
		Minecraft.getInstance().getBlockRenderer().renderSingleBlock(mimicState, poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
	}

}
