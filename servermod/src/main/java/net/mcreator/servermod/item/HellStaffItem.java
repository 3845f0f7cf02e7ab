/*
 * A mana staff that passes a cost of 5.0 to its base; each cast spawns one
 * HellSkullProjectileEntity from the player, aimed along their look direction.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.entity.HellSkullProjectileEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class HellStaffItem extends AbstractManaStaffItem {
    private static final double MANA_COST = 5.0;

    public HellStaffItem() {
        super("Hell Staff", "Launches a burning skull that accelerates and homes with wide turns.", MANA_COST);
    }

    @Override
    protected void cast(Level level, ServerPlayer player) {
        Vec3 direction = safeLook(player);
        HellSkullProjectileEntity skull = new HellSkullProjectileEntity(level, player, direction);
        level.addFreshEntity(skull);
    }

    /**
     * Vec3.normalize returns a zero vector for a near-zero input, so in that case the projectile
     * gets +Z (0, 0, 1) rather than no direction at all.
     */
    private static Vec3 safeLook(ServerPlayer player) {
        Vec3 direction = player.getLookAngle().normalize();
        return direction.lengthSqr() < 0.001 ? new Vec3(0.0, 0.0, 1.0) : direction;
    }
}
