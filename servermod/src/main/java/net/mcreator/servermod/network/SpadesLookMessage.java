/*
 * Lets the server set the local player's view direction. A yaw and pitch pair of floats goes to
 * the client, where handleData writes them onto the player with setYRot and setXRot on the main
 * thread. An exception in that work disconnects with its message. registerMessage adds the type,
 * codec and handler at common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record SpadesLookMessage(float yaw, float pitch) implements CustomPacketPayload {
    public static final Type<SpadesLookMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "spades_look"));
    /**
     * Yaw is written before pitch and read back in that order; the values are applied exactly as
     * given, with no clamping.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpadesLookMessage> STREAM_CODEC = StreamCodec.of(
            (RegistryFriendlyByteBuf buffer, SpadesLookMessage message) -> {
                buffer.writeFloat(message.yaw);
                buffer.writeFloat(message.pitch);
            },
            (RegistryFriendlyByteBuf buffer) -> new SpadesLookMessage(buffer.readFloat(), buffer.readFloat())
    );

    @Override
    public Type<SpadesLookMessage> type() {
        return TYPE;
    }

    public static void handleData(final SpadesLookMessage message, final IPayloadContext context) {
        // Server-bound copies are ignored.
        if (context.flow() == PacketFlow.CLIENTBOUND) {
            context.enqueueWork(() -> {
                // When there is no local player, for example before a world is joined, the message
                // is dropped without effect.
                if (Minecraft.getInstance().player != null) {
                    // Yaw goes to the Y rotation and pitch to the X rotation, so the client's view
                    // turns to the server's angles.
                    Minecraft.getInstance().player.setYRot(message.yaw);
                    Minecraft.getInstance().player.setXRot(message.pitch);
                }
            }).exceptionally(e -> {
                context.connection().disconnect(Component.literal(e.getMessage()));
                return null;
            });
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, SpadesLookMessage::handleData);
    }
}
