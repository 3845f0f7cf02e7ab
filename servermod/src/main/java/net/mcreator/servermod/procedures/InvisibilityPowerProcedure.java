/*
 * Lets a player whose RiftPower is 5.0 toggle a lasting, particle-free invisibility on and off,
 * with the on/off state kept in the synced InvisibilityPowerActive variable. The toggle applies or
 * removes the effect. While the toggle is on, the tick handler keeps reapplying the effect, and it
 * hands cleanup to RiftPowerHelper once the power changes.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.RiftPowerHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class InvisibilityPowerProcedure {
    /**
     * Long enough that the effect does not run out during play, and the periodic refresh restarts
     * it anyway.
     */
    private static final int INVISIBILITY_DURATION_TICKS = 999999999;
    /**
     * Reapplication interval: while the toggle is on, a removed effect comes back within at most
     * 40 ticks.
     */
    private static final int INVISIBILITY_REFRESH_TICKS = 40;

    public static void toggle(Entity entity) {
        if (!(entity instanceof ServerPlayer player))
            return;
        if (player.level().isClientSide())
            return;
        ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
        if (variables.RiftPower != 5.0) {
            player.displayClientMessage(Component.literal("You need Invisibility to use Invisibility Toggle."), true);
            return;
        }

        // Any non-zero value counts as on, and the flag is written back as exactly 0.0 or 1.0.
        if (variables.InvisibilityPowerActive != 0.0) {
            player.removeEffect(MobEffects.INVISIBILITY);
            variables.InvisibilityPowerActive = 0.0;
        } else {
            applyNoParticleInvisibility(player);
            variables.InvisibilityPowerActive = 1.0;
        }
        // Sends the flipped flag to the client.
        variables.syncPlayerVariables(player);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
        if (variables.RiftPower == 5.0) {
            // tickCount % 40 == 0 fires on ticks 0, 40, 80 and so on of the player entity.
            if (variables.InvisibilityPowerActive != 0.0 && player.tickCount % INVISIBILITY_REFRESH_TICKS == 0)
                applyNoParticleInvisibility(player);
        } else if (variables.InvisibilityPowerActive != 0.0)
            RiftPowerHelper.clearInvisibilityPower(player);
    }

    private static void applyNoParticleInvisibility(ServerPlayer player) {
        // Amplifier 0, with ambient, visible and showIcon all false, so neither particles nor an
        // effect icon are shown.
        player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, INVISIBILITY_DURATION_TICKS, 0, false, false, false));
    }
}
