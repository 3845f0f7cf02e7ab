/*
 * Draws the star as one camera-facing textured quad, 0.72 blocks square and centred on the entity,
 * with full-white vertex colour and the caller's light.
 */
package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.servermod.entity.JusticeStarEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public final class JusticeStarRenderer extends EntityRenderer<JusticeStarEntity> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/justice_star.png");

	public JusticeStarRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public ResourceLocation getTextureLocation(JusticeStarEntity entity) {
		return TEXTURE;
	}

	@Override
	public void render(JusticeStarEntity entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
		pose.pushPose();
		// Multiplying by the camera orientation turns the quad's local XY plane toward the viewer,
		// so the star looks the same from every angle.
		pose.mulPose(entityRenderDispatcher.cameraOrientation());
		VertexConsumer vertices = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
		// Corners go counterclockwise from bottom-left. v runs from 1 at the bottom to 0 at the
		// top, so the texture appears upright, and the no-cull render type keeps both sides
		// visible.
		vertex(vertices, pose, -0.36F, -0.36F, 0.0F, 1.0F, light);
		vertex(vertices, pose, 0.36F, -0.36F, 1.0F, 1.0F, light);
		vertex(vertices, pose, 0.36F, 0.36F, 1.0F, 0.0F, light);
		vertex(vertices, pose, -0.36F, 0.36F, 0.0F, 0.0F, light);
		pose.popPose();
		super.render(entity, yaw, partial, pose, buffers, light);
	}

	private static void vertex(VertexConsumer vertices, PoseStack pose, float x, float y, float u, float v, int light) {
		// Each vertex is opaque white so texture colours pass through unchanged. Its +Z normal is
		// transformed by the current pose, so it follows the camera-facing rotation.
		vertices.addVertex(pose.last().pose(), x, y, 0.0F).setColor(255, 255, 255, 255).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose.last(), 0.0F, 0.0F, 1.0F);
	}
}
