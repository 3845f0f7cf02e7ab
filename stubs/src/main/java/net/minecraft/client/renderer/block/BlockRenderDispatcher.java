// Stand-in for Minecraft's BlockRenderDispatcher: draws block models; here every block is drawn as a full cube of its own texture.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
	/** Draws the block's cube (nothing for air) with its texture: cut out if it fills its space, translucent if not. */
	public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		if (state.isAir())
			return;
		ResourceLocation key = BuiltInRegistries.BLOCK.getKey(state.getBlock());
		ResourceLocation texture = key.withPath("textures/block/" + key.getPath() + ".png");
		VertexConsumer buffer = bufferSource.getBuffer(state.canOcclude() ? RenderType.entityCutout(texture) : RenderType.entityTranslucent(texture));
		PoseStack.Pose pose = poseStack.last();
		for (Direction face : Direction.values()) {
			int nx = face.getStepX(), ny = face.getStepY(), nz = face.getStepZ();
			for (int corner = 0; corner < 4; corner++) {
				// The face's four corners, going round it: a and b run over the two axes the face spans.
				int a = corner == 1 || corner == 2 ? 1 : 0, b = corner >= 2 ? 1 : 0;
				float x = nx != 0 ? (nx + 1) / 2 : a, y = ny != 0 ? (ny + 1) / 2 : nx != 0 ? a : b, z = nz != 0 ? (nz + 1) / 2 : b;
				buffer.addVertex(pose, x, y, z).setColor(-1).setUv(a, b).setOverlay(packedOverlay).setLight(packedLight).setNormal(pose, nx, ny, nz);
			}
		}
	}
}
