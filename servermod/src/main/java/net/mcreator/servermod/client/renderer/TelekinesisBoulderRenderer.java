/*
 * Draws the boulder as a rough ball of full blocks around the entity, taking block types from a
 * semicolon-separated id string the entity holds. On every render call, parseStates rebuilds that
 * string into a list of block states. render then walks the grid cells within range and assigns
 * those states to cells in order, cycling through the list.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.servermod.entity.TelekinesisBoulderEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class TelekinesisBoulderRenderer extends EntityRenderer<TelekinesisBoulderEntity> {
	/**
	 * The grid spans -2..2 on each axis around the entity origin.
	 */
	private static final int RADIUS = 2;

	public TelekinesisBoulderRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 1.1F;
	}

	@Override
	public void render(TelekinesisBoulderEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.pushPose();
		List<BlockState> states = parseStates(entity.getBoulderBlocks());
		int index = 0;

		for (int x = -RADIUS; x <= RADIUS; x++) {
			for (int y = -RADIUS; y <= RADIUS; y++) {
				for (int z = -RADIUS; z <= RADIUS; z++) {
					// Cells whose squared distance exceeds RADIUS*RADIUS + 1 = 5 are skipped. The
					// +1 keeps cells such as (2,1,0), which rounds the ball out to 57 cells.
					if (x * x + y * y + z * z > RADIUS * RADIUS + 1) {
						continue;
					}

					// index counts only kept cells, so two parsed states alternate across the 57
					// cells and a single state fills the whole ball.
					BlockState state = states.get(index % states.size());
					index++;
					poseStack.pushPose();
					// renderSingleBlock draws from the block's corner, so the -0.5 offsets centre
					// each unit block on its integer cell.
					poseStack.translate(x - 0.5D, y - 0.5D, z - 0.5D);
					// Every block uses the entity's packed light rather than light sampled per
					// cell.
					Minecraft.getInstance().getBlockRenderer().renderSingleBlock(state, poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
					poseStack.popPose();
				}
			}
		}

		poseStack.popPose();
		super.render(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
	}

	/**
	 * Entries that fail to parse as ids are skipped. The block registry is defaulted, so unknown
	 * ids come back as air and are dropped by the same check as real air.
	 */
	private static List<BlockState> parseStates(String blockIds) {
		List<BlockState> states = new ArrayList<>();

		if (blockIds != null && !blockIds.isBlank()) {
			for (String id : blockIds.split(";")) {
				ResourceLocation location = ResourceLocation.tryParse(id);

				if (location == null) {
					continue;
				}

				Block block = BuiltInRegistries.BLOCK.get(location);

				if (block != Blocks.AIR) {
					states.add(block.defaultBlockState());
				}
			}
		}

		// Null, blank or wholly invalid input falls back to a single dirt state, so the list is
		// never empty and the modulo in render never divides by zero.
		if (states.isEmpty()) {
			states.add(Blocks.DIRT.defaultBlockState());
		}

		return states;
	}

	@Override
	public ResourceLocation getTextureLocation(TelekinesisBoulderEntity entity) {
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
