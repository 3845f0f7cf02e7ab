/*
 * Handles the X-move key on the server. After shared gates for frozen or input-locked players, it
 * dispatches to the move for the player's RiftPower, and for power 1.0 it runs its own
 * Metamorphosis dash. The dash sets a cooldown, records a DashState in a map keyed by player UUID,
 * and tells tracking clients to play the visual. The tick handler then drives the dash: a short
 * backward reel, then an accelerating forward lunge. The lunge damages and knocks back each living
 * entity it touches, once per dash, and the state is removed when the end tick is reached.
 */
package net.mcreator.servermod.procedures;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.network.MetamorphosisVisualMessage;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public class MetamorphosisKeyPressedProcedure {
    private static final int REEL_TICKS = 5;
    private static final int FORWARD_TICKS = 20;
    /**
     * 25 ticks in total: 5 reeling back and 20 lunging forward.
     */
    private static final int DASH_TICKS = REEL_TICKS + FORWARD_TICKS;
    private static final int COOLDOWN_TICKS = 60;
    private static final double REEL_SPEED = 0.28D;
    private static final double MAX_DASH_SPEED = 1.25D;
    private static final double HIT_DAMAGE = 4.0D;
    private static final double HIT_KNOCKBACK = 2.15D;

    /**
     * Active dashes by player UUID; execute writes them, and the player tick handler reads and
     * removes them.
     */
    private static final Map<UUID, DashState> ACTIVE_DASHES = new ConcurrentHashMap<>();

    public static void execute(Entity entity) {
        if (!(entity instanceof ServerPlayer player))
            return;
        if (player.level().isClientSide())
            return;
        // These checks run before the power dispatch, so a frozen or input-locked player cannot
        // use any X move; the Mirage and Blood handlers return true when they consume the press
        // themselves.
        if (TimePowerProcedure.isEntityFrozen(player))
            return;
        if (MiragePowerProcedure.tryHandleMirageAction(player, 1))
            return;
        if (BloodPowerProcedure.tryHandlePuppetAbility(player, 1))
            return;
        if (MiragePowerProcedure.isInputLocked(player))
            return;
        if (BloodPowerProcedure.isInputLocked(player))
            return;

        double power = player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower;
        // Each power id maps to one procedure and then returns, with exact comparisons on the
        // stored double.
        if (power == 22.0) {
            SpinningCounterProcedure.start(player);
            return;
        }
        if (power == 8.0) {
            MiragePowerProcedure.switchMode(player);
            return;
        }
        if (power == 16.0) {
            CopyPowerProcedure.useSlot2(player);
            return;
        }
        if (power == 15.0) {
            TeleportationPowerProcedure.pylonTeleport(player);
            return;
        }
        if (power == 9.0) {
            TimePowerProcedure.speedUp(player);
            return;
        }
        if (power == 2.0) {
            FlamePowerProcedure.fireBullets(player);
            return;
        }
        if (power == 3.0) {
            TelekinesisPowerProcedure.fling(player);
            return;
        }
        if (power == 4.0) {
            ShadowPowerProcedure.shadowStep(player);
            return;
        }
        if (power == 7.0) {
            BloodPowerProcedure.drainingTether(player);
            return;
        }
        if (power == 6.0) {
            VoidPowerProcedure.voidRoad(player);
            return;
        }
        if (power == 10.0) {
            CosmicPowerProcedure.abduction(player);
            return;
        }
        if (power == 11.0) {
            player.displayClientMessage(Component.literal("Distortion has no X move."), true);
            return;
        }
        if (power == 12.0) {
            AdminPowerProcedure.randomPlayerTeleport(player);
            return;
        }
        if (power == 13.0) {
            CombustionPowerProcedure.landmine(player);
            return;
        }
        if (power == 14.0) {
            SummonDimensionalProcedure.execute(player);
            return;
        }
        if (power == 17.0) {
            GravityPowerProcedure.gravitySlam(player);
            return;
        }
        if (power == 18.0) {
            SizePowerProcedure.miniSize(player);
            return;
        }
        if (power == 19.0) {
            SkyPowerProcedure.cloudBlock(player);
            return;
        }
        if (power == 20.0) {
            NightmarePowerProcedure.hallucination(player);
            return;
        }
        if (power == 21.0) {
            FlowerManPowerProcedure.flowerPower(player);
            return;
        }
        if (power == 23.0) {
            EyePowerProcedure.shootAllEyes(player);
            return;
        }
        // Every id not matched above, other than 1.0 for Metamorphosis, gets the list of powers
        // that have an X move.
        if (power != 1.0) {
            player.displayClientMessage(Component.literal(
                    "You need Chaos, Flame, Telekinesis, Shadow, Void, Blood, Mirage, Time, "
                            + "Cosmic, Combustion, Portal, Teleportation, Copy, Gravity, Size, Sky, Nightmare, Flower Man, "
                            + "Hammer of Justice, Eye, or Admin to use X."), true);
            return;
        }

        ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
        long gameTime = player.level().getGameTime();
        if (MoveCooldowns.active(player, variables.MetamorphosisCooldownUntil))
            return;

        // The cooldown covers the dash plus 60 ticks: starting at game time 1000, the stored end
        // is 1000 + 25 + 60 = 1085.
        variables.MetamorphosisCooldownUntil = gameTime + DASH_TICKS + COOLDOWN_TICKS;
        variables.syncPlayerVariables(player);

        Vec3 look = player.getLookAngle().normalize();
        // Falls back to a fixed direction if the look vector is near zero, so the dash always has
        // a direction to scale.
        if (look.lengthSqr() < 0.001D)
            look = new Vec3(0.0D, 0.0D, 1.0D);

        // put replaces any earlier entry for the same player with a fresh, empty hit set.
        ACTIVE_DASHES.put(player.getUUID(), new DashState(look, gameTime + DASH_TICKS, new HashSet<>()));
        // Age 0 gives speed 0, so this first call only zeroes motion, flags it for sync and resets
        // fall distance.
        applyDashMotion(player, look, 0);
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                new MetamorphosisVisualMessage(player.getUUID(), DASH_TICKS, look.x(), look.y(), look.z()));
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        DashState dash = ACTIVE_DASHES.get(player.getUUID());
        if (dash == null)
            return;
        if (player.level().getGameTime() >= dash.endTick()) {
            ACTIVE_DASHES.remove(player.getUUID());
            return;
        }

        // Age counts ticks since the start: with endTick 1025 at game time 1001, the age is 25 -
        // 24 = 1. The entry is removed at 1025, so ages here run from 1 to 24.
        int age = DASH_TICKS - (int) Math.max(0L, dash.endTick() - player.level().getGameTime());
        applyDashMotion(player, dash.direction(), age);
        // Only the forward phase hits, from age 5 onwards.
        if (age >= REEL_TICKS)
            hitDashTargets(player, dash);
    }

    private static void applyDashMotion(ServerPlayer player, Vec3 direction, int age) {
        double speed;
        // The reel phase eases backwards on a smoothstep curve: age 4 gives progress 0.8, eased
        // 0.896 and speed about -0.25.
        if (age < REEL_TICKS) {
            double progress = age / (double) REEL_TICKS;
            double eased = progress * progress * (3.0D - 2.0D * progress);
            speed = -REEL_SPEED * eased;
        } else {
            // The forward phase grows quadratically: age 5 gives 0, and age 24 gives progress
            // 0.95, eased 0.9025 and speed about 1.13.
            double progress = (age - REEL_TICKS) / (double) Math.max(1, FORWARD_TICKS);
            double eased = progress * progress;
            speed = MAX_DASH_SPEED * eased;
        }
        player.setDeltaMovement(direction.scale(speed));
        // hurtMarked makes the server send the new velocity to the player's own client. Resetting
        // fall distance each tick keeps the dash from adding up fall damage.
        player.hasImpulse = true;
        player.hurtMarked = true;
        player.resetFallDistance();
    }

    private static void hitDashTargets(ServerPlayer player, DashState dash) {
        // The box is swept along this tick's motion and widened by 0.85 blocks on each side, so
        // fast movement does not skip over targets.
        AABB hitBox = player.getBoundingBox().expandTowards(player.getDeltaMovement()).inflate(0.85D);
        for (Entity candidate : player.level().getEntities(player, hitBox, entity ->
                entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator()
                        && !SpamtonProtectionHandler.isAbilityImmune(entity))) {
            // Set.add returns false for an entity already hit during this dash, so each target is
            // hit at most once.
            if (!dash.hitEntities().add(candidate.getUUID()))
                continue;
            candidate.hurt(player.damageSources().playerAttack(player), (float) HIT_DAMAGE);
            Vec3 knockback = dash.direction().normalize().scale(HIT_KNOCKBACK);
            // Vertical knockback is at least 0.35. A level dash gives 0.35, and a downward one
            // with a y of -0.5 would give -0.725, which is raised to 0.35.
            candidate.setDeltaMovement(knockback.x, Math.max(0.35D, knockback.y + 0.35D), knockback.z);
            candidate.hasImpulse = true;
        }
    }

    /**
     * direction is the normalized look at the start, and endTick is the game time at which the
     * dash ends.
     */
    private record DashState(Vec3 direction, long endTick, Set<UUID> hitEntities) {
    }
}
