// Stand-in for Minecraft's BlockEntityRenderDispatcher: finds the renderer for a block entity and hands it the block entity to draw.
package net.minecraft.client.renderer.blockentity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
	private final Font font;
	private final EntityModelSet entityModelSet;
	private final BlockRenderDispatcher blockRenderDispatcher;
	private final ItemRenderer itemRenderer;
	private final EntityRenderDispatcher entityRenderer;
	private Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = Map.of();

	public BlockEntityRenderDispatcher(Font font, EntityModelSet entityModelSet, BlockRenderDispatcher blockRenderDispatcher, ItemRenderer itemRenderer, EntityRenderDispatcher entityRenderer) {
		this.font = font;
		this.entityModelSet = entityModelSet;
		this.blockRenderDispatcher = blockRenderDispatcher;
		this.itemRenderer = itemRenderer;
		this.entityRenderer = entityRenderer;
	}

	/** Builds every registered renderer, as the game does when it loads its resources. */
	public void createRenderers() {
		this.renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(this, blockRenderDispatcher, itemRenderer, entityRenderer, entityModelSet, font));
	}

	@SuppressWarnings("unchecked")
	public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
		return (BlockEntityRenderer<E>) renderers.get(blockEntity.getType());
	}

	/**
	 * This draws with the light passed in and does no view check; Minecraft's render works out the
	 * light from the level and skips block entities that the renderer says should not be drawn.
	 */
	public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
		if (renderer != null)
			renderer.render(blockEntity, partialTick, poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
	}
}
