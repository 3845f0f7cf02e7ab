// Stand-in for Minecraft's MultiBufferSource: hands out a vertex buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType renderType);

	/** The buffers the game renders into; the stand-in draws nothing, so each buffer drops its vertices. */
	class BufferSource implements MultiBufferSource {
		private static final VertexConsumer DISCARD = new VertexConsumer() {
			@Override
			public VertexConsumer addVertex(float x, float y, float z) {
				return this;
			}

			@Override
			public VertexConsumer setColor(int red, int green, int blue, int alpha) {
				return this;
			}

			@Override
			public VertexConsumer setUv(float u, float v) {
				return this;
			}

			@Override
			public VertexConsumer setUv1(int u, int v) {
				return this;
			}

			@Override
			public VertexConsumer setUv2(int u, int v) {
				return this;
			}

			@Override
			public VertexConsumer setNormal(float x, float y, float z) {
				return this;
			}
		};

		@Override
		public VertexConsumer getBuffer(RenderType renderType) {
			return DISCARD;
		}

		public void endBatch() {
		}
	}
}
