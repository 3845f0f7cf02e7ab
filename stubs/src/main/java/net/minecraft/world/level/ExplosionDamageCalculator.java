// Stand-in for Minecraft's ExplosionDamageCalculator: how an explosion treats blocks and entities (the default treatment).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class ExplosionDamageCalculator {
	public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
		return true;
	}

	public float getKnockbackMultiplier(Entity entity) {
		return 1.0F;
	}
}
