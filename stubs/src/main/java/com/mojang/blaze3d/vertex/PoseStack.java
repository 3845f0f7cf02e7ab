// Stand-in for Mojang's PoseStack: a stack of transform matrices that renderers push, move and pop.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
	}

	public void translate(double x, double y, double z) {
		translate((float) x, (float) y, (float) z);
	}

	public void translate(float x, float y, float z) {
		poses.getLast().pose.translate(x, y, z);
	}

	/**
	 * Zero factors leave the normal matrix unchanged, and other factors always divide it by plain
	 * reciprocals; Minecraft's PoseStack treats uniform scales separately.
	 */
	public void scale(float x, float y, float z) {
		Pose pose = poses.getLast();
		pose.pose.scale(x, y, z);
		if (x != 0.0F && y != 0.0F && z != 0.0F)
			pose.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
	}

	public void mulPose(Quaternionf rotation) {
		Pose pose = poses.getLast();
		pose.pose.rotate(rotation);
		pose.normal.rotate(rotation);
	}

	public void pushPose() {
		Pose last = poses.getLast();
		poses.addLast(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
	}

	public void popPose() {
		if (poses.size() <= 1)
			throw new IllegalStateException("Pose stack underflow");
		poses.removeLast();
	}

	public Pose last() {
		return poses.getLast();
	}

	public static final class Pose {
		private final Matrix4f pose;
		private final Matrix3f normal;

		Pose(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		public Matrix4f pose() {
			return pose;
		}

		public Matrix3f normal() {
			return normal;
		}
	}
}
