// Stand-in for Minecraft's ProjectileDeflection: how a hit entity turns a projectile away.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

@FunctionalInterface
public interface ProjectileDeflection {
	/** The projectile is not turned; it hits. */
	ProjectileDeflection NONE = (projectile, entity, random) -> {
	};
	/** Sent back the way it came at half speed, facing the other way. */
	ProjectileDeflection REVERSE = (projectile, entity, random) -> {
		projectile.setDeltaMovement(projectile.getDeltaMovement().scale(-0.5));
		projectile.setYRot(projectile.getYRot() + 180.0F);
		projectile.yRotO += 180.0F;
		projectile.hasImpulse = true;
	};
	/** Sent where the deflecting entity looks, keeping its speed. */
	ProjectileDeflection AIM_DEFLECT = (projectile, entity, random) -> {
		if (entity != null) {
			Vec3 look = entity.getLookAngle();
			projectile.setDeltaMovement(look.scale(projectile.getDeltaMovement().length()));
			projectile.hasImpulse = true;
		}
	};

	void deflect(Projectile projectile, Entity entity, RandomSource random);
}
