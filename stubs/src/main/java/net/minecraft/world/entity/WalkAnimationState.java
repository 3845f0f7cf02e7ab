// Stand-in for Minecraft's WalkAnimationState: how far and how fast a living entity's legs have swung.
package net.minecraft.world.entity;

public class WalkAnimationState {
	private float speedOld;
	private float speed;
	private float position;

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	/** Moves the legs toward the target speed (by the fraction) and advances the swing. */
	public void update(float targetSpeed, float fraction) {
		speedOld = speed;
		speed += (targetSpeed - speed) * fraction;
		position += speed;
	}

	public float speed() {
		return speed;
	}

	public float speed(float partialTick) {
		return speedOld + (speed - speedOld) * partialTick;
	}

	public float position() {
		return position;
	}

	public float position(float partialTick) {
		return position - speed * (1.0F - partialTick);
	}
}
