/*
 * Lets a player whose RiftPower is 16 take a move from another player and store it in one of two
 * slots, then use it later. copySlot finds the player nearest the look direction with
 * findLookPlayer, lists that player's moves with movesFor, and stores one at random as an integer
 * move ID. A successful copy starts a 100-tick cooldown shared by both slots. useSlot reads a slot
 * back, and executeCopiedMove briefly sets RiftPower to the move's power (the ID divided by 100),
 * calls that power's procedure and restores the old power in a finally block. Slot contents and
 * the cooldown tick live in the synced PlayerVariables.
 */
package net.mcreator.servermod.procedures;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class CopyPowerProcedure {
    /**
     * Game ticks added to the current tick after a successful copy; both slots share the one
     * CopySlotCooldownUntil value this produces.
     */
    private static final int COPY_COOLDOWN_TICKS = 100;
    /**
     * Serves as both the inflation of the search box and the cap on eye-to-target distance in
     * findLookPlayer.
     */
    private static final double COPY_TARGET_RANGE = 32.0;
    /**
     * Chooses which of the target's listed moves is copied; nextInt gives each entry equal odds.
     */
    private static final Random RANDOM = new Random();

    /**
     * Move IDs are power * 100 plus a key index of 1 to 3, so integer division recovers the power,
     * e.g. 903 / 100 = 9. 0 marks an empty slot, and powers 12 and 16 have no IDs.
     */
    public static final int NONE = 0;
    public static final int CHAOS_Z_DEVILS_KNIFE = 101;
    public static final int CHAOS_X_METAMORPHOSIS = 102;
    public static final int CHAOS_C_SPADES = 103;
    public static final int FLAME_Z_FIREBALL = 201;
    public static final int FLAME_X_FIRE_BULLETS = 202;
    public static final int FLAME_C_FIRE_RING = 203;
    public static final int TELEKINESIS_Z_BOULDER_THROW = 301;
    public static final int TELEKINESIS_X_FLING = 302;
    public static final int TELEKINESIS_C_DEFLECT = 303;
    public static final int SHADOW_Z_SHADOW_BOLT = 401;
    public static final int SHADOW_X_SHADOW_STEP = 402;
    public static final int SHADOW_C_SUMMON_SHADOW = 403;
    public static final int INVISIBILITY_Z_TOGGLE = 501;
    public static final int VOID_Z_VOID_BALL = 601;
    public static final int VOID_X_VOID_ROAD = 602;
    public static final int VOID_C_VOID_DOMAIN = 603;
    public static final int BLOOD_Z_BLOOD_NEEDLE = 701;
    public static final int BLOOD_X_DRAINING_TETHER = 702;
    public static final int BLOOD_C_PUPPET_CONTROL = 703;
    public static final int MIRAGE_Z_SUMMON_MIRAGE = 801;
    public static final int MIRAGE_X_SWITCH_MODE = 802;
    public static final int TIME_Z_FREEZE = 901;
    public static final int TIME_X_SPEED_UP = 902;
    public static final int TIME_C_TIME_STOP = 903;
    public static final int COSMIC_Z_METEOR = 1001;
    public static final int COSMIC_X_ABDUCTION = 1002;
    public static final int COSMIC_C_BLACK_HOLE = 1003;
    public static final int DISTORTION_Z_REALITY_WARP = 1101;
    public static final int COMBUSTION_Z_EXPLOSION_JUMP = 1301;
    public static final int COMBUSTION_X_LANDMINE = 1302;
    public static final int PORTAL_Z_PORTAL = 1401;
    public static final int PORTAL_X_SUMMON_DIMENSIONAL = 1402;
    public static final int PORTAL_C_WIPE = 1403;
    public static final int TELEPORTATION_Z_TELEPORT = 1501;
    public static final int TELEPORTATION_X_PYLON_TP = 1502;
    public static final int TELEPORTATION_C_PYLON = 1503;
    public static final int GRAVITY_Z_GRAVITY_PULSE = 1701;
    public static final int GRAVITY_X_GRAVITY_SLAM = 1702;
    public static final int GRAVITY_C_METEOR_STORM = 1703;
    public static final int SIZE_Z_SUPER_SIZE = 1801;
    public static final int SIZE_X_MINI_SIZE = 1802;
    public static final int SIZE_C_NORMAL_SIZE = 1803;
    public static final int SKY_Z_THUNDER_STRIKE = 1901;
    public static final int SKY_X_CLOUD_BLOCK = 1902;
    public static final int SKY_C_CLOUD_BOMB = 1903;
    public static final int NIGHTMARE_Z_MOONBEAM = 2001;
    public static final int NIGHTMARE_X_HALLUCINATION = 2002;

    /**
     * Thin wrappers that fix the slot number for useSlot and copySlot, so each key can call a
     * no-argument-slot method.
     */
    public static void useSlot1(Entity entity) {
        useSlot(entity, 1);
    }

    public static void useSlot2(Entity entity) {
        useSlot(entity, 2);
    }

    public static void copySlot1(Entity entity) {
        copySlot(entity, 1);
    }

    public static void copySlot2(Entity entity) {
        copySlot(entity, 2);
    }

    /**
     * Empties both slots and zeroes the cooldown tick so a fresh copy is not blocked, then syncs;
     * a null entity is ignored.
     */
    public static void clearForPlayer(Entity entity) {
        if (entity == null)
            return;
        ServermodModVariables.PlayerVariables vars = entity.getData(ServermodModVariables.PLAYER_VARIABLES);
        vars.CopySlot1Move = 0;
        vars.CopySlot2Move = 0;
        vars.CopySlotCooldownUntil = 0;
        vars.syncPlayerVariables(entity);
    }

    /**
     * Runs the move stored in a slot. Non-server-player entities are ignored, and a player without
     * Copy or with an empty slot gets an action-bar message instead.
     */
    private static void useSlot(Entity entity, int slot) {
        if (!(entity instanceof ServerPlayer player))
            return;
        if (!hasCopy(player)) {
            player.displayClientMessage(Component.literal("You need Copy to use copied slots."), true);
            return;
        }

        // Slot fields hold doubles, so the value is rounded back to an int ID; a stored 402.0
        // becomes move 402.
        int move = (int) Math.round(slot == 1
                ? entity.getData(ServermodModVariables.PLAYER_VARIABLES).CopySlot1Move
                : entity.getData(ServermodModVariables.PLAYER_VARIABLES).CopySlot2Move);
        if (move == NONE) {
            player.displayClientMessage(Component.literal("Copy slot " + slot + " is empty."), true);
            return;
        }
        // No cooldown is checked or set here; only copying is rate-limited in this class.
        executeCopiedMove(player, move);
    }

    /**
     * Fills a slot from the looked-at player's current power. Steps run as Copy check, cooldown
     * check, target lookup, move list, random pick, store, cooldown, sync, message; any early
     * return leaves both slots and the cooldown unchanged.
     */
    private static void copySlot(Entity entity, int slot) {
        if (!(entity instanceof ServerPlayer player))
            return;
        if (!hasCopy(player)) {
            player.displayClientMessage(Component.literal("You need Copy to copy moves."), true);
            return;
        }

        ServermodModVariables.PlayerVariables vars = entity.getData(ServermodModVariables.PLAYER_VARIABLES);
        long now = player.level().getGameTime();
        // A running cooldown returns silently with no message; the tick read just above is used
        // only to set the next cooldown.
        if (MoveCooldowns.active(player, vars.CopySlotCooldownUntil))
            return;

        ServerPlayer copied = findLookPlayer(player);
        if (copied == null) {
            player.displayClientMessage(Component.literal("Look toward a player to copy a move."), true);
            return;
        }

        // An empty list means the target's power has no IDs here, or the target has Copy with both
        // slots empty.
        List<Integer> copyable = movesFor(copied);
        if (copyable.isEmpty()) {
            player.displayClientMessage(Component.literal("That player has no copyable moves."), true);
            return;
        }

        // Each listed move has an equal chance; a Flame target yields 201, 202 or 203.
        int picked = copyable.get(RANDOM.nextInt(copyable.size()));
        if (slot == 1)
            vars.CopySlot1Move = picked;
        else
            vars.CopySlot2Move = picked;
        // Copying at game tick 5000 stores 5100, and the same value then gates copying into either
        // slot.
        vars.CopySlotCooldownUntil = now + COPY_COOLDOWN_TICKS;
        vars.syncPlayerVariables(entity);
        player.displayClientMessage(Component.literal("Copied " + moveName(picked) + " to slot " + slot + "."), true);
    }

    /**
     * Runs a stored ID as if the player owned that power. An ID whose hundreds part maps to no
     * power returns before any state is changed.
     */
    private static void executeCopiedMove(ServerPlayer player, int move) {
        double targetPower = powerForMove(move);
        // 0.0 is powerForMove's fallback, so IDs such as 0 or 1205 (1205 / 100 = 12) stop here
        // with a message.
        if (targetPower == 0.0) {
            player.displayClientMessage(Component.literal("That copied move is no longer valid."), true);
            return;
        }

        // Temporarily take on the copied move's power so its procedure runs, then restore the original
        ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
        // Kept so the finally block can put the player's own power back even if the move procedure
        // throws.
        double oldPower = vars.RiftPower;
        vars.RiftPower = targetPower;
        // Synced before the switch so the swapped power is what is stored while the move procedure
        // runs.
        vars.syncPlayerVariables(player);
        try {
            // Each case calls one move's procedure. An ID with a known power but no matching case,
            // such as 504 (power 5 has only 501), reaches default.
            switch (move) {
                case CHAOS_Z_DEVILS_KNIFE -> DevilsKnifeKeyPressedProcedure.execute(player);
                case CHAOS_X_METAMORPHOSIS -> MetamorphosisKeyPressedProcedure.execute(player);
                case CHAOS_C_SPADES -> SpadesKeyPressedProcedure.execute(player);
                case FLAME_Z_FIREBALL -> FlamePowerProcedure.fireball(player);
                case FLAME_X_FIRE_BULLETS -> FlamePowerProcedure.fireBullets(player);
                case FLAME_C_FIRE_RING -> FlamePowerProcedure.fireRing(player);
                case TELEKINESIS_Z_BOULDER_THROW -> TelekinesisPowerProcedure.boulderThrow(player);
                case TELEKINESIS_X_FLING -> TelekinesisPowerProcedure.fling(player);
                case TELEKINESIS_C_DEFLECT -> TelekinesisPowerProcedure.deflect(player);
                case SHADOW_Z_SHADOW_BOLT -> ShadowPowerProcedure.shadowBolt(player);
                case SHADOW_X_SHADOW_STEP -> ShadowPowerProcedure.shadowStep(player);
                case SHADOW_C_SUMMON_SHADOW -> ShadowPowerProcedure.summonShadow(player);
                case INVISIBILITY_Z_TOGGLE -> InvisibilityPowerProcedure.toggle(player);
                case VOID_Z_VOID_BALL -> VoidPowerProcedure.voidBall(player);
                case VOID_X_VOID_ROAD -> VoidPowerProcedure.voidRoad(player);
                case VOID_C_VOID_DOMAIN -> VoidPowerProcedure.voidDomain(player);
                case BLOOD_Z_BLOOD_NEEDLE -> BloodPowerProcedure.bloodNeedle(player);
                case BLOOD_X_DRAINING_TETHER -> BloodPowerProcedure.drainingTether(player);
                case BLOOD_C_PUPPET_CONTROL -> BloodPowerProcedure.puppetControl(player);
                case MIRAGE_Z_SUMMON_MIRAGE -> MiragePowerProcedure.summonMirage(player);
                case MIRAGE_X_SWITCH_MODE -> MiragePowerProcedure.switchMode(player);
                case TIME_Z_FREEZE -> TimePowerProcedure.freeze(player);
                case TIME_X_SPEED_UP -> TimePowerProcedure.speedUp(player);
                case TIME_C_TIME_STOP -> TimePowerProcedure.timeStop(player);
                case COSMIC_Z_METEOR -> CosmicPowerProcedure.meteor(player);
                case COSMIC_X_ABDUCTION -> CosmicPowerProcedure.abduction(player);
                case COSMIC_C_BLACK_HOLE -> CosmicPowerProcedure.blackHole(player);
                case DISTORTION_Z_REALITY_WARP -> DistortionPowerProcedure.realityWarp(player);
                case COMBUSTION_Z_EXPLOSION_JUMP -> CombustionPowerProcedure.explosionJump(player);
                case COMBUSTION_X_LANDMINE -> CombustionPowerProcedure.landmine(player);
                case PORTAL_Z_PORTAL -> PortalMoveProcedure.execute(player);
                case PORTAL_X_SUMMON_DIMENSIONAL -> SummonDimensionalProcedure.execute(player);
                case PORTAL_C_WIPE -> PortalWipeProcedure.execute(player);
                case TELEPORTATION_Z_TELEPORT -> TeleportationPowerProcedure.teleport(player);
                case TELEPORTATION_X_PYLON_TP -> TeleportationPowerProcedure.pylonTeleport(player);
                case TELEPORTATION_C_PYLON -> TeleportationPowerProcedure.pylon(player);
                case GRAVITY_Z_GRAVITY_PULSE -> GravityPowerProcedure.gravityPulse(player);
                case GRAVITY_X_GRAVITY_SLAM -> GravityPowerProcedure.gravitySlam(player);
                case GRAVITY_C_METEOR_STORM -> GravityPowerProcedure.meteorStorm(player);
                case SIZE_Z_SUPER_SIZE -> SizePowerProcedure.superSize(player);
                case SIZE_X_MINI_SIZE -> SizePowerProcedure.miniSize(player);
                case SIZE_C_NORMAL_SIZE -> SizePowerProcedure.normalSize(player);
                case SKY_Z_THUNDER_STRIKE -> SkyPowerProcedure.thunderStrike(player);
                case SKY_X_CLOUD_BLOCK -> SkyPowerProcedure.cloudBlock(player);
                case SKY_C_CLOUD_BOMB -> SkyPowerProcedure.cloudBomb(player);
                case NIGHTMARE_Z_MOONBEAM -> NightmarePowerProcedure.moonbeam(player);
                case NIGHTMARE_X_HALLUCINATION -> NightmarePowerProcedure.hallucination(player);
                default -> player.displayClientMessage(Component.literal("That copied move is missing."), true);
            }
        } finally {
            // Runs on every path, including the default branch and exceptions, so the player never
            // keeps the borrowed power.
            vars.RiftPower = oldPower;
            vars.syncPlayerVariables(player);
        }
    }

    /**
     * Returns the living, non-spectator player in line of sight whose body centre is within range
     * and closest to the crosshair, or null when none qualifies.
     */
    private static ServerPlayer findLookPlayer(ServerPlayer president) {
        Vec3 eye = president.getEyePosition();
        Vec3 look = safeLook(president);
        // The box is only a coarse pre-filter; its corners lie farther than the range from the
        // eye, so distance is checked again below.
        AABB box = president.getBoundingBox().inflate(COPY_TARGET_RANGE);
        ServerPlayer best = null;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (ServerPlayer other : president.serverLevel().getEntitiesOfClass(ServerPlayer.class, box,
                candidate -> candidate.isAlive() && !candidate.isSpectator())) {
            // The caller is skipped so a Copy player never targets themselves, and blocked targets
            // are dropped before any maths.
            if (other == president || !president.hasLineOfSight(other))
                continue;
            Vec3 toOther = other.getBoundingBox().getCenter().subtract(eye);
            double distance = toOther.length();
            // A near-zero offset has no usable direction to normalize, and anything past the range
            // came only from the box corners.
            if (distance < 0.001 || distance > COPY_TARGET_RANGE)
                continue;
            // Only players close to the look direction count; favour the most centred, nearest one
            double dot = look.dot(toOther.normalize());
            // Sine of the angle times distance gives how far the target centre misses the look
            // ray; the max stops rounding from making the square root negative.
            double sideways = Math.sqrt(Math.max(0.0, 1.0 - dot * dot)) * distance;
            // Tolerance stays 2.5 blocks up to about 13.9 blocks away, then grows as 18% of
            // distance, e.g. 5.4 blocks at 30.
            double allowedSideways = Math.max(2.5, distance * 0.18);
            // A dot of 0.72 allows targets up to about 44 degrees off the look direction, and the
            // sideways limit must also hold.
            if (dot < 0.72 || sideways > allowedSideways)
                continue;
            // Angle dominates. At 20 blocks with dot 0.95, sideways is about 6.2, so score is
            // about 95 - 7 - 12.5 = 75.5; a dead-centre player at 30 blocks scores 100 - 10.5 =
            // 89.5 and wins.
            double score = dot * 100.0 - distance * 0.35 - sideways * 2.0;
            // Strict comparison keeps the first candidate found when two scores tie.
            if (score > bestScore) {
                bestScore = score;
                best = other;
            }
        }
        return best;
    }

    /**
     * Lists the move IDs copyable from a player's current RiftPower. Powers 12 and any value not
     * listed give an empty list.
     */
    private static List<Integer> movesFor(ServerPlayer player) {
        ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
        List<Integer> moves = new ArrayList<>();
        // Exact double equality is used, so a power of, say, 2.5 matches no branch and yields
        // nothing.
        double power = vars.RiftPower;
        if (power == 1.0)
            add(moves, CHAOS_Z_DEVILS_KNIFE, CHAOS_X_METAMORPHOSIS, CHAOS_C_SPADES);
        else if (power == 2.0)
            add(moves, FLAME_Z_FIREBALL, FLAME_X_FIRE_BULLETS, FLAME_C_FIRE_RING);
        else if (power == 3.0)
            add(moves, TELEKINESIS_Z_BOULDER_THROW, TELEKINESIS_X_FLING, TELEKINESIS_C_DEFLECT);
        else if (power == 4.0)
            add(moves, SHADOW_Z_SHADOW_BOLT, SHADOW_X_SHADOW_STEP, SHADOW_C_SUMMON_SHADOW);
        else if (power == 5.0)
            add(moves, INVISIBILITY_Z_TOGGLE);
        else if (power == 6.0)
            add(moves, VOID_Z_VOID_BALL, VOID_X_VOID_ROAD, VOID_C_VOID_DOMAIN);
        else if (power == 7.0)
            add(moves, BLOOD_Z_BLOOD_NEEDLE, BLOOD_X_DRAINING_TETHER, BLOOD_C_PUPPET_CONTROL);
        else if (power == 8.0)
            add(moves, MIRAGE_Z_SUMMON_MIRAGE, MIRAGE_X_SWITCH_MODE);
        else if (power == 9.0)
            add(moves, TIME_Z_FREEZE, TIME_X_SPEED_UP, TIME_C_TIME_STOP);
        else if (power == 10.0)
            add(moves, COSMIC_Z_METEOR, COSMIC_X_ABDUCTION, COSMIC_C_BLACK_HOLE);
        else if (power == 11.0)
            add(moves, DISTORTION_Z_REALITY_WARP);
        else if (power == 13.0)
            add(moves, COMBUSTION_Z_EXPLOSION_JUMP, COMBUSTION_X_LANDMINE);
        else if (power == 14.0)
            add(moves, PORTAL_Z_PORTAL, PORTAL_X_SUMMON_DIMENSIONAL, PORTAL_C_WIPE);
        else if (power == 15.0)
            add(moves, TELEPORTATION_Z_TELEPORT, TELEPORTATION_X_PYLON_TP, TELEPORTATION_C_PYLON);
        else if (power == 17.0)
            add(moves, GRAVITY_Z_GRAVITY_PULSE, GRAVITY_X_GRAVITY_SLAM, GRAVITY_C_METEOR_STORM);
        else if (power == 18.0)
            add(moves, SIZE_Z_SUPER_SIZE, SIZE_X_MINI_SIZE, SIZE_C_NORMAL_SIZE);
        else if (power == 19.0)
            add(moves, SKY_Z_THUNDER_STRIKE, SKY_X_CLOUD_BLOCK, SKY_C_CLOUD_BOMB);
        else if (power == 20.0)
            add(moves, NIGHTMARE_Z_MOONBEAM, NIGHTMARE_X_HALLUCINATION);
        else if (power == 16.0) {
            // A target who also has Copy offers whatever sits in their own filled slots, so a move
            // can be copied from a copier; slots at 0 are skipped.
            if (vars.CopySlot1Move > 0)
                moves.add((int) Math.round(vars.CopySlot1Move));
            if (vars.CopySlot2Move > 0)
                moves.add((int) Math.round(vars.CopySlot2Move));
        }
        return moves;
    }

    private static void add(List<Integer> moves, int... ids) {
        for (int id : ids)
            moves.add(id);
    }

    /**
     * Maps an ID to its power by integer division, e.g. 1702 / 100 = 17. 12, 16 and anything
     * unlisted give 0.0, which executeCopiedMove rejects.
     */
    private static double powerForMove(int move) {
        return switch (move / 100) {
            case 1 -> 1.0;
            case 2 -> 2.0;
            case 3 -> 3.0;
            case 4 -> 4.0;
            case 5 -> 5.0;
            case 6 -> 6.0;
            case 7 -> 7.0;
            case 8 -> 8.0;
            case 9 -> 9.0;
            case 10 -> 10.0;
            case 11 -> 11.0;
            case 13 -> 13.0;
            case 14 -> 14.0;
            case 15 -> 15.0;
            case 17 -> 17.0;
            case 18 -> 18.0;
            case 19 -> 19.0;
            case 20 -> 20.0;
            default -> 0.0;
        };
    }

    /**
     * Name shown in the copy confirmation; unrecognised IDs read Unknown Move.
     */
    private static String moveName(int move) {
        return switch (move) {
            case CHAOS_Z_DEVILS_KNIFE -> "Devil's Knife";
            case CHAOS_X_METAMORPHOSIS -> "Metamorphosis";
            case CHAOS_C_SPADES -> "Spades";
            case FLAME_Z_FIREBALL -> "Fireball";
            case FLAME_X_FIRE_BULLETS -> "Fire Bullets";
            case FLAME_C_FIRE_RING -> "Fire Ring";
            case TELEKINESIS_Z_BOULDER_THROW -> "Boulder Throw";
            case TELEKINESIS_X_FLING -> "Fling";
            case TELEKINESIS_C_DEFLECT -> "Deflect";
            case SHADOW_Z_SHADOW_BOLT -> "Shadow Bolt";
            case SHADOW_X_SHADOW_STEP -> "Shadow Step";
            case SHADOW_C_SUMMON_SHADOW -> "Summon Shadow";
            case INVISIBILITY_Z_TOGGLE -> "Invisibility Toggle";
            case VOID_Z_VOID_BALL -> "Void Ball";
            case VOID_X_VOID_ROAD -> "Void Road";
            case VOID_C_VOID_DOMAIN -> "Void Domain";
            case BLOOD_Z_BLOOD_NEEDLE -> "Blood Needle";
            case BLOOD_X_DRAINING_TETHER -> "Draining Tether";
            case BLOOD_C_PUPPET_CONTROL -> "Puppet Control";
            case MIRAGE_Z_SUMMON_MIRAGE -> "Summon Mirage";
            case MIRAGE_X_SWITCH_MODE -> "Switch Mode";
            case TIME_Z_FREEZE -> "Freeze";
            case TIME_X_SPEED_UP -> "Speed Up";
            case TIME_C_TIME_STOP -> "Time Stop";
            case COSMIC_Z_METEOR -> "Meteor";
            case COSMIC_X_ABDUCTION -> "Abduction";
            case COSMIC_C_BLACK_HOLE -> "Black Hole";
            case DISTORTION_Z_REALITY_WARP -> "Reality Warp";
            case COMBUSTION_Z_EXPLOSION_JUMP -> "Explosion Jump";
            case COMBUSTION_X_LANDMINE -> "Landmine";
            case PORTAL_Z_PORTAL -> "Portal";
            case PORTAL_X_SUMMON_DIMENSIONAL -> "Summon Dimensional";
            case PORTAL_C_WIPE -> "Wipe";
            case TELEPORTATION_Z_TELEPORT -> "Teleport";
            case TELEPORTATION_X_PYLON_TP -> "Pylon TP";
            case TELEPORTATION_C_PYLON -> "Pylon";
            case GRAVITY_Z_GRAVITY_PULSE -> "Gravity Pulse";
            case GRAVITY_X_GRAVITY_SLAM -> "Gravity Slam";
            case GRAVITY_C_METEOR_STORM -> "Meteor Storm";
            case SIZE_Z_SUPER_SIZE -> "Super Size";
            case SIZE_X_MINI_SIZE -> "Mini Size";
            case SIZE_C_NORMAL_SIZE -> "Normal Size";
            case SKY_Z_THUNDER_STRIKE -> "Thunder Strike";
            case SKY_X_CLOUD_BLOCK -> "Cloud Block";
            case SKY_C_CLOUD_BOMB -> "Cloud Bomb";
            case NIGHTMARE_Z_MOONBEAM -> "Moonbeam";
            case NIGHTMARE_X_HALLUCINATION -> "Hallucination";
            default -> "Unknown Move";
        };
    }

    /**
     * Falls back to +Z when the look vector normalizes to near zero, so findLookPlayer always has
     * a unit direction for its dot product.
     */
    private static Vec3 safeLook(ServerPlayer player) {
        Vec3 look = player.getLookAngle().normalize();
        if (look.lengthSqr() < 0.001)
            return new Vec3(0, 0, 1);
        return look;
    }

    /**
     * 16 is the Copy power value; this single check gates both using and copying slots.
     */
    private static boolean hasCopy(ServerPlayer player) {
        return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 16.0;
    }
}
