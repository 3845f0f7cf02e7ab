// Stand-in for Minecraft's ItemRenderer: draws item stacks in the world and in hands; draws nothing here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
	private BlockEntityWithoutLevelRenderer blockEntityRenderer;

	public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay, PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
	}

	/** The buffer for an item's render type; the game adds the enchantment glint buffer when the item has foil. */
	public static VertexConsumer getFoilBufferDirect(MultiBufferSource bufferSource, RenderType renderType, boolean noEntity, boolean withGlint) {
		return bufferSource.getBuffer(renderType);
	}

	/** The game's shared custom item renderer, the one items without their own use. */
	public BlockEntityWithoutLevelRenderer getBlockEntityRenderer() {
		if (blockEntityRenderer == null)
			blockEntityRenderer = new BlockEntityWithoutLevelRenderer(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
		return blockEntityRenderer;
	}
}
