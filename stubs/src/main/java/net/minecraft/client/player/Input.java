// Stand-in for Minecraft's Input: the local player's movement input for this tick (impulses and held movement keys).
package net.minecraft.client.player;

public class Input {
	public float leftImpulse;
	public float forwardImpulse;
	public boolean up;
	public boolean down;
	public boolean left;
	public boolean right;
	public boolean jumping;
	public boolean shiftKeyDown;

	/** Reads this tick's input; the base keeps what was set. */
	public void tick(boolean isSneaking, float sneakingSpeedMultiplier) {
	}
}
