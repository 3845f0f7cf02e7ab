/*
 * Carries a timed visual effect for one player from the server to the client. STREAM_CODEC writes
 * the five record fields to the buffer in a fixed order and reads them back in that same order.
 * handleData then passes them to MetamorphosisClientVisuals.activate on the client's main thread,
 * and registerMessage hands TYPE, the codec and the handler to ServermodMod.addNetworkMessage
 * during common setup.
 */
package net.mcreator.servermod.network;

import java.util.UUID;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.MetamorphosisClientVisuals;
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
public record MetamorphosisVisualMessage(UUID playerId, int durationTicks, double directionX, double directionY,
		double directionZ) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<MetamorphosisVisualMessage> TYPE = new CustomPacketPayload.Type<>(
			ResourceLocation.fromNamespaceAndPath("servermod", "metamorphosis_visual"));
	/**
	 * The writer and reader must list the fields in the same order and widths: a 16-byte UUID, a
	 * 4-byte int, then three 8-byte doubles, 44 bytes in all. Swapping two lines on only one side
	 * would shift every value read after them.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, MetamorphosisVisualMessage> STREAM_CODEC = StreamCodec.of(
			(buffer, msg) -> {
				buffer.writeUUID(msg.playerId);
				buffer.writeInt(msg.durationTicks);
				buffer.writeDouble(msg.directionX);
				buffer.writeDouble(msg.directionY);
				buffer.writeDouble(msg.directionZ);
			},
			buffer -> new MetamorphosisVisualMessage(buffer.readUUID(), buffer.readInt(), buffer.readDouble(),
					buffer.readDouble(), buffer.readDouble()));

	@Override
	public CustomPacketPayload.Type<MetamorphosisVisualMessage> type() {
		return TYPE;
	}

	public static void handleData(final MetamorphosisVisualMessage message, final IPayloadContext context) {
		// Only clientbound packets act; a copy that arrives at the server does nothing.
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			// enqueueWork moves the activation off the network thread onto the main thread. If the
			// queued task throws, the exceptionally branch drops the connection with the exception
			// message as the reason and returns null to complete the future.
			context.enqueueWork(() -> MetamorphosisClientVisuals.activate(message.playerId, message.durationTicks,
					message.directionX, message.directionY,
					message.directionZ)).exceptionally(e -> {
						context.connection().disconnect(Component.literal(e.getMessage()));
						return null;
					});
		}
	}

	/**
	 * The MOD-bus subscriber annotation on the record makes this run on FMLCommonSetupEvent.
	 */
	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, MetamorphosisVisualMessage::handleData);
	}
}
