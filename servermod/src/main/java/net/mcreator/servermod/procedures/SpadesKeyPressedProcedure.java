/*
 * Runs the player's C-key ability on the server: after a chain of gates, a power-number dispatch
 * hands most values to other procedures, and only one value starts the Spades move here. Spades
 * picks the living entity closest to the player's line of sight. On later ticks onPlayerTick holds
 * the player at a random open spot near that target, turns them toward it and fires five spades
 * per volley, moving to a new spot between volleys. Per-player progress lives in ACTIVE_SPADES;
 * finish ends it and opens a fall-damage window that onLivingFall reads from FALL_PROTECTED_UNTIL.
 */
package net.mcreator.servermod.procedures;

import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.entity.SpadeProjectileEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.network.SpadesLookMessage;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public class SpadesKeyPressedProcedure {

    /**
     * Number of volleys per use. With a 10-tick windup, a use started at tick T fires at T+10,
     * T+20 and T+30, then ends.
     */
    private static final int CYCLES = 3;
    private static final int WINDUP_TICKS = 10;
    private static final int COOLDOWN_TICKS = 180;
    /**
     * Ticks after finish during which onLivingFall cancels fall damage.
     */
    private static final int FALL_PROTECTION_TICKS = 100;
    /**
     * Radius of the sphere around the target's middle that findOpenSpot samples.
     */
    private static final double TELEPORT_RADIUS = 20D;
    private static final double TARGET_RANGE = 48D;
    /**
     * Angle between neighbouring spades in one five-shot volley.
     */
    private static final double SPREAD_DEGREES = 9D;

    /**
     * Holds at most one running Spades per player UUID. An entry blocks a new start in execute and
     * drives onPlayerTick.
     */
    private static final Map<UUID, SpadesState> ACTIVE_SPADES = new ConcurrentHashMap<>();
    /**
     * Game tick up to which each player's falls are cancelled. An entry is removed only by the
     * first fall event after it expires.
     */
    private static final Map<UUID, Long> FALL_PROTECTED_UNTIL = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    public static void execute(Entity entity) {
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }

        if (player.level().isClientSide()) {
            return;
        }

        // Frozen players do nothing. The Mirage and Blood handlers get first claim on the key, and
        // if either returns true the press is consumed before the checks below.
        if (!TimePowerProcedure.isEntityFrozen(player)) {
            if (!MiragePowerProcedure.tryHandleMirageAction(player, 2)) {
                if (!BloodPowerProcedure.tryHandlePuppetAbility(player, 2)) {
            if (MiragePowerProcedure.isInputLocked(player)) {
                return;
            }
            if (BloodPowerProcedure.isInputLocked(player)) {
                return;
            }
            // While a Spades move is running, further presses are ignored until finish removes the
            // entry.
            if (ACTIVE_SPADES.containsKey(player.getUUID())) {
                return;
            }

            double riftPower = player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower;
            // Exact double comparison against whole-number values. Each listed value hands off to
            // its own procedure or shows a fixed message; only 1.0 falls through to Spades, and
            // any other value, including fractional ones, gets the list message.
            if (riftPower == 2.0) {
                FlamePowerProcedure.fireRing(player);
                return;
            } else if (riftPower == 16.0) {
                CopyPowerProcedure.copySlot1(player);
                return;
            } else if (riftPower == 15.0) {
                TeleportationPowerProcedure.pylon(player);
                return;
            } else if (riftPower == 3.0) {
                TelekinesisPowerProcedure.deflect(player);
                return;
            } else if (riftPower == 4.0) {
                ShadowPowerProcedure.summonShadow(player);
                return;
            } else if (riftPower == 6.0) {
                VoidPowerProcedure.voidDomain(player);
                return;
            } else if (riftPower == 7.0) {
                BloodPowerProcedure.puppetControl(player);
                return;
            } else if (riftPower == 8.0) {
                player.displayClientMessage(net.minecraft.network.chat.Component.literal("Mirage has no C move."), true);
                return;
            } else if (riftPower == 9.0) {
                TimePowerProcedure.timeStop(player);
                return;
            } else if (riftPower == 10.0) {
                CosmicPowerProcedure.blackHole(player);
                return;
            } else if (riftPower == 11.0) {
                player.displayClientMessage(net.minecraft.network.chat.Component.literal("Distortion has no C move."), true);
                return;
            } else if (riftPower == 12.0) {
                player.displayClientMessage(net.minecraft.network.chat.Component.literal("Admin has no C move."), true);
                return;
            } else if (riftPower == 13.0) {
                player.displayClientMessage(net.minecraft.network.chat.Component.literal("Combustion has no C move."), true);
                return;
            } else if (riftPower == 14.0) {
                PortalWipeProcedure.execute(player);
                return;
            } else if (riftPower == 17.0) {
                GravityPowerProcedure.meteorStorm(player);
                return;
            } else if (riftPower == 18.0) {
                SizePowerProcedure.normalSize(player);
                return;
            } else if (riftPower == 19.0) {
                SkyPowerProcedure.cloudBomb(player);
                return;
            } else if (riftPower == 20.0) {
                player.displayClientMessage(net.minecraft.network.chat.Component.literal("Nightmare has no C move."), true);
                return;
            } else if (riftPower == 21.0) {
                FlowerManPowerProcedure.switchFlower(player);
                return;
            } else if (riftPower == 23.0) {
                EyePowerProcedure.clearEyes(player);
                return;
            } else if (riftPower != 1.0) {
                player.displayClientMessage(net.minecraft.network.chat.Component.literal("You need Chaos, Flame, Telekinesis, Shadow, Void, Blood, Mirage, Time, Cosmic, Portal, Teleportation, Copy, Gravity, Size, Sky, Nightmare, Flower Man, or Eye to use C."), true);
                return;
            }

            // The target is chosen before the cooldown check, so a press with nothing in view
            // reports that even while Spades is on cooldown.
            LivingEntity target = findLookTarget(player);
            if (target == null) {
                player.displayClientMessage(net.minecraft.network.chat.Component.literal("Look toward a target to use Spades."), true);
                return;
            }

            ServermodModVariables.PlayerVariables data = player.getData(ServermodModVariables.PLAYER_VARIABLES);
            long now = player.level().getGameTime();
            if (MoveCooldowns.active(player, data.SpadesCooldownUntil)) {
                return;
            }
            // The cooldown starts here, before any spot is searched, so a use that finds no open
            // spot still costs the full 180 ticks.
            data.SpadesCooldownUntil = now + COOLDOWN_TICKS;
            data.syncPlayerVariables(player);

            // The first volley is due WINDUP_TICKS from now. The starting position is replaced by
            // teleportForCycle unless no spot is found. The current no-gravity flag is saved so
            // finish can restore it.
            SpadesState state = new SpadesState(target.getUUID(), 0, player.level().getGameTime() + WINDUP_TICKS, player.position(), player.isNoGravity());
            ACTIVE_SPADES.put(player.getUUID(), state);
            teleportForCycle(player, target, state);
                }
            }
        }
    }

    /**
     * Runs after each player tick. While a move is active it keeps the player still and aimed,
     * fires once nextFireTick is reached, and then relocates the player for the next volley.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        SpadesState state = ACTIVE_SPADES.get(player.getUUID());
        if (state == null) {
            return;
        }

        // Death, or a level that is not a ServerLevel, ends the move and still grants fall
        // protection.
        if (!(player.level() instanceof ServerLevel) || !player.isAlive()) {
            finish(player, state);
            return;
        }

        var targetEntity = ((ServerLevel) player.level()).getEntity(state.targetId());
        // A target that is gone from this level, dead or ability-immune ends the move early.
        if (!(targetEntity instanceof LivingEntity target) || !target.isAlive()
                || net.mcreator.servermod.shop.SpamtonProtectionHandler.isAbilityImmune(target)) {
            finish(player, state);
            return;
        }

        // This runs every tick, not only on fire ticks, so the player cannot drift from the anchor
        // during the windup.
        freezePlayer(player, state);
        lookAt(player, target);

        if (player.level().getGameTime() < state.nextFireTick()) {
            return;
        }

        fireSpread(player, target);
        state.cycle++;

        // After the third volley (cycle 3) the move finishes without teleporting again.
        if (state.cycle >= CYCLES) {
            finish(player, state);
            return;
        }

        // The next windup is counted from this fire tick, then the player moves to a new spot. If
        // no spot is found, finish ends the move there.
        state.nextFireTick = player.level().getGameTime() + WINDUP_TICKS;
        teleportForCycle(player, target, state);
    }

    /**
     * Only players listed in FALL_PROTECTED_UNTIL are affected. At or before the stored tick the
     * fall is cancelled and its distance and multiplier are zeroed.
     */
    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        Long protectedUntil = FALL_PROTECTED_UNTIL.get(player.getUUID());
        if (protectedUntil == null) {
            return;
        }

        if (player.level().getGameTime() <= protectedUntil) {
            event.setCanceled(true);
            event.setDistance(0F);
            event.setDamageMultiplier(0F);
            player.fallDistance = 0F;
        } else {
            // Once the window has expired, the first fall removes the entry and deals normal
            // damage.
            FALL_PROTECTED_UNTIL.remove(player.getUUID());
        }
    }

    /**
     * Scores living, visible, non-spectator, non-immune entities within TARGET_RANGE of the eye
     * and returns the best one. Returns null when no candidate passes every filter.
     */
    private static LivingEntity findLookTarget(ServerPlayer player) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        // The box is a cube, so its corners reach past TARGET_RANGE; the distance check below
        // trims those candidates.
        AABB searchBox = player.getBoundingBox().inflate(TARGET_RANGE);
        LivingEntity bestTarget = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        for (Entity candidate : player.level().getEntities(player, searchBox, e -> e instanceof LivingEntity living && living.isAlive() && !living.isSpectator() && !net.mcreator.servermod.shop.SpamtonProtectionHandler.isAbilityImmune(e))) {
            if (candidate == player || !player.hasLineOfSight(candidate)) {
                continue;
            }

            Vec3 toTarget = candidate.getBoundingBox().getCenter().subtract(eye);
            double distance = toTarget.length();
            // A near-zero distance gives no usable direction.
            if (distance < 0.001D || distance > TARGET_RANGE) {
                continue;
            }

            Vec3 direction = toTarget.normalize();
            double dot = look.dot(direction);
            // This cosine cutoff passes only candidates within about 44 degrees of the look
            // direction.
            if (dot < 0.72D) {
                continue;
            }

            // The sine of the angle times the distance is how far the centre sits off the look
            // ray. The allowance is 3.5 blocks up to about 19.4 blocks away, then 18% of the
            // distance, for example 5.4 blocks at 30.
            double sideways = Math.sqrt(Math.max(0D, 1D - dot * dot)) * distance;
            double acceptedSideways = Math.max(3.5D, distance * 0.18D);
            if (sideways > acceptedSideways) {
                continue;
            }

            // Alignment dominates the score. Dot 0.95 at distance 10 gives sideways about 3.12 and
            // a score of 95 - 4 - 6.24 = 84.76. On a tie, the first candidate found is kept.
            double score = dot * 100D - distance * 0.4D - sideways * 2D;
            if (score > bestScore) {
                bestScore = score;
                bestTarget = (LivingEntity) candidate;
            }
        }

        return bestTarget;
    }

    /**
     * Moves the player to a fresh open spot and stores it as the anchor that freezePlayer holds
     * them at. If no spot is found, the move ends.
     */
    private static void teleportForCycle(ServerPlayer player, LivingEntity target, SpadesState state) {
        Optional<Vec3> spot = findOpenSpot(player, target);
        if (spot.isEmpty()) {
            finish(player, state);
            return;
        }

        state.anchor = spot.get();
        player.setNoGravity(true);
        player.fallDistance = 0F;
        lookAt(player, target);
        player.teleportTo(state.anchor.x, state.anchor.y, state.anchor.z);
        // Aiming again after the teleport recomputes the angles from the new eye position.
        lookAt(player, target);
    }

    /**
     * Tries up to 120 random points and skips those in unloaded chunks. Returns the first point
     * whose 0.6-wide, 1.8-high player box has no collision, centred on its block at the block's
     * floor.
     */
    private static Optional<Vec3> findOpenSpot(ServerPlayer player, LivingEntity target) {
        ServerLevel level = player.serverLevel();
        Vec3 targetCenter = target.position().add(0D, target.getBbHeight() * 0.5D, 0D);

        // Random points uniformly distributed within a sphere around the target
        for (int attempt = 0; attempt < 120; attempt++) {
            // The cube root of a uniform value gives the outer shells, which hold more volume,
            // proportionally more points.
            double distance = Math.cbrt(RANDOM.nextDouble()) * TELEPORT_RADIUS;
            double yaw = RANDOM.nextDouble() * Math.PI * 2D;
            // A uniform height on [-1,1] with horizontal scale sqrt(1 - y²) gives a uniform
            // direction; for example, y = 0.6 gives a scale of 0.8.
            double y = RANDOM.nextDouble() * 2D - 1D;
            double xzScale = Math.sqrt(1D - y * y);
            double x = targetCenter.x + distance * xzScale * Math.cos(yaw);
            // Height is kept one block above the world floor and three below the ceiling, which
            // can pull points near those limits off the sphere.
            double posY = Mth.clamp(targetCenter.y + distance * y, level.getMinBuildHeight() + 1D, level.getMaxBuildHeight() - 3D);
            double z = targetCenter.z + distance * xzScale * Math.sin(yaw);
            BlockPos feet = BlockPos.containing(x, posY, z);
            if (!level.hasChunkAt(feet)) {
                continue;
            }

            Vec3 spot = new Vec3(feet.getX() + 0.5D, feet.getY(), feet.getZ() + 0.5D);
            AABB playerBox = new AABB(spot.x - 0.30D, spot.y, spot.z - 0.30D, spot.x + 0.30D, spot.y + 1.80D, spot.z + 0.30D);
            if (level.noCollision(player, playerBox)) {
                return Optional.of(spot);
            }
        }

        return Optional.empty();
    }

    /**
     * Zeroes motion, flags hasImpulse and hurtMarked so the stopped motion is sent out, clears
     * fall distance and snaps the player back to the anchor.
     */
    private static void freezePlayer(ServerPlayer player, SpadesState state) {
        player.setNoGravity(true);
        player.setDeltaMovement(Vec3.ZERO);
        player.hasImpulse = true;
        player.hurtMarked = true;
        player.resetFallDistance();
        player.teleportTo(state.anchor.x, state.anchor.y, state.anchor.z);
    }

    /**
     * Fires five spades at -18, -9, 0, 9 and 18 degrees, turned in the plane of the aim and its
     * right vector. Each spawns 0.8 blocks ahead of the eye.
     */
    private static void fireSpread(ServerPlayer player, LivingEntity target) {
        Vec3 eye = player.getEyePosition();
        Vec3 baseDirection = target.getBoundingBox().getCenter().subtract(eye).normalize();
        // Normalizing a zero vector yields zero, so an eye at the target's centre falls back to
        // the look direction.
        if (baseDirection.lengthSqr() < 0.001D) {
            baseDirection = player.getLookAngle().normalize();
        }

        Vec3 reference = new Vec3(0D, 1D, 0D);
        Vec3 right = baseDirection.cross(reference);
        // Aiming straight up or down makes the cross product vanish, so the X axis serves as the
        // sideways axis.
        if (right.lengthSqr() < 0.001D) {
            right = new Vec3(1D, 0D, 0D);
        }
        right = right.normalize();

        for (int i = -2; i <= 2; i++) {
            double angle = Math.toRadians(i * SPREAD_DEGREES);
            Vec3 direction = baseDirection.scale(Math.cos(angle)).add(right.scale(Math.sin(angle))).normalize();
            SpadeProjectileEntity spade = new SpadeProjectileEntity(player.level(), player, eye.add(direction.scale(0.8D)), direction);
            player.level().addFreshEntity(spade);
        }
    }

    /**
     * Converts the offset to degrees (57.2957... per radian) and subtracts 90 to match the game's
     * yaw, so a target due +Z gives atan2 of 90 and yaw 0. Pitch is negated so a target above
     * gives a negative pitch. The angles are also sent to the player's client.
     */
    private static void lookAt(ServerPlayer player, LivingEntity target) {
        Vec3 eye = player.getEyePosition();
        Vec3 targetCenter = target.getBoundingBox().getCenter();
        Vec3 direction = targetCenter.subtract(eye);
        double horizontal = Math.sqrt(direction.x * direction.x + direction.z * direction.z);
        float yaw = (float) (Mth.atan2(direction.z, direction.x) * 57.29577951308232) - 90F;
        float pitch = (float) -(Mth.atan2(direction.y, horizontal) * 57.29577951308232);
        player.setYRot(yaw);
        player.setXRot(pitch);
        player.yHeadRot = yaw;
        player.yBodyRot = yaw;
        PacketDistributor.sendToPlayer(player, new SpadesLookMessage(yaw, pitch));
    }

    /**
     * Reached from every exit of the move. Clears the active entry, restores the saved no-gravity
     * flag, stops motion and opens a 100-tick fall-protection window from now.
     */
    private static void finish(ServerPlayer player, SpadesState state) {
        ACTIVE_SPADES.remove(player.getUUID());
        player.setNoGravity(state.wasNoGravity());
        player.setDeltaMovement(Vec3.ZERO);
        player.resetFallDistance();
        FALL_PROTECTED_UNTIL.put(player.getUUID(), player.level().getGameTime() + FALL_PROTECTION_TICKS);
    }

    /**
     * Mutable per-use progress: cycle counts volleys fired, nextFireTick is when the next volley
     * is due and anchor is where the player is held. onPlayerTick writes these fields directly.
     */
    private static class SpadesState {

        private final UUID targetId;
        private final boolean wasNoGravity;
        private int cycle;
        private long nextFireTick;
        private Vec3 anchor;

        private SpadesState(UUID targetId, int cycle, long nextFireTick, Vec3 anchor, boolean wasNoGravity) {
            this.targetId = targetId;
            this.cycle = cycle;
            this.nextFireTick = nextFireTick;
            this.anchor = anchor;
            this.wasNoGravity = wasNoGravity;
        }

        private UUID targetId() {
            return targetId;
        }

        private long nextFireTick() {
            return nextFireTick;
        }

        private boolean wasNoGravity() {
            return wasNoGravity;
        }
    }

}
