package net.mcreator.servermod.procedures;

import net.minecraft.world.entity.Entity;

public class DrowningEffectStartedappliedProcedure {
	/**
	 * Sets m_20301_ to 0 on the entity passed in. A null entity is ignored.
	 */
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		entity.m_20301_(0);
	}
}
