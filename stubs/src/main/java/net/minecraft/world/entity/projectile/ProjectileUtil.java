// Stand-in for Minecraft's ProjectileUtil: finds the first block or entity box along a projectile's step.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
	private ProjectileUtil() {
	}

	/** The hit along this tick's motion: an entity box before the first solid block, else that block (or a miss). */
	public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
		Vec3 motion = projectile.getDeltaMovement();
		Level level = projectile.level();
		Vec3 start = projectile.position();
		Vec3 end = start.add(motion);
		HitResult hit = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
		if (hit.getType() != HitResult.Type.MISS)
			end = hit.getLocation();
		HitResult entityHit = getEntityHitResult(level, projectile, start, end, projectile.getBoundingBox().expandTowards(motion).inflate(1.0), filter);
		return entityHit != null ? entityHit : hit;
	}

	/** The nearest entity (box grown by 0.3) that the segment start-end enters, or null. */
	public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 start, Vec3 end, AABB searchBox, Predicate<Entity> filter) {
		return getEntityHitResult(level, projectile, start, end, searchBox, filter, 0.3F);
	}

	public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 start, Vec3 end, AABB searchBox, Predicate<Entity> filter, float margin) {
		double best = Double.MAX_VALUE;
		Entity found = null;
		Vec3 foundAt = null;
		for (Entity candidate : level.getEntities(projectile, searchBox, filter)) {
			AABB box = candidate.getBoundingBox().inflate(margin);
			// As the host's clip, a box the segment starts inside is not entered, so it is not hit.
			Vec3 at = box.contains(start) ? null : box.clip(start, end).orElse(null);
			if (at == null)
				continue;
			double distance = start.distanceToSqr(at);
			if (distance < best) {
				best = distance;
				found = candidate;
				foundAt = at;
			}
		}
		return found == null ? null : new EntityHitResult(found, foundAt);
	}

	/** The nearest entity within maxDistanceSqr that the segment crosses, for a looking shooter. */
	public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB searchBox, Predicate<Entity> filter, double maxDistanceSqr) {
		double best = maxDistanceSqr;
		Entity found = null;
		Vec3 foundAt = null;
		for (Entity candidate : shooter.level().getEntities(shooter, searchBox, filter)) {
			AABB box = candidate.getBoundingBox();
			Optional<Vec3> clip = box.clip(start, end);
			if (box.contains(start)) {
				if (best >= 0.0) {
					found = candidate;
					foundAt = clip.orElse(start);
					best = 0.0;
				}
			} else if (clip.isPresent()) {
				double distance = start.distanceToSqr(clip.get());
				if (distance < best) {
					best = distance;
					found = candidate;
					foundAt = clip.get();
				}
			}
		}
		return found == null ? null : new EntityHitResult(found, foundAt);
	}

	/** Turns the entity's rotation part of the way toward its motion. */
	public static void rotateTowardsMovement(Entity entity, float speed) {
		Vec3 motion = entity.getDeltaMovement();
		if (motion.lengthSqr() == 0.0)
			return;
		double horizontal = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
		float yRot = (float) (Math.atan2(motion.z, motion.x) * (180.0 / Math.PI)) + 90.0F;
		float xRot = (float) (Math.atan2(horizontal, motion.y) * (180.0 / Math.PI)) - 90.0F;
		entity.setYRot(lerpRotation(speed, entity.getYRot(), yRot));
		entity.setXRot(lerpRotation(speed, entity.getXRot(), xRot));
	}

	private static float lerpRotation(float speed, float from, float to) {
		while (to - from < -180.0F)
			from -= 360.0F;
		while (to - from >= 180.0F)
			from += 360.0F;
		return from + speed * (to - from);
	}
}
