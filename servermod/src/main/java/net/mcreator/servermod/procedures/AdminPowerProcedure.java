/*
 * Teleports a player whose RiftPower is 12 to a randomly chosen other player on the server who is
 * alive and not a spectator. The player takes on the target's level, position, facing and motion.
 * Anyone without that power gets an action-bar message and is not moved.
 */
package net.mcreator.servermod.procedures;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class AdminPowerProcedure {

    /**
     * Non-server entities return silently. Refusals and results are shown on the action bar
     * because the second argument is true.
     */
    public static void randomPlayerTeleport(Entity entity) {
        if (!(entity instanceof ServerPlayer player)) {
            return;
        }
        if (((ServermodModVariables.PlayerVariables) player.getData(ServermodModVariables.PLAYER_VARIABLES)).RiftPower != 12.0) {
            player.displayClientMessage(Component.literal("You need Admin to use Random Player TP."), true);
            return;
        }

        List<ServerPlayer> possible = new ArrayList<>();
        for (ServerPlayer candidate : player.server.getPlayerList().getPlayers()) {
            if (candidate != player && candidate.isAlive() && !candidate.isSpectator()) {
                possible.add(candidate);
            }
        }

        if (possible.isEmpty()) {
            player.displayClientMessage(Component.literal("No other players online."), true);
            return;
        }

        // This line is only reached with at least one candidate, so nextInt gets a positive bound;
        // three candidates give an index from 0 to 2.
        ServerPlayer target = possible.get(player.getRandom().nextInt(possible.size()));
        player.teleportTo(target.serverLevel(), target.getX(), target.getY(), target.getZ(), target.getYRot(), target.getXRot());
        // Clearing fall distance stops any fall built up before the jump from being applied at the
        // destination. Setting hurtMarked makes the server send the copied velocity to the client.
        player.resetFallDistance();
        player.setDeltaMovement(target.getDeltaMovement());
        player.hurtMarked = true;
        player.displayClientMessage(Component.literal("Teleported to " + target.getGameProfile().getName() + ".").withStyle(ChatFormatting.GRAY), true);
    }
}
