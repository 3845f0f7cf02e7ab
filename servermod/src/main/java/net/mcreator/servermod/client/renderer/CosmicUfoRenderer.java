/*
 * Draws a spinning saucer built from vanilla block models rather than an entity model. render
 * turns the pose about Y by time, shrinks it to 0.7, then draws a disc of concrete and a lit glass
 * cabin on top. Every block is placed through renderBlock on a unit grid centered on the entity.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.servermod.entity.CosmicUfoEntity;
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

public class CosmicUfoRenderer extends EntityRenderer<CosmicUfoEntity> {
	private static final BlockState HULL = Blocks.GRAY_CONCRETE.defaultBlockState();
	private static final BlockState HULL_LIGHT = Blocks.LIGHT_GRAY_CONCRETE.defaultBlockState();
	private static final BlockState LIME = Blocks.LIME_CONCRETE.defaultBlockState();
	private static final BlockState GLASS = Blocks.LIME_STAINED_GLASS.defaultBlockState();

	public CosmicUfoRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.shadowRadius = 1.8F;
	}

	@Override
	public void render(CosmicUfoEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.pushPose();
		// 2.5 degrees per tick gives a full turn every 144 ticks. partialTick smooths the turn
		// between ticks.
		float wobble = (entity.tickCount + partialTick) * 2.5F;
		poseStack.mulPose(Axis.YP.rotationDegrees(wobble));
		poseStack.scale(0.7F, 0.7F, 0.7F);
		renderDisc(poseStack, bufferSource, packedLight);
		renderTopCabin(poseStack, bufferSource, packedLight);
		poseStack.popPose();
		// Called after popPose, so the parent's drawing, such as the name tag, uses the pose
		// without the spin or scale.
		super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}

	/**
	 * Keeps cells inside the ellipse x²/18 + z²/12 ≤ 1. For example, x=4, z=0 gives 0.89, inside
	 * and above 0.72, so it is a lime rim block. x=0, z=4 gives 1.33 and is skipped, which limits
	 * z to ±3. Inner cells below 0.48, such as x=2, z=1 at 0.31, also get a light gray block one
	 * layer below.
	 */
	private static void renderDisc(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		for (int x = -4; x <= 4; x++) {
			for (int z = -4; z <= 4; z++) {
				double ellipse = (x * x) / 18.0D + (z * z) / 12.0D;
				if (ellipse > 1.0D)
					continue;
				BlockState state = ellipse > 0.72D ? LIME : HULL;
				renderBlock(state, poseStack, bufferSource, packedLight, x, 0, z);
				if (ellipse < 0.48D)
					renderBlock(HULL_LIGHT, poseStack, bufferSource, packedLight, x, -1, z);
			}
		}
	}

	/**
	 * A 3 x 3 glass layer with one lime block above it. Both are drawn at full brightness,
	 * ignoring world light.
	 */
	private static void renderTopCabin(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		for (int x = -1; x <= 1; x++)
			for (int z = -1; z <= 1; z++)
				renderBlock(GLASS, poseStack, bufferSource, LightTexture.FULL_BRIGHT, x, 1, z);
		renderBlock(LIME, poseStack, bufferSource, LightTexture.FULL_BRIGHT, 0, 2, 0);
	}

	private static void renderBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int x, int y, int z) {
		poseStack.pushPose();
		// The half-block shift centers cell 0,0,0 on the entity origin instead of having it start
		// there.
		poseStack.translate(x - 0.5D, y - 0.5D, z - 0.5D);
		Minecraft.getInstance().getBlockRenderer().renderSingleBlock(state, poseStack, bufferSource, packedLight, OverlayTexture.NO_OVERLAY);
		poseStack.popPose();
	}

	@Override
	public ResourceLocation getTextureLocation(CosmicUfoEntity entity) {
		return TextureAtlas.LOCATION_BLOCKS;
	}
}
