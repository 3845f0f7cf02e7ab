// Stand-in for Minecraft's KeyframeAnimations: applies an animation at a time to a model's bones, and the vector helpers.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public class KeyframeAnimations {
	public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long elapsedMillis, float scale, Vector3f cache) {
		float seconds = elapsedSeconds(definition, elapsedMillis);
		for (Map.Entry<String, List<AnimationChannel>> entry : definition.boneAnimations().entrySet()) {
			ModelPart part = model.getAnyDescendantWithName(entry.getKey()).orElse(null);
			if (part == null)
				continue;
			for (AnimationChannel channel : entry.getValue()) {
				Keyframe[] keyframes = channel.keyframes();
				if (keyframes.length == 0)
					continue;
				// The last keyframe at or before the time, and the next one after it.
				int from = 0;
				for (int i = 0; i < keyframes.length; i++)
					if (keyframes[i].timestamp() <= seconds)
						from = i;
				int to = Math.min(keyframes.length - 1, from + 1);
				Keyframe start = keyframes[from];
				Keyframe end = keyframes[to];
				float span = end.timestamp() - start.timestamp();
				float progress = span > 0.0F ? Math.max(0.0F, Math.min(1.0F, (seconds - start.timestamp()) / span)) : 0.0F;
				end.interpolation().apply(cache, progress, keyframes, from, to, scale);
				channel.target().apply(part, cache);
			}
		}
	}

	private static float elapsedSeconds(AnimationDefinition definition, long elapsedMillis) {
		float seconds = elapsedMillis / 1000.0F;
		// A looping animation of zero length keeps the raw time here, where Minecraft takes the
		// remainder by zero and gets NaN.
		return definition.looping() && definition.lengthInSeconds() > 0.0F ? seconds % definition.lengthInSeconds() : seconds;
	}

	public static Vector3f posVec(float x, float y, float z) {
		return new Vector3f(x, -y, z);
	}

	public static Vector3f degreeVec(float xDegrees, float yDegrees, float zDegrees) {
		return new Vector3f(xDegrees * ((float) Math.PI / 180.0F), yDegrees * ((float) Math.PI / 180.0F), zDegrees * ((float) Math.PI / 180.0F));
	}
}
