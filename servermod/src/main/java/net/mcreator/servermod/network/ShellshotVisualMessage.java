/*
 * Carries a player UUID and an integer phase from the server to the client. On the client, handle
 * queues ShellshotClientVisuals.start with both values on the main thread. register hands TYPE,
 * STREAM_CODEC and the handler to ServermodMod.addNetworkMessage during common setup.
 */
package net.mcreator.servermod.network;

import java.util.UUID;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.ShellshotClientVisuals;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record ShellshotVisualMessage(UUID playerId, int phase) implements CustomPacketPayload {
    public static final Type<ShellshotVisualMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "shellshot_visual"));
    /**
     * The UUID is written before the int, and the reader takes them back in that same order;
     * changing the order on only one side would misread every packet.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShellshotVisualMessage> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> {
                buf.writeUUID(msg.playerId);
                buf.writeInt(msg.phase);
            },
            buf -> new ShellshotVisualMessage(buf.readUUID(), buf.readInt())
    );

    @Override
    public Type<ShellshotVisualMessage> type() {
        return TYPE;
    }

    public static void handle(ShellshotVisualMessage message, IPayloadContext context) {
        // A copy arriving in the server-bound direction is dropped without effect.
        if (context.flow() == PacketFlow.CLIENTBOUND) {
            // enqueueWork moves the call off the network thread, so start runs on the client's
            // main thread.
            context.enqueueWork(() -> ShellshotClientVisuals.start(message.playerId, message.phase));
        }
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC,
                (message, context) -> handle(message, context));
    }
}
