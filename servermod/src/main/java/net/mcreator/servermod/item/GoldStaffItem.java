/*
 * A mana staff that passes a cost of 11.0 to its base, and whose cast spawns one
 * GoldStaffProjectileEntity owned by the casting player.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.entity.GoldStaffProjectileEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class GoldStaffItem extends AbstractManaStaffItem {
    private static final double MANA_COST = 11.0;

    public GoldStaffItem() {
        super("Gold Staff", "Shoots an arcing gold bulb projectile that explodes into scatter bombs.", MANA_COST);
    }

    @Override
    protected void cast(Level level, ServerPlayer player) {
        // The projectile constructor takes a ServerLevel, so a cast in any other kind of level
        // spawns nothing.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.addFreshEntity(new GoldStaffProjectileEntity(serverLevel, player));
        }
    }
}
