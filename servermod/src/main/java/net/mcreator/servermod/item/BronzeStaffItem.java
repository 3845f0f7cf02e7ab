/*
 * A mana staff whose cast spawns one bronze-staff projectile owned by the casting player, with a
 * mana cost of 4.0 passed to the parent staff constructor.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.entity.BronzeStaffProjectileEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class BronzeStaffItem extends AbstractManaStaffItem {
	private static final double MANA_COST = 4.0;

	public BronzeStaffItem() {
		super("Bronze Staff", "Shoots an arcing copper bulb projectile that explodes on impact.", MANA_COST);
	}

	@Override
	protected void cast(Level level, ServerPlayer player) {
		// The projectile is spawned only on a server level; on any other level the cast does
		// nothing.
		if (level instanceof ServerLevel serverLevel) {
			serverLevel.addFreshEntity(new BronzeStaffProjectileEntity(serverLevel, player));
		}
	}
}
