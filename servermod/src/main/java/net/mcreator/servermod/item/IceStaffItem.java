/*
 * A staff built with the base constructor that takes no explicit mana cost; each cast fires one
 * IceStaffProjectileEntity straight along the player's look direction.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.entity.IceStaffProjectileEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class IceStaffItem extends AbstractManaStaffItem {
    public IceStaffItem() {
        super("Ice Staff", "Shoots a gravityless snowball that freezes blocks and enemies.");
    }

    @Override
    protected void cast(Level level, ServerPlayer player) {
        Vec3 direction = safeLook(player);
        IceStaffProjectileEntity projectile = new IceStaffProjectileEntity(level, player);
        // The projectile starts 1.1 blocks ahead of the eyes along the aim, rather than at the
        // eyes themselves.
        Vec3 origin = player.getEyePosition().add(direction.scale(1.1));
        projectile.setPos(origin.x, origin.y, origin.z);
        // Speed 1.6 with inaccuracy 0, so the shot leaves on the exact look line with no random
        // spread.
        projectile.shoot(direction.x, direction.y, direction.z, 1.6F, 0.0F);
        level.addFreshEntity(projectile);
    }

    /**
     * Falls back to (0, 0, 1) when normalizing a near-zero look vector leaves no length.
     */
    private static Vec3 safeLook(ServerPlayer player) {
        Vec3 direction = player.getLookAngle().normalize();
        return direction.lengthSqr() < 0.001 ? new Vec3(0.0, 0.0, 1.0) : direction;
    }
}
