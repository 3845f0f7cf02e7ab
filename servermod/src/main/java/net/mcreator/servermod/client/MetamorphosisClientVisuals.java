/*
 * Replaces a player's normal model with an animated Modelmeta model for a set number of ticks
 * after activate is called with that player's UUID. activate stores, for each player, an end game
 * tick and a normalized direction. On each player render, getActiveState first prunes expired
 * entries. If the player's entry is still live, the vanilla render is cancelled and the model is
 * drawn twice along the stored direction: once as a translucent red glow and once as a normally
 * lit cutout. The model is baked on first use and reused after that.
 */
package net.mcreator.servermod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.mcreator.servermod.client.model.Modelmeta;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

@EventBusSubscriber(Dist.CLIENT)
public class MetamorphosisClientVisuals {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/entity/modelmeta.png");
    /**
     * Keyed by player UUID. A second activate for the same player replaces the earlier end tick
     * and direction.
     */
    private static final Map<UUID, VisualState> ACTIVE_UNTIL = new HashMap<>();

    private static Modelmeta<?> model;

    public static void activate(UUID playerId, int durationTicks, double directionX, double directionY, double directionZ) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return;
        }
        Vec3 direction = new Vec3(directionX, directionY, directionZ);
        // A near-zero vector has no usable direction, so it falls back to +Z before normalizing.
        if (direction.lengthSqr() < 1.0E-3D) {
            direction = new Vec3(0, 0, 1);
        }
        ACTIVE_UNTIL.put(playerId, new VisualState(minecraft.level.getGameTime() + durationTicks, direction.normalize()));
    }

    private static VisualState getActiveState(Player player) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            return null;
        }

        long now = minecraft.level.getGameTime();
        // Drop every expired entry, not just the one for this player.
        Iterator<Map.Entry<UUID, VisualState>> iterator = ACTIVE_UNTIL.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().endTick() <= now) {
                iterator.remove();
            }
        }

        VisualState state = ACTIVE_UNTIL.get(player.getUUID());
        // An entry is live only while the game time is below its end tick. One activated at 1000
        // for 20 ticks shows from time 1000 through 1019.
        return state != null && state.endTick() > now ? state : null;
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        VisualState state = getActiveState(player);
        if (state == null) {
            return;
        }

        // Cancelling the Pre event stops the vanilla player model from being drawn, so only the
        // model below appears.
        event.setCanceled(true);
        if (model == null) {
            model = new Modelmeta<>(Minecraft.getInstance().getEntityModels().bakeLayer(Modelmeta.LAYER_LOCATION));
        }

        PoseStack poseStack = event.getPoseStack();
        poseStack.pushPose();
        Vec3 direction = state.direction();
        // Yaw is the heading around the vertical axis, taken from x and z, and pitch is the
        // elevation above the horizontal. A direction of (1,0,0) gives yaw 90 and pitch 0.
        float yaw = (float) Math.toDegrees(Math.atan2(direction.x, direction.z));
        float pitch = (float) Math.toDegrees(Math.atan2(direction.y, Math.sqrt(direction.x * direction.x + direction.z * direction.z)));
        poseStack.translate(0.0F, 0.85F, 0.0F);
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
        poseStack.mulPose(Axis.XP.rotationDegrees(-pitch));
        // Pose operations compose in order, so the 0.85 lift, the yaw, the pitch, the fixed -90
        // degree X tilt and the 0.55 scale must keep this sequence to produce the same final
        // placement.
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        poseStack.scale(0.55F, 0.55F, 0.55F);
        poseStack.translate(0.0F, 0.05F, 0.0F);

        float ageInTicks = (float) player.tickCount + event.getPartialTick();

        // The glow pass ignores world light by using full brightness and tints the texture through
        // the colour argument 0x88FF2222, which is a semi-transparent red in ARGB.
        VertexConsumer glowConsumer = event.getMultiBufferSource().getBuffer(RenderType.entityTranslucentEmissive(TEXTURE));
        // No entity or limb motion is passed, so the animation is driven only by the player's tick
        // count plus the partial tick.
        model.setupAnim(null, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
        model.renderToBuffer(poseStack, glowConsumer, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0x88FF2222);

        VertexConsumer consumer = event.getMultiBufferSource().getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        model.setupAnim(null, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
        // The second pass uses the event's packed light and an untinted colour, so this copy is
        // lit like the surrounding world.
        model.renderToBuffer(poseStack, consumer, event.getPackedLight(), OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        poseStack.popPose();
    }

    private record VisualState(long endTick, Vec3 direction) {
    }
}
