/*
 * A mana staff that passes a cost of 5.0 to its base. Each cast fires three
 * HydraStaffProjectileEntity shots: one along the look direction and one on each side. Each side
 * shot is the look vector shifted by 0.35 of a horizontal sideways unit vector, then renormalized.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.entity.HydraStaffProjectileEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class HydraStaffItem extends AbstractManaStaffItem {
    private static final double MANA_COST = 5.0;
    /**
     * The sideways vector is a unit vector perpendicular to the look, so each side shot is
     * atan(0.35), about 19.3 degrees, off the centre shot.
     */
    private static final double SPREAD = 0.35;

    public HydraStaffItem() {
        super("Hydra Staff", "Fires three poison hydra shots in a split pattern.", MANA_COST);
    }

    @Override
    protected void cast(Level level, ServerPlayer player) {
        Vec3 direction = safeLook(player);
        Vec3 right = rightVector(player, direction);

        // Shots are fired as minus side, centre, plus side; the outer two are renormalized so that
        // all three have unit length.
        spawnShot(level, player, direction.subtract(right.scale(SPREAD)).normalize());
        spawnShot(level, player, direction);
        spawnShot(level, player, direction.add(right.scale(SPREAD)).normalize());
    }

    private static void spawnShot(Level level, ServerPlayer player, Vec3 direction) {
        HydraStaffProjectileEntity projectile = new HydraStaffProjectileEntity(level, player, direction);
        level.addFreshEntity(projectile);
    }

    private static Vec3 rightVector(ServerPlayer player, Vec3 direction) {
        // The cross product with up is horizontal and perpendicular to the look. For example,
        // looking along +Z gives (0,0,1)×(0,1,0) = (-1,0,0).
        Vec3 right = direction.cross(new Vec3(0.0, 1.0, 0.0));
        if (right.lengthSqr() > 0.001) {
            return right.normalize();
        }

        // Looking straight up or down makes the cross product near zero, so a horizontal sideways
        // vector is built from the player's yaw instead.
        float yawRadians = (float) Math.toRadians(player.getYRot());
        return new Vec3(Math.cos(yawRadians), 0.0, -Math.sin(yawRadians)).normalize();
    }

    /**
     * Falls back to (0, 0, 1) when the normalized look has no length, so the spread math never
     * starts from a zero vector.
     */
    private static Vec3 safeLook(ServerPlayer player) {
        Vec3 direction = player.getLookAngle().normalize();
        return direction.lengthSqr() < 0.001 ? new Vec3(0.0, 0.0, 1.0) : direction;
    }
}
