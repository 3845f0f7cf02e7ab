// Stand-in for Minecraft's LookControl: turns a mob's head toward a wanted spot or entity, a few degrees per tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl implements Control {
	protected final Mob mob;
	protected float yMaxRotSpeed;
	protected float xMaxRotAngle;
	protected int lookAtCooldown;
	protected double wantedX;
	protected double wantedY;
	protected double wantedZ;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	public void setLookAt(Vec3 pos) {
		setLookAt(pos.x, pos.y, pos.z);
	}

	/** Looks at the entity's eyes (a living entity) or its middle. */
	public void setLookAt(Entity entity) {
		setLookAt(entity.getX(), entity instanceof LivingEntity ? entity.getEyeY() : entity.getY() + entity.getBbHeight() / 2.0, entity.getZ());
	}

	public void setLookAt(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
		setLookAt(entity.getX(), entity instanceof LivingEntity ? entity.getEyeY() : entity.getY() + entity.getBbHeight() / 2.0, entity.getZ(), yMaxRotSpeed, xMaxRotAngle);
	}

	public void setLookAt(double x, double y, double z) {
		setLookAt(x, y, z, 10.0F, 40.0F);
	}

	public void setLookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
		this.wantedX = x;
		this.wantedY = y;
		this.wantedZ = z;
		this.yMaxRotSpeed = yMaxRotSpeed;
		this.xMaxRotAngle = xMaxRotAngle;
		this.lookAtCooldown = 2;
	}

	/** While a look is wanted, turns the head (yaw by yMaxRotSpeed, pitch by xMaxRotAngle per tick) toward it; otherwise the head turns back to the body. */
	public void tick() {
		if (lookAtCooldown <= 0) {
			mob.setYHeadRot(rotateTowards(mob.getYHeadRot(), mob.yBodyRot, 10.0F));
			return;
		}
		lookAtCooldown--;
		double dx = wantedX - mob.getX();
		double dy = wantedY - mob.getEyeY();
		double dz = wantedZ - mob.getZ();
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		if (Math.abs(dx) > 1.0E-5 || Math.abs(dz) > 1.0E-5) {
			float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
			mob.setYHeadRot(rotateTowards(mob.getYHeadRot(), yaw, yMaxRotSpeed));
		}
		if (Math.abs(dy) > 1.0E-5 || horizontal > 1.0E-5) {
			float pitch = (float) -(Math.atan2(dy, horizontal) * (180.0 / Math.PI));
			mob.setXRot(rotateTowards(mob.getXRot(), pitch, xMaxRotAngle));
		}
	}

	protected float rotateTowards(float from, float to, float maxStep) {
		float delta = to - from;
		while (delta < -180.0F)
			delta += 360.0F;
		while (delta >= 180.0F)
			delta -= 360.0F;
		return from + Math.max(-maxStep, Math.min(maxStep, delta));
	}
}
