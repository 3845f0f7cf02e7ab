/*
 * Estimates the player movement-speed value that matches how fast a non-player entity walks when
 * it strolls. The base speed is scaled by the mob's slowest stroll modifier, or by a per-type
 * constant, and the result is then mapped through toPlayerAttribute. Players keep their base value
 * unchanged.
 */
package net.mcreator.servermod.race;

import java.lang.reflect.Field;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;

public final class ShifterWalkSpeed {
	/**
	 * Read reflectively from RandomStrollGoal instances. If the field cannot be found, class
	 * initialisation fails.
	 */
	private static final Field STROLL_SPEED;
	static {
		try {
			STROLL_SPEED = RandomStrollGoal.class.getDeclaredField("speedModifier");
			STROLL_SPEED.setAccessible(true);
		} catch (ReflectiveOperationException exception) {
			throw new ExceptionInInitializerError(exception);
		}
	}
	private ShifterWalkSpeed() {}

	public static double forEntity(LivingEntity entity) {
		var attribute = entity.getAttribute(Attributes.MOVEMENT_SPEED);
		double base = attribute == null ? .1 : attribute.getBaseValue();
		if (entity instanceof Player) return base;
		double speed = base * walkingMultiplier(entity);
		return toPlayerAttribute(speed);
	}

	public static double toPlayerAttribute(double aiSpeed) {
		// Speeds up to 1/0.98 are squared, and larger ones are divided by 0.98. For example, 0.25
		// gives 0.0625 and 2 gives about 2.04, while any negative input gives 0.
		return Math.max(0, aiSpeed * Math.min(1, Math.max(0, aiSpeed) * .98) / .98);
	}

	public static double walkingMultiplier(LivingEntity entity) {
		if (entity instanceof Mob mob) {
			double lowest = Double.POSITIVE_INFINITY;
			// Subclasses of RandomStrollGoal count too, and when several are present the smallest
			// modifier wins.
			for (var wrapped : mob.goalSelector.getAvailableGoals())
				if (wrapped.getGoal() instanceof RandomStrollGoal goal)
					try { lowest = Math.min(lowest, STROLL_SPEED.getDouble(goal)); } catch (IllegalAccessException exception) {throw new IllegalStateException(exception);}
			if (Double.isFinite(lowest)) return lowest;
		}
		// Reached by non-mobs and by mobs with no stroll goal; any type not listed below walks at
		// 1.
		var type = entity.getType();
		if (type == EntityType.PIGLIN || type == EntityType.PIGLIN_BRUTE) return .6;
		if (type == EntityType.HOGLIN || type == EntityType.ZOGLIN) return .4;
		if (type == EntityType.WARDEN) return .5;
		if (type == EntityType.CAMEL) return 2;
		if (type == EntityType.AXOLOTL) return .15;
		if (type == EntityType.VILLAGER || type == EntityType.WANDERING_TRADER) return .5;
		return 1;
	}
}
