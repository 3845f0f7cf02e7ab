/*
 * Two-step move for players whose RiftPower is 22.0. shoot launches a ShellshotProjectileEntity
 * under an 80-tick cooldown kept in persistent data. hitTarget records a Transition in ACTIVE,
 * keyed by player UUID, and the post-tick handler advances it: from tick 4 it teleports the player
 * behind the target using ShadowPowerProcedure, and at tick 8 it ends. Visual phases 0 (start), 1
 * (teleported) and 2 (end) are broadcast to all players in the dimension.
 */
package net.mcreator.servermod.procedures;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.entity.ShellshotProjectileEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.network.ShellshotVisualMessage;
import net.mcreator.servermod.power.MoveCooldowns;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public final class ShellshotPowerProcedure {
    /**
     * Holds at most one transition per player. While an entry exists, shooting and new hits are
     * refused, and isTeleporting reports true.
     */
    private static final Map<UUID, Transition> ACTIVE = new ConcurrentHashMap<>();
    /**
     * Stored in persistent NBT, where a missing key reads back as 0.
     */
    private static final String COOLDOWN = "servermod_shellshot_cooldown";

    private ShellshotPowerProcedure() {
    }

    public static boolean isTeleporting(ServerPlayer player) {
        return ACTIVE.containsKey(player.getUUID());
    }

    public static void shoot(ServerPlayer player) {
        long now = player.level().getGameTime();
        if (!hasPower(player) || !player.isAlive() || TimePowerProcedure.isEntityFrozen(player)
                || SpinningCounterProcedure.isInputLocked(player) || ACTIVE.containsKey(player.getUUID())
                || MoveCooldowns.active(player, player.getPersistentData().getLong(COOLDOWN))) {
            return;
        }
        // 80 ticks is 4 seconds at 20 ticks per second.
        player.getPersistentData().putLong(COOLDOWN, now + 80L);
        player.level().addFreshEntity(new ShellshotProjectileEntity(player.level(), player));
    }

    public static void hitTarget(ServerPlayer player, LivingEntity target) {
        // When MoveCooldowns.bypass is true for the player, no transition ever starts.
        if (MoveCooldowns.bypass(player) || !hasPower(player) || !player.isAlive()
                || SpinningCounterProcedure.isInputLocked(player) || ACTIVE.containsKey(player.getUUID())
                || player.level() != target.level()) {
            return;
        }

        // This only rejects hits early; the spot actually used is recomputed at teleport time,
        // because the target can move in between.
        Vec3 spot = ShadowPowerProcedure.findBehindSpot(player, target);
        if (spot == null) {
            player.displayClientMessage(Component.literal("No safe space behind that target."), true);
            return;
        }

        ACTIVE.put(player.getUUID(), new Transition(target, player.level().getGameTime()));
        sendVisual(player, 0);
    }

    @SubscribeEvent
    public static void onTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        Transition transition = ACTIVE.get(player.getUUID());
        if (transition == null) {
            return;
        }
        // Ends on death, loss of the power or a dimension change, still sending phase 2 so clients
        // stop the visual.
        if (!player.isAlive() || !hasPower(player) || player.level() != transition.target.level()) {
            finish(player);
            return;
        }

        long age = player.level().getGameTime() - transition.started;
        // The teleported flag limits the teleport to once per transition. For example, a
        // transition started at tick 500 teleports at 504 and finishes at 508.
        if (!transition.teleported && age >= 4L) {
            Vec3 spot = transition.target.isAlive()
                    ? ShadowPowerProcedure.findBehindSpot(player, transition.target)
                    : null;
            if (spot == null) {
                finish(player);
                return;
            }
            player.teleportTo(spot.x, spot.y, spot.z);
            ShadowPowerProcedure.lookAt(player, transition.target);
            player.setDeltaMovement(Vec3.ZERO);
            player.resetFallDistance();
            player.hurtMarked = true;
            transition.teleported = true;
            sendVisual(player, 1);
        }
        if (age >= 8L) {
            finish(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Logout drops the entry without sending a visual, since the player is leaving.
        ACTIVE.remove(event.getEntity().getUUID());
    }

    private static void finish(ServerPlayer player) {
        ACTIVE.remove(player.getUUID());
        sendVisual(player, 2);
    }

    private static void sendVisual(ServerPlayer player, int phase) {
        PacketDistributor.sendToPlayersInDimension(player.serverLevel(),
                new ShellshotVisualMessage(player.getUUID(), phase), new CustomPacketPayload[0]);
    }

    private static boolean hasPower(ServerPlayer player) {
        return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 22.0;
    }

    /**
     * Keeps the target entity itself, not its id, for the few ticks the transition lasts.
     */
    private static final class Transition {
        final LivingEntity target;
        final long started;
        boolean teleported;

        Transition(LivingEntity target, long started) {
            this.target = target;
            this.started = started;
        }
    }
}
