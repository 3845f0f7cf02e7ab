/*
 * Gives players whose RiftPower equals 14 two linked portals, a summoned Dimensional entity and a
 * Wipe that removes both. Per-player state lives in three static maps: PORTALS holds each owner's
 * pair, DIMENSIONALS maps owner UUID to their current Dimensional's UUID, and TELEPORT_LOCKS holds
 * a per-entity game-time deadline. Ability calls (portal, summonDimensional, wipe) only write this
 * state; the server tick handler then draws every pair and moves entities between them, so a pair
 * starts working on the tick after its second portal is placed. Changing dimension drops the
 * player's portals and Dimensional without particles.
 */
package net.mcreator.servermod.procedures;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.entity.DimensionalEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.MoveCooldowns;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3f;

@EventBusSubscriber
public class PortalPowerProcedure {
    /**
     * Gap set after each placement, so one press per second at 20 ticks per second.
     */
    private static final int PORTAL_PLACE_COOLDOWN_TICKS = 20;
    private static final int DIMENSIONAL_SUMMON_COOLDOWN_TICKS = 400;
    /**
     * Used three ways: ring radius of the drawn portal, half-size of the pickup box, and the base
     * of the placement and exit distances.
     */
    private static final double PORTAL_RADIUS = 1.15D;
    /**
     * Blocks re-entry right after a transfer; the exit point can still lie inside the exit
     * portal's pickup box.
     */
    private static final int TELEPORT_LOCK_TICKS = 12;

    private static final DustParticleOptions RED_PORTAL = new DustParticleOptions(new Vector3f(1.0F, 0.05F, 0.02F), 1.25F);
    private static final DustParticleOptions BLUE_PORTAL = new DustParticleOptions(new Vector3f(0.05F, 0.25F, 1.0F), 1.25F);
    private static final DustParticleOptions GREEN_PORTAL = new DustParticleOptions(new Vector3f(0.25F, 1.0F, 0.35F), 1.25F);
    private static final DustParticleOptions PINK_PORTAL = new DustParticleOptions(new Vector3f(1.0F, 0.2F, 0.95F), 1.25F);
    private static final DustParticleOptions GOLD_PORTAL = new DustParticleOptions(new Vector3f(1.0F, 0.75F, 0.12F), 1.25F);
    /**
     * Random pick for each Dimensional's opening and dismissal particles.
     */
    private static final DustParticleOptions[] DIMENSIONAL_COLORS = new DustParticleOptions[] {RED_PORTAL, BLUE_PORTAL,
            GREEN_PORTAL, PINK_PORTAL, GOLD_PORTAL};

    private static final Map<UUID, PortalState> PORTALS = new ConcurrentHashMap<>();
    private static final Map<UUID, UUID> DIMENSIONALS = new ConcurrentHashMap<>();
    /**
     * Entries are removed by the server tick once their deadline is reached.
     */
    private static final Map<UUID, Long> TELEPORT_LOCKS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    public static void portal(Entity entity) {
        if (!(entity instanceof ServerPlayer player))
            return;
        if (!hasPortal(player)) {
            player.displayClientMessage(Component.literal("You need Portal to use Portal."), true);
            return;
        }
        if (!(player.level() instanceof ServerLevel level))
            return;

        ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
        long now = level.getGameTime();
        // MoveCooldowns.active decides whether the stored deadline is still pending; when it
        // reports true, nothing changes and the alternation does not advance.
        if (MoveCooldowns.active(player, vars.PortalPlaceCooldownUntil))
            return;

        // A fresh state has a null level, so the check below always clears it and records the
        // level on first use; placing in another level drops the old pair.
        PortalState state = PORTALS.computeIfAbsent(player.getUUID(), ignored -> new PortalState());
        if (state.level != level) {
            state.clear();
            state.level = level;
        }

        // Placement alternates between portal 1 and portal 2
        if (state.nextPortal == 1) {
            PortalPoint point = makePortalPoint(player, RED_PORTAL);
            state.portal1 = point;
            state.nextPortal = 2;
            burst(level, point.center(), RED_PORTAL, 90);
            player.displayClientMessage(Component.literal("Portal 1 placed."), true);
        } else {
            PortalPoint point = makePortalPoint(player, BLUE_PORTAL);
            state.portal2 = point;
            state.nextPortal = 1;
            burst(level, point.center(), BLUE_PORTAL, 90);
            player.displayClientMessage(Component.literal("Portal 2 placed."), true);
        }

        // The cooldown is set from this level's game time, after a portal has been placed.
        vars.PortalPlaceCooldownUntil = now + PORTAL_PLACE_COOLDOWN_TICKS;
        vars.syncPlayerVariables(player);
    }

    public static void summonDimensional(Entity entity) {
        if (!(entity instanceof ServerPlayer player))
            return;
        if (!hasPortal(player)) {
            player.displayClientMessage(Component.literal("You need Portal to summon a Dimensional."), true);
            return;
        }
        if (!(player.level() instanceof ServerLevel level))
            return;

        ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
        long now = level.getGameTime();
        if (MoveCooldowns.active(player, vars.DimensionalSummonCooldownUntil))
            return;

        // Checked before the cooldown is set, so having no room costs nothing.
        Vec3 spawnPos = findSideSpot(player);
        if (spawnPos == null) {
            player.displayClientMessage(Component.literal("No room for a Dimensional portal."), true);
            return;
        }

        // The cooldown is spent here even if the queued spawn below is later skipped because the
        // player died or left the level.
        vars.DimensionalSummonCooldownUntil = now + DIMENSIONAL_SUMMON_COOLDOWN_TICKS;
        vars.syncPlayerVariables(player);

        // The old Dimensional vanishes with particles at once, while the new one only appears
        // after the opening animation.
        dismissOwnedDimensionals(player, true);

        int pose = RANDOM.nextInt(3);
        DustParticleOptions color = DIMENSIONAL_COLORS[RANDOM.nextInt(DIMENSIONAL_COLORS.length)];
        // Animate the opening portal over a few ticks before the entity appears
        for (int i = 0; i <= 10; i += 2) {
            int age = i;
            ServermodMod.queueServerWork(i, () -> dimensionalPortal(level, spawnPos, color, age));
        }

        ServermodMod.queueServerWork(12, () -> {
            // The player may have died or moved to another level during the delay.
            if (!player.isAlive() || player.level() != level)
                return;
            // Second silent sweep, removing any Dimensional spawned for this player during the
            // delay, so the owner keeps at most one from this path.
            dismissOwnedDimensionals(player, false);
            DimensionalEntity dimensional = new DimensionalEntity(level, player, pose);
            dimensional.moveTo(spawnPos.x, spawnPos.y, spawnPos.z, player.getYRot(), 0.0F);
            dimensional.setHealth(dimensional.getMaxHealth());
            level.addFreshEntity(dimensional);
            // Replaces any earlier mapping, so later dismissal looks this entity up first.
            DIMENSIONALS.put(player.getUUID(), dimensional.getUUID());
            burst(level, spawnPos.add(0.0D, 0.9D, 0.0D), color, 120);
        });
    }

    public static void wipe(Entity entity) {
        if (!(entity instanceof ServerPlayer player))
            return;
        if (!hasPortal(player)) {
            player.displayClientMessage(Component.literal("You need Portal to use Wipe."), true);
            return;
        }

        // Removing the whole state also resets the next placement to portal 1.
        PortalState state = PORTALS.remove(player.getUUID());
        if (state != null && state.level != null) {
            if (state.portal1 != null)
                burst(state.level, state.portal1.center(), RED_PORTAL, 90);
            if (state.portal2 != null)
                burst(state.level, state.portal2.center(), BLUE_PORTAL, 90);
        }
        dismissOwnedDimensionals(player, true);
        // Shown even when there was nothing to remove.
        player.displayClientMessage(Component.literal("Wipe removed your portals and Dimensional."), true);
    }

    /**
     * Silent cleanup, with no particles or message, also used on dimension change.
     */
    public static void clearForPlayer(ServerPlayer player) {
        if (player == null)
            return;
        PORTALS.remove(player.getUUID());
        dismissOwnedDimensionals(player, false);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Locks are timed against overworld time, the same clock passed to the transfer checks
        // below.
        long now = event.getServer().overworld().getGameTime();
        TELEPORT_LOCKS.entrySet().removeIf(entry -> entry.getValue() <= now);

        for (PortalState state : PORTALS.values()) {
            if (state.level == null)
                continue;
            tickPortalVisuals(state, now);
            // Visuals run first, then transfers.
            tickPortalTransfers(state, now);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player)
            clearForPlayer(player);
    }

    private static void tickPortalVisuals(PortalState state, long now) {
        if (state.portal1 != null)
            portalParticles(state.level, state.portal1, RED_PORTAL, now);
        if (state.portal2 != null)
            portalParticles(state.level, state.portal2, BLUE_PORTAL, now + 8L);
    }

    private static void tickPortalTransfers(PortalState state, long now) {
        // A lone portal is only drawn; transfers need both ends.
        if (state.portal1 == null || state.portal2 == null)
            return;
        transferNear(state.level, state.portal1, state.portal2, now);
        // Both directions run in the same tick; an entity just moved from 1 to 2 is already
        // locked, so the second call cannot send it straight back.
        transferNear(state.level, state.portal2, state.portal1, now);
    }

    private static void transferNear(ServerLevel level, PortalPoint from, PortalPoint to, long now) {
        // A cube 2.3 blocks wide around the center, not a sphere, so corners reach about 2 blocks
        // away.
        AABB box = new AABB(from.center(), from.center()).inflate(PORTAL_RADIUS);
        for (Entity entity : level.getEntitiesOfClass(Entity.class, box, target -> canPortalTeleport(target, now))) {
            Vec3 oldVelocity = entity.getDeltaMovement();
            double speed = oldVelocity.length();
            // Keep the entity's speed but redirect it out of the exit portal
            Vec3 exitVelocity = speed > 0.001D ? to.forward().scale(speed) : oldVelocity;
            // Exit point is 1.45 blocks along the exit's facing; looking diagonally, that is about
            // 1.03 per axis, still inside the 1.15 pickup half-size, which is why the lock below
            // is needed.
            Vec3 target = to.center().add(to.forward().scale(PORTAL_RADIUS + 0.3D));

            entity.teleportTo(target.x, target.y, target.z);
            entity.setDeltaMovement(exitVelocity);
            // Marks the entity so the new velocity is sent to clients.
            entity.hurtMarked = true;
            TELEPORT_LOCKS.put(entity.getUUID(), now + TELEPORT_LOCK_TICKS);
            burst(level, from.center(), from.dust(), 16);
            burst(level, target, to.dust(), 16);
        }
    }

    private static boolean canPortalTeleport(Entity entity, long now) {
        // Players, including the portals' owner, pass this check like any other entity.
        if (entity == null || entity.isRemoved() || entity.isSpectator())
            return false;
        if (SpamtonProtectionHandler.isAbilityImmune(entity))
            return false;
        Long lockedUntil = TELEPORT_LOCKS.get(entity.getUUID());
        // A deadline equal to now counts as expired, matching the cleanup in the tick handler.
        return lockedUntil == null || lockedUntil <= now;
    }

    private static PortalPoint makePortalPoint(ServerPlayer player, DustParticleOptions color) {
        Vec3 forward = safeLook(player);
        // Center sits 2.15 blocks out from the eyes along the full 3D look, so looking down places
        // it lower; the facing is frozen at placement time.
        Vec3 center = player.getEyePosition().add(forward.scale(PORTAL_RADIUS + 1.0D));
        return new PortalPoint(center, forward, color);
    }

    private static void portalParticles(ServerLevel level, PortalPoint point, DustParticleOptions color, long now) {
        Vec3 forward = point.forward();
        // Crossing the facing with world up gives a sideways axis; looking straight up or down
        // makes it near zero, so world X is used instead.
        Vec3 right = forward.cross(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.lengthSqr() < 0.001D)
            right = new Vec3(1.0D, 0.0D, 0.0D);
        right = right.normalize();
        // right and up are unit vectors perpendicular to the facing, so the ring lies in the
        // portal's plane.
        Vec3 up = right.cross(forward).normalize();

        // Outer ring
        for (int i = 0; i < 24; i++) {
            double angle = Math.PI * 2.0D * i / 24.0D;
            Vec3 pos = point.center().add(right.scale(Math.cos(angle) * PORTAL_RADIUS)).add(up.scale(Math.sin(angle) * PORTAL_RADIUS));
            level.sendParticles(color, pos.x, pos.y, pos.z, 1, 0.015D, 0.015D, 0.015D, 0.0D);
        }

        // Rotating inner spiral
        for (int i = 0; i < 10; i++) {
            // progress runs 0 to 0.9, so the spiral spans 4.5π radians (2.25 turns) and the radius
            // shrinks from about 0.94 to 0.09 blocks.
            double progress = i / 10.0D;
            // Turns 0.28 radians per tick.
            double angle = now * 0.28D + progress * Math.PI * 5.0D;
            double radius = PORTAL_RADIUS * (1.0D - progress) * 0.82D;
            Vec3 pos = point.center().add(right.scale(Math.cos(angle) * radius)).add(up.scale(Math.sin(angle) * radius));
            level.sendParticles(color, pos.x, pos.y, pos.z, 1, 0.01D, 0.01D, 0.01D, 0.0D);
        }
    }

    private static void dimensionalPortal(ServerLevel level, Vec3 pos, DustParticleOptions color, int age) {
        // Drawn a block above the spawn point, as a horizontal ring that spins 0.45 radians per
        // frame.
        Vec3 center = pos.add(0.0D, 1.0D, 0.0D);
        for (int i = 0; i < 28; i++) {
            double angle = age * 0.45D + i * Math.PI * 2.0D / 28.0D;
            // Radius wobbles between 0.77 and 0.93.
            double radius = 0.85D + Math.sin(age * 0.18D + i) * 0.08D;
            level.sendParticles(color, center.x + Math.cos(angle) * radius, center.y + Math.sin(i * 0.45D) * 0.55D,
                    center.z + Math.sin(angle) * radius, 1, 0.02D, 0.02D, 0.02D, 0.0D);
        }
    }

    private static void burst(ServerLevel level, Vec3 pos, DustParticleOptions color, int count) {
        level.sendParticles(color, pos.x, pos.y, pos.z, count, 0.5D, 0.65D, 0.5D, 0.08D);
    }

    private static Vec3 findSideSpot(ServerPlayer player) {
        Vec3 look = safeLook(player);
        // Horizontal vector at a right angle to the look; zero when looking straight up or down,
        // hence the X-axis fallback.
        Vec3 side = new Vec3(-look.z, 0.0D, look.x);
        if (side.lengthSqr() < 0.001D)
            side = new Vec3(1.0D, 0.0D, 0.0D);
        side = side.normalize();

        // Candidates start 2 blocks to the player's side at foot height.
        Vec3 base = player.position().add(side.scale(2.0D));
        // Tried in this order along the look direction, nearest first, giving up to 25 spots with
        // the height steps below.
        double[] forwardOffsets = {0.0D, 0.7D, -0.7D, 1.4D, -1.4D};
        for (double forwardOffset : forwardOffsets) {
            Vec3 forward = new Vec3(look.x, 0.0D, look.z);
            if (forward.lengthSqr() < 0.001D)
                forward = new Vec3(0.0D, 0.0D, 1.0D);
            Vec3 center = base.add(forward.normalize().scale(forwardOffset));
            // Heights 0, +1 and +2 are tried before -1 and -2 at each offset; the first spot that
            // is clear wins.
            for (int yOffset = 0; yOffset <= 2; yOffset++) {
                Vec3 candidate = new Vec3(center.x, player.getY() + yOffset, center.z);
                if (isSafeMobSpot(player, candidate))
                    return candidate;
            }
            for (int yOffset = -1; yOffset >= -2; yOffset--) {
                Vec3 candidate = new Vec3(center.x, player.getY() + yOffset, center.z);
                if (isSafeMobSpot(player, candidate))
                    return candidate;
            }
        }
        return null;
    }

    private static boolean isSafeMobSpot(ServerPlayer player, Vec3 target) {
        // A 0.6 by 1.8 block box with its bottom at the target height must collide with nothing.
        AABB box = new AABB(target.x - 0.3D, target.y, target.z - 0.3D, target.x + 0.3D, target.y + 1.8D, target.z + 0.3D);
        return player.level().noCollision(box);
    }

    private static void dismissOwnedDimensionals(ServerPlayer player, boolean withParticles) {
        if (player == null || player.getServer() == null)
            return;

        // The mapping is removed before the search, so it is gone even if the entity cannot be
        // found.
        UUID mappedUuid = DIMENSIONALS.remove(player.getUUID());
        boolean mappedRemoved = false;

        // Every level is searched because the Dimensional may be in another dimension from its
        // owner.
        for (ServerLevel level : player.getServer().getAllLevels()) {
            if (mappedUuid != null) {
                Entity entity = level.getEntity(mappedUuid);
                // The stored UUID is used only if it still names a Dimensional owned by this
                // player.
                if (entity instanceof DimensionalEntity dimensional && dimensional.isOwnedBy(player)) {
                    if (withParticles) {
                        burst(level, dimensional.position().add(0.0D, 0.9D, 0.0D),
                                DIMENSIONAL_COLORS[RANDOM.nextInt(DIMENSIONAL_COLORS.length)], 100);
                    }
                    dimensional.discard();
                    mappedRemoved = true;
                }
            }

            // Also remove any other Dimensionals owned by this player that are not tracked
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof DimensionalEntity dimensional && dimensional.isOwnedBy(player) && dimensional.isAlive()) {
                    if (withParticles && !mappedRemoved) {
                        burst(level, dimensional.position().add(0.0D, 0.9D, 0.0D),
                                DIMENSIONAL_COLORS[RANDOM.nextInt(DIMENSIONAL_COLORS.length)], 100);
                    }
                    dimensional.discard();
                }
            }
        }
    }

    private static Vec3 safeLook(ServerPlayer player) {
        // A zero look vector would stay zero after normalizing, so the length check falls back to
        // +Z.
        Vec3 look = player.getLookAngle().normalize();
        if (look.lengthSqr() < 0.001D)
            return new Vec3(0.0D, 0.0D, 1.0D);
        return look;
    }

    private static boolean hasPortal(ServerPlayer player) {
        // The ability is gated on an exact match of this value, so any other RiftPower value gives
        // the denial messages.
        return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 14.0D;
    }

    /**
     * Mutable per-player pair and the level both portals belong to.
     */
    private static class PortalState {
        private ServerLevel level;
        private PortalPoint portal1;
        private PortalPoint portal2;
        /**
         * Either 1 or 2, flipped after each placement.
         */
        private int nextPortal = 1;

        private void clear() {
            this.portal1 = null;
            this.portal2 = null;
            this.nextPortal = 1;
        }
    }

    /**
     * Facing is the unit look vector at placement time and sets both the drawn plane and the exit
     * direction.
     */
    private record PortalPoint(Vec3 center, Vec3 forward, DustParticleOptions dust) {
    }
}
