/*
 * A wand that passes a cost of 2.0 to its base. Each cast fires one IceWandProjectileEntity from
 * one block in front of the player's eyes, along the look direction.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.entity.IceWandProjectileEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class IceWandItem extends AbstractManaStaffItem {
    private static final double MANA_COST = 2.0;
    /**
     * Velocity multiplier passed to shoot; it is 1.3 times the 1.6 that the ice staff uses.
     */
    private static final float SPEED = 2.08F;

    public IceWandItem() {
        super("Ice Wand", "Shoots a smaller, faster snowball that freezes blocks and enemies.", MANA_COST);
    }

    @Override
    protected void cast(Level level, ServerPlayer player) {
        Vec3 direction = safeLook(player);
        IceWandProjectileEntity projectile = new IceWandProjectileEntity(level, player);
        Vec3 origin = player.getEyePosition().add(direction.scale(1.0));
        projectile.setPos(origin.x, origin.y, origin.z);
        // An inaccuracy of 0 means no random spread, so the shot follows the look line exactly.
        projectile.shoot(direction.x, direction.y, direction.z, SPEED, 0.0F);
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
