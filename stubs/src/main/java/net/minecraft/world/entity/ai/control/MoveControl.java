// Stand-in for Minecraft's MoveControl: turns a mob toward a wanted spot and sets its walking speed each tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * While a spot is wanted, each tick turns the mob toward it (up to 90 degrees) and sets its speed
 * to speed modifier x movement speed attribute; the mob's travel then walks it forward. A spot
 * more than a step higher and close by asks for a jump. With nothing wanted the mob stops walking.
 */
public class MoveControl implements Control {
	protected final Mob mob;
	protected double wantedX;
	protected double wantedY;
	protected double wantedZ;
	protected double speedModifier;
	protected MoveControl.Operation operation = MoveControl.Operation.WAIT;

	public MoveControl(Mob mob) {
		this.mob = mob;
	}

	public void setWantedPosition(double x, double y, double z, double speedModifier) {
		this.wantedX = x;
		this.wantedY = y;
		this.wantedZ = z;
		this.speedModifier = speedModifier;
		this.operation = MoveControl.Operation.MOVE_TO;
	}

	public void tick() {
		if (operation == MoveControl.Operation.MOVE_TO) {
			operation = MoveControl.Operation.WAIT;
			double dx = wantedX - mob.getX();
			double dy = wantedY - mob.getY();
			double dz = wantedZ - mob.getZ();
			double horizontalSqr = dx * dx + dz * dz;
			if (horizontalSqr + dy * dy < 2.5E-7) {
				mob.setZza(0.0F);
				return;
			}
			float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
			mob.setYRot(rotlerp(mob.getYRot(), yaw, 90.0F));
			mob.setYBodyRot(mob.getYRot());
			mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
			double width = Math.max(1.0F, mob.getBbWidth());
			if (dy > mob.getAttributeValue(Attributes.STEP_HEIGHT) && horizontalSqr < width * width) {
				mob.getJumpControl().jump();
				operation = MoveControl.Operation.JUMPING;
			}
		} else if (operation == MoveControl.Operation.JUMPING) {
			mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
			if (mob.onGround())
				operation = MoveControl.Operation.WAIT;
		} else {
			mob.setZza(0.0F);
		}
	}

	/** Turns from one angle toward another by at most maxStep degrees. */
	protected float rotlerp(float from, float to, float maxStep) {
		float delta = to - from;
		while (delta < -180.0F)
			delta += 360.0F;
		while (delta >= 180.0F)
			delta -= 360.0F;
		delta = Math.max(-maxStep, Math.min(maxStep, delta));
		float result = from + delta;
		while (result < 0.0F)
			result += 360.0F;
		while (result >= 360.0F)
			result -= 360.0F;
		return result;
	}

	public enum Operation {
		WAIT, MOVE_TO, STRAFE, JUMPING
	}
}
