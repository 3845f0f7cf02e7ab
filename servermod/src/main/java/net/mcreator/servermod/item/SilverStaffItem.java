/*
 * Mana staff whose cast spawns one SilverStaffProjectileEntity for the casting player, with a mana
 * cost of 6.0 passed to AbstractManaStaffItem.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.entity.SilverStaffProjectileEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class SilverStaffItem extends AbstractManaStaffItem {
	private static final double MANA_COST = 6.0;

	public SilverStaffItem() {
		super("Silver Staff", "Shoots an arcing silver bulb projectile that explodes into seeking arrows.", MANA_COST);
	}

	@Override
	protected void cast(Level level, ServerPlayer player) {
		// The projectile needs a ServerLevel, so no projectile spawns for any other level type.
		if (level instanceof ServerLevel serverLevel)
			serverLevel.addFreshEntity(new SilverStaffProjectileEntity(serverLevel, player));
	}
}
