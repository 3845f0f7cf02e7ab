/*
 * Drives flight for players who are shapeshifted into a flying mob form. enabled needs permission
 * to fly, no riding, and a form from ShifterForms that ShifterSystem counts as flying, and active
 * also needs the player to be flying right now. travel takes over the movement tick: it turns the
 * input plus an extra vertical value into a world-space direction, accelerates according to the
 * form's type, moves the player, and then applies water, lava or air drag. The state that carries
 * between ticks lives in the player's persistent data as the vertical input, the phantom speed and
 * the ghast delay.
 */
package net.mcreator.servermod.race;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class ShifterFlight {
    /**
     * Persistent-data key for extra vertical input that is added to input.y in travel. Nothing
     * here writes it.
     */
    public static final String VERTICAL = "servermod_shifter_flight_vertical";

    private ShifterFlight() {
    }

    public static boolean enabled(Player player) {
        if (!player.getAbilities().mayfly || player.isPassenger()) {
            return false;
        }
        LivingEntity form = ShifterForms.get(player);
        return form != null && ShifterSystem.isFlyingMob(form);
    }

    public static boolean active(Player player) {
        return player.getAbilities().flying && enabled(player);
    }

    /**
     * Vex, ghast, bat and phantom get fixed values. Other forms with a flying-speed attribute get
     * 0.02 times that speed, so a flying speed of 0.6 gives 0.012, while an allay uses the square
     * of its flying speed. Forms without flying speed get 0.02 times their movement speed.
     */
    public static float acceleration(LivingEntity mob) {
        EntityType<?> type = mob.getType();
        if (type == EntityType.VEX) {
            return 0.05F;
        }
        if (type == EntityType.GHAST) {
            return 0.1F;
        }
        if (type == EntityType.BAT) {
            return 0.05F;
        }
        if (type == EntityType.PHANTOM) {
            return 0.1F;
        }
        if (mob.getAttribute(Attributes.FLYING_SPEED) != null) {
            float scaled = 0.02F * (float) mob.getAttributeValue(Attributes.FLYING_SPEED);
            return type == EntityType.ALLAY
                    ? (float) mob.getAttributeValue(Attributes.FLYING_SPEED) * (float) mob.getAttributeValue(Attributes.FLYING_SPEED)
                    : scaled;
        }
        return 0.02F * (float) mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    public static boolean travel(Player player, Vec3 input) {
        if (!active(player)) {
            return false;
        }
        LivingEntity form = ShifterForms.get(player);
        if (form == null) {
            return false;
        }
        // Movement is computed only on the side that controls this player. The other side only
        // resets fall distance and animation and still returns true.
        if (player.isControlledByLocalInstance()) {
            Vec3 direction = new Vec3(input.x, input.y + player.getPersistentData().getDouble(VERTICAL), input.z);
            // Normalizing only vectors longer than 1 keeps a diagonal input at unit length without
            // boosting small inputs.
            if (direction.lengthSqr() > 1.0D) {
                direction = direction.normalize();
            }
            // Input is rotated by yaw into world axes. At a yaw of 90°, a forward input of z=1
            // becomes world x=-1, z=0.
            double yaw = player.getYRot() * Math.PI / 180.0D;
            Vec3 world = new Vec3(
                    direction.x * Math.cos(yaw) - direction.z * Math.sin(yaw),
                    direction.y,
                    direction.z * Math.cos(yaw) + direction.x * Math.sin(yaw));
            Vec3 velocity = player.getDeltaMovement();
            EntityType<?> type = form.getType();
            // These forms move along a normalized direction.
            if ((type == EntityType.BAT || type == EntityType.VEX || type == EntityType.GHAST
                    || type == EntityType.PHANTOM) && world.lengthSqr() > 1.0E-6D) {
                world = world.normalize();
            }
            if (type == EntityType.BAT) {
                // A bat damps its velocity by 0.9 and gets a fixed push on each axis by the sign
                // of the direction, 0.05 horizontally and 0.07 vertically, plus a small 0.01 push
                // in proportion to the horizontal direction.
                velocity = velocity.multiply(0.9D, 0.9D, 0.9D)
                        .add(Math.signum(world.x) * 0.05D, Math.signum(world.y) * 0.07D, Math.signum(world.z) * 0.05D);
                velocity = velocity.add(world.x * 0.01D, 0.0D, world.z * 0.01D);
            } else if (type == EntityType.PHANTOM) {
                double speed = player.getPersistentData().getDouble("servermod_shifter_phantom_speed");
                // Speed builds up while there is input, each tick adding 0.005×1.8/speed up to at
                // most 1.8, so 0.1 rises to 0.19. It resets to 0.1 with no input.
                speed = world.lengthSqr() > 1.0E-6D
                        ? Math.min(1.8D, Math.max(0.1D, speed) + 0.005D * (1.8D / Math.max(0.1D, speed)))
                        : 0.1D;
                player.getPersistentData().putDouble("servermod_shifter_phantom_speed", speed);
                double horizontal = world.horizontalDistance();
                // Each component is multiplied by its own absolute value, which keeps its sign,
                // and velocity then moves 20% of the way toward target times speed on each tick.
                Vec3 target = horizontal < 1.0E-7D
                        ? new Vec3(0.0D, world.y * Math.abs(world.y), 0.0D)
                        : new Vec3(world.x / horizontal * Math.abs(world.x), world.y * Math.abs(world.y),
                        world.z / horizontal * Math.abs(world.z));
                velocity = velocity.add(target.scale(speed).subtract(velocity).scale(0.2D));
            } else if (type == EntityType.GHAST) {
                // The countdown drops by one each tick, and at zero or below it pushes 0.1 along
                // the direction and adds 2 to 6 ticks, so a stored 0 becomes -1 and then 1 to 5.
                int delay = player.getPersistentData().getInt("servermod_shifter_ghast_flight_delay") - 1;
                if (delay <= 0) {
                    velocity = velocity.add(world.scale(0.1D));
                    delay += player.getRandom().nextInt(5) + 2;
                }
                player.getPersistentData().putInt("servermod_shifter_ghast_flight_delay", delay);
            } else {
                float acceleration = acceleration(form);
                if ((player.isInWaterOrBubble() || player.isInLava()) && type == EntityType.ALLAY) {
                    // Allays accelerate more slowly in fluids.
                    acceleration = 0.02F * (float) form.getAttributeValue(Attributes.FLYING_SPEED);
                }
                velocity = velocity.add(world.scale(acceleration));
                if (type == EntityType.BLAZE) {
                    // A blaze's vertical velocity moves 30% of the way toward 0.3 times the
                    // vertical direction.
                    velocity = new Vec3(velocity.x, velocity.y + (world.y * 0.3D - velocity.y) * 0.3D, velocity.z);
                }
            }
            player.setDeltaMovement(velocity);
            // The old noPhysics value is saved and restored, so the vex's no-clip lasts only for
            // this one move.
            boolean noPhysics = player.noPhysics;
            if (type == EntityType.VEX) {
                player.noPhysics = true;
            }
            player.move(MoverType.SELF, velocity);
            player.noPhysics = noPhysics;
            // Drag applies after the move: 0.8 in water, 0.5 horizontally in lava, and 0.91
            // horizontally in air. In air, vertical drag is 0.91 for flying mobs and allays, 0.588
            // for a bat or blaze that is not classed as one, and 0.98 otherwise.
            Vec3 drag = player.getDeltaMovement();
            boolean flyingMob = form instanceof FlyingMob || form instanceof FlyingAnimal || type == EntityType.ALLAY;
            if (player.isInWaterOrBubble()) {
                player.setDeltaMovement(drag.scale(0.8D));
            } else if (player.isInLava()) {
                player.setDeltaMovement(drag.multiply(0.5D, flyingMob ? 0.5D : 0.8D, 0.5D));
            } else {
                player.setDeltaMovement(drag.multiply(0.91D,
                        flyingMob ? 0.91D : type == EntityType.BAT || type == EntityType.BLAZE ? 0.588D : 0.98D,
                        0.91D));
            }
        }
        // Fall distance is cleared on every tick that this method handles.
        player.resetFallDistance();
        player.calculateEntityAnimation(false);
        return true;
    }
}
