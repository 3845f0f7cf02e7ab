// Stand-in for Minecraft's AnimationChannel: the keyframes of one target (position, rotation or scale) of one bone.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {
	public interface Target {
		void apply(ModelPart part, Vector3f value);
	}

	public interface Interpolation {
		/** Writes into dest the value at progress (0..1) between keyframes[from] and keyframes[to], scaled. */
		Vector3f apply(Vector3f dest, float progress, Keyframe[] keyframes, int from, int to, float scale);
	}

	public static class Targets {
		public static final Target POSITION = ModelPart::offsetPos;
		public static final Target ROTATION = ModelPart::offsetRotation;
		public static final Target SCALE = ModelPart::offsetScale;
	}

	public static class Interpolations {
		public static final Interpolation LINEAR = (dest, progress, keyframes, from, to, scale) -> {
			Vector3f a = keyframes[from].target();
			Vector3f b = keyframes[to].target();
			return a.lerp(b, progress, dest).mul(scale);
		};
		public static final Interpolation CATMULLROM = (dest, progress, keyframes, from, to, scale) -> {
			Vector3f p0 = keyframes[Math.max(0, from - 1)].target();
			Vector3f p1 = keyframes[from].target();
			Vector3f p2 = keyframes[to].target();
			Vector3f p3 = keyframes[Math.min(keyframes.length - 1, to + 1)].target();
			dest.set(catmullrom(progress, p0.x(), p1.x(), p2.x(), p3.x()) * scale,
					catmullrom(progress, p0.y(), p1.y(), p2.y(), p3.y()) * scale,
					catmullrom(progress, p0.z(), p1.z(), p2.z(), p3.z()) * scale);
			return dest;
		};

		private static float catmullrom(float t, float p0, float p1, float p2, float p3) {
			return 0.5F * (2.0F * p1 + (p2 - p0) * t + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * t * t + (3.0F * p1 - p0 - 3.0F * p2 + p3) * t * t * t);
		}
	}
}
