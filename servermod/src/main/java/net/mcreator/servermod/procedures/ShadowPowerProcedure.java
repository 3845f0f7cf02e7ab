/*
 * Server-side handlers for three moves that are only allowed when RiftPower equals 4.0: launching
 * a ShadowBoltEntity along the look direction, teleporting behind a living entity the player is
 * looking at, and a delayed summon of at most two owned ShadowEntity minions. Each public entry
 * point checks the player, then the power, then a cooldown deadline kept in the synced player
 * variables. The new deadline is written only after every other check has passed, so a failed
 * attempt costs no cooldown. Spot searches all test candidate points with isSafePlayerSpot, and
 * ShellshotPowerProcedure reuses findBehindSpot and lookAt.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.entity.ShadowBoltEntity;
import net.mcreator.servermod.entity.ShadowEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.network.SpadesLookMessage;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

public class ShadowPowerProcedure {
    /**
     * Cooldowns are in game ticks at 20 per second, so this is 110 ticks, or 5.5 seconds.
     */
    private static final int SHADOW_BOLT_COOLDOWN_TICKS = 20 * 5 + 10;
    private static final int SHADOW_STEP_COOLDOWN_TICKS = 20 * 6;
    private static final int SHADOW_SUMMON_COOLDOWN_TICKS = 20 * 20;
    /**
     * The cap is checked before the cooldown is spent and checked again when the delayed spawn
     * runs.
     */
    private static final int MAX_SUMMONED_SHADOWS = 2;
    /**
     * Used both to inflate the search box and as an exact eye-to-centre distance limit, because
     * the inflated box reaches further at its corners.
     */
    private static final double SHADOW_STEP_TARGET_RANGE = 30.0;
    /**
     * Black dust with scale 1.35, shared by every particle effect in this class.
     */
    private static final DustParticleOptions SHADOW_DUST =
            new DustParticleOptions(new Vector3f(0.0F, 0.0F, 0.0F), 1.35F);

    public static void shadowBolt(Entity entity) {
        if (!(entity instanceof ServerPlayer player)) return;

        if (!hasShadow(player)) {
            player.displayClientMessage(Component.literal("You need Shadow to use Shadow Bolt."), true);
            return;
        }

        ServermodModVariables.PlayerVariables vars =
                player.getData(ServermodModVariables.PLAYER_VARIABLES);
        long now = player.level().getGameTime();
        // An active cooldown returns silently, with no message, unlike the missing-power case.
        if (MoveCooldowns.active(player, vars.ShadowBoltCooldownUntil)) return;

        // The deadline is absolute game time, so a cast at tick 1000 blocks further casts until
        // tick 1110.
        vars.ShadowBoltCooldownUntil = now + SHADOW_BOLT_COOLDOWN_TICKS;
        vars.syncPlayerVariables(player);

        Vec3 shootDir = player.getLookAngle().normalize();
        // A zero look vector normalizes to zero length, so +Z is used instead and the bolt always
        // gets a direction.
        if (shootDir.lengthSqr() < 0.001) shootDir = new Vec3(0.0, 0.0, 1.0);
        player.level().addFreshEntity(new ShadowBoltEntity(player.level(), player, shootDir));
    }

    public static void shadowStep(Entity entity) {
        if (!(entity instanceof ServerPlayer player)) return;

        if (!hasShadow(player)) {
            player.displayClientMessage(Component.literal("You need Shadow to use Shadow Step."), true);
            return;
        }

        ServermodModVariables.PlayerVariables vars =
                player.getData(ServermodModVariables.PLAYER_VARIABLES);
        long now = player.level().getGameTime();
        if (MoveCooldowns.active(player, vars.ShadowStepCooldownUntil)) return;

        // Targeting runs before the cooldown is written, so having no target only shows a message.
        LivingEntity entityTarget = findLookTarget(player);
        if (entityTarget == null) {
            player.displayClientMessage(Component.literal("Look toward a target to use Shadow Step."), true);
            return;
        }

        if (!(player.level() instanceof ServerLevel serverLevel)) return;
        // The departure point is captured before the teleport, at mid-body height, so the first
        // poof marks where the player left.
        Vec3 start = player.position().add(0.0, player.getBbHeight() * 0.5, 0.0);
        Vec3 spot = findBehindSpot(player, entityTarget);
        if (spot == null) {
            player.displayClientMessage(Component.literal("No safe space behind that target."), true);
            return;
        }

        vars.ShadowStepCooldownUntil = now + SHADOW_STEP_COOLDOWN_TICKS;
        vars.syncPlayerVariables(player);

        poof(serverLevel, start, 90);
        player.teleportTo(spot.x, spot.y, spot.z);
        player.resetFallDistance();
        player.setDeltaMovement(Vec3.ZERO);
        // After the teleport, fall distance and velocity are cleared so the jump neither hurts nor
        // carries momentum; hurtMarked makes the server push the zeroed velocity to the client.
        player.hurtMarked = true;
        // Must run after the teleport, because lookAt aims from the player's new eye position.
        lookAt(player, entityTarget);
        poof(serverLevel, spot.add(0.0, player.getBbHeight() * 0.5, 0.0), 90);
        AwakeningPowerProcedure.recordShadowStep(player);
    }

    public static void summonShadow(Entity entity) {
        if (!(entity instanceof ServerPlayer player)) return;

        if (!hasShadow(player)) {
            player.displayClientMessage(Component.literal("You need Shadow to use Summon Shadow."), true);
            return;
        }
        if (!(player.level() instanceof ServerLevel serverLevel)) return;

        ServermodModVariables.PlayerVariables vars =
                player.getData(ServermodModVariables.PLAYER_VARIABLES);
        long now = serverLevel.getGameTime();
        if (MoveCooldowns.active(player, vars.ShadowSummonCooldownUntil)) return;

        // The early check avoids spending the cooldown when the cap is already reached.
        if (countOwnedShadows(player, serverLevel) >= MAX_SUMMONED_SHADOWS) {
            player.displayClientMessage(
                    Component.literal("You can only have two shadows summoned at a time."),
                    true
            );
            return;
        }

        Vec3 spot = findLeftSpot(player);
        if (spot == null) {
            player.displayClientMessage(Component.literal("No safe space to summon your shadow."), true);
            return;
        }

        vars.ShadowSummonCooldownUntil = now + SHADOW_SUMMON_COOLDOWN_TICKS;
        vars.syncPlayerVariables(player);

        // Schedules 13 swirl frames at ticks 0, 2, …, 24; age is copied to a per-iteration local
        // so each lambda keeps its own value.
        for (int i = 0; i <= 24; i += 2) {
            int age = i;
            ServermodMod.queueServerWork(i, () -> swirl(serverLevel, spot, age));
        }

        // Spawns at tick 28, after the last swirl frame. The cap is rechecked because the world
        // can change during the delay; if it is reached, nothing spawns and the cooldown stays
        // spent.
        ServermodMod.queueServerWork(28, () -> {
            if (countOwnedShadows(player, serverLevel) >= MAX_SUMMONED_SHADOWS) return;
            disperse(serverLevel, spot);
            ShadowEntity minion = new ShadowEntity(serverLevel, player);
            minion.moveTo(spot.x, spot.y, spot.z, player.getYRot(), 0.0F);
            minion.setDeltaMovement(Vec3.ZERO);
            minion.setInvisible(false);
            // The minion starts with AI off and stands still until the nested task enables AI 12
            // ticks later, and only if it is still alive.
            minion.setNoAi(true);
            minion.setHealth(minion.getMaxHealth());
            serverLevel.addFreshEntity(minion);
            ServermodMod.queueServerWork(12, () -> {
                if (minion.isAlive()) minion.setNoAi(false);
            });
        });
    }

    private static boolean hasShadow(ServerPlayer player) {
        // Exact double comparison against the stored power value.
        return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 4.0;
    }

    private static int countOwnedShadows(ServerPlayer player, ServerLevel level) {
        // Only shadows within 256 blocks of the player's box are counted, so shadows further away
        // do not count toward the cap.
        AABB box = player.getBoundingBox().inflate(256.0);
        return level.getEntitiesOfClass(
                ShadowEntity.class,
                box,
                shadow -> shadow.isAlive() && shadow.isOwnedBy(player)
        ).size();
    }

    private static LivingEntity findLookTarget(ServerPlayer player) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle().normalize();
        AABB box = player.getBoundingBox().inflate(SHADOW_STEP_TARGET_RANGE);
        LivingEntity best = null;
        double bestScore = Double.NEGATIVE_INFINITY;

        for (Entity candidate : player.level().getEntities(
                player,
                box,
                candidateEntity ->
                        candidateEntity instanceof LivingEntity
                                && candidateEntity.isAlive()
                                && !candidateEntity.isSpectator()
                                && !SpamtonProtectionHandler.isAbilityImmune(candidateEntity)
        )) {
            // Candidates must also be in direct line of sight from the player.
            if (candidate == player || !player.hasLineOfSight(candidate)) continue;

            Vec3 toTarget = candidate.getBoundingBox().getCenter().subtract(eye);
            double distance = toTarget.length();
            // Near-zero distances are skipped so that normalizing toTarget never divides by zero.
            if (distance < 0.001 || distance > SHADOW_STEP_TARGET_RANGE) continue;

            Vec3 direction = toTarget.normalize();
            double dot = look.dot(direction);
            // This is the perpendicular distance from the look ray: sin(angle) times the distance.
            double sideways = Math.sqrt(Math.max(0.0, 1.0 - dot * dot)) * distance;
            double allowedSideways = Math.max(3.5, distance * 0.18);
            // A dot of at least 0.72 keeps targets within about 44 degrees. For example, at
            // distance 10 with dot 0.9, sideways is about 4.36, which exceeds max(3.5, 1.8) = 3.5,
            // so that target is rejected.
            boolean inLookCone = dot >= 0.72 && sideways <= allowedSideways;
            if (!inLookCone) continue;

            // Alignment dominates the score. With dot 0.99 at distance 10 (sideways about 1.41),
            // the score is 99 − 4 − 2.82 ≈ 92.2.
            double score = dot * 100.0 - distance * 0.4 - sideways * 2.0;
            if (score > bestScore) {
                bestScore = score;
                best = (LivingEntity) candidate;
            }
        }
        return best;
    }

    public static Vec3 findBehindSpot(ServerPlayer player, LivingEntity entityTarget) {
        Vec3 targetPos = entityTarget.position();
        Vec3 targetLook = entityTarget.getLookAngle();
        // "Behind" is the opposite of the target's horizontal look direction.
        Vec3 behind = new Vec3(-targetLook.x, 0.0, -targetLook.z);
        // A target looking straight up or down has no horizontal look, so the direction from
        // target to player is used instead, and +Z if the two positions coincide.
        if (behind.lengthSqr() < 0.001) {
            Vec3 fromPlayer = player.position().subtract(entityTarget.position());
            behind = new Vec3(fromPlayer.x, 0.0, fromPlayer.z);
        }
        if (behind.lengthSqr() < 0.001) behind = new Vec3(0.0, 0.0, 1.0);
        behind = behind.normalize();
        // A horizontal perpendicular to behind, used to shift candidates sideways.
        Vec3 side = new Vec3(-behind.z, 0.0, behind.x);

        // Candidates are tried nearest first, with the centre lane first and then lanes
        // alternating outward. Each column tries heights 0 to +2 and then −1 and −2, so at most 75
        // boxes are checked and the first free one wins.
        double[] distances = {2.2, 2.8, 3.4};
        double[] lanes = {0.0, 0.55, -0.55, 1.1, -1.1};
        double baseY = entityTarget.getY();
        for (double dist : distances) {
            for (double lane : lanes) {
                Vec3 xz = targetPos.add(behind.scale(dist)).add(side.scale(lane));
                for (int dy = 0; dy <= 2; dy++) {
                    Vec3 spot = new Vec3(xz.x, baseY + dy, xz.z);
                    if (isSafePlayerSpot(player, spot)) return spot;
                }
                for (int dy = -1; dy >= -2; dy--) {
                    Vec3 spot = new Vec3(xz.x, baseY + dy, xz.z);
                    if (isSafePlayerSpot(player, spot)) return spot;
                }
            }
        }
        return null;
    }

    private static Vec3 findLeftSpot(ServerPlayer player) {
        Vec3 look = player.getLookAngle();
        // A horizontal perpendicular of the look direction. The base point lies 2 blocks out along
        // it, and the lanes then slide along the forward axis.
        Vec3 left = new Vec3(look.z, 0.0, -look.x);
        if (left.lengthSqr() < 0.001) left = new Vec3(1.0, 0.0, 0.0);
        left = left.normalize();
        Vec3 base = player.position().add(left.scale(2.0));
        double[] lanes = {0.0, 0.75, -0.75, 1.5, -1.5};
        Vec3 forward = new Vec3(look.x, 0.0, look.z);
        if (forward.lengthSqr() < 0.001) forward = new Vec3(0.0, 0.0, 1.0);
        forward = forward.normalize();

        for (double lane : lanes) {
            Vec3 xz = base.add(forward.scale(lane));
            for (int dy = 0; dy <= 2; dy++) {
                Vec3 spot = new Vec3(xz.x, player.getY() + dy, xz.z);
                if (isSafePlayerSpot(player, spot)) return spot;
            }
            for (int dy = -1; dy >= -2; dy--) {
                Vec3 spot = new Vec3(xz.x, player.getY() + dy, xz.z);
                if (isSafePlayerSpot(player, spot)) return spot;
            }
        }
        return null;
    }

    private static boolean isSafePlayerSpot(ServerPlayer player, Vec3 spot) {
        // Shifts the player's current box by the offset, keeping its size, so the test matches
        // where the player would stand.
        AABB playerBox = player.getBoundingBox().move(spot.subtract(player.position()));
        // The spot is accepted only if the level reports no collision for the moved box, ignoring
        // the player itself.
        return player.level().noCollision(player, playerBox);
    }

    static void lookAt(ServerPlayer player, LivingEntity entityTarget) {
        Vec3 from = player.getEyePosition();
        Vec3 to = entityTarget.getBoundingBox().getCenter();
        Vec3 toward = to.subtract(from);
        double horizontal = Math.sqrt(toward.x * toward.x + toward.z * toward.z);
        // atan2(z, x) measures from +X, while yaw 0 faces +Z, so 90 is subtracted; a target
        // straight along +Z gives 90 − 90 = 0.
        float yaw = (float) (Mth.atan2(toward.z, toward.x) * (180.0 / Math.PI)) - 90.0F;
        // Negated because pitch is negative when looking up.
        float pitch = (float) (-(Mth.atan2(toward.y, horizontal) * (180.0 / Math.PI)));
        player.setYRot(yaw);
        player.setXRot(pitch);
        player.yHeadRot = yaw;
        player.yBodyRot = yaw;
        // The server-side rotation is also sent to this player's client through SpadesLookMessage.
        PacketDistributor.sendToPlayer(player, new SpadesLookMessage(yaw, pitch), new CustomPacketPayload[0]);
    }

    private static void poof(ServerLevel level, Vec3 center, int count) {
        level.sendParticles(SHADOW_DUST, center.x, center.y, center.z, count, 0.55, 0.75, 0.55, 0.08);
        // A second, tighter burst 0.45 higher with half the count, using integer division so 90
        // becomes 45.
        level.sendParticles(SHADOW_DUST, center.x, center.y + 0.45, center.z, count / 2, 0.25, 0.30, 0.25, 0.05);
    }

    private static void swirl(ServerLevel level, Vec3 base, int age) {
        int count = 26;
        for (int i = 0; i < count; i++) {
            double progress = i / (double) (count - 1);
            // Each frame draws a two-turn (4π) helix 1.75 blocks tall, rotated 0.45 rad per tick
            // of age; the radius swings between 0.10 and 0.54.
            double angle = age * 0.45 + progress * Math.PI * 4.0;
            double radius = 0.32 + 0.22 * Math.sin(age * 0.18 + progress * Math.PI);
            double x = base.x + Math.cos(angle) * radius;
            double y = base.y + 0.05 + progress * 1.75;
            double z = base.z + Math.sin(angle) * radius;
            level.sendParticles(SHADOW_DUST, x, y, z, 1, 0.025, 0.025, 0.025, 0.0);
        }
    }

    private static void disperse(ServerLevel level, Vec3 base) {
        // A large 140-particle burst at about chest height, played just before the minion appears.
        poof(level, base.add(0.0, 0.9, 0.0), 140);
    }
}
