/*
 * Sends the local player's race id from the server to the client. The codec writes and reads one
 * int. For clientbound packets only, handleData passes it to RaceClientHandler.setLocalRace on the
 * client's main thread, and registerMessage registers type, codec and handler during common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.RaceClientHandler;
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
public record RaceSyncMessage(int raceId) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<RaceSyncMessage> TYPE = new CustomPacketPayload.Type<>(
			ResourceLocation.fromNamespaceAndPath("servermod", "race_sync"));
	/**
	 * The id travels as a fixed 4-byte int rather than a VarInt, so every int value, negatives
	 * included, round-trips unchanged in exactly four bytes.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, RaceSyncMessage> STREAM_CODEC = StreamCodec
			.of((buf, msg) -> buf.writeInt(msg.raceId), buf -> new RaceSyncMessage(buf.readInt()));

	@Override
	public CustomPacketPayload.Type<RaceSyncMessage> type() {
		return TYPE;
	}

	public static void handleData(final RaceSyncMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			// The int is passed on exactly as received, with no range check here; what each value
			// means and how unknown ones are handled rests with setLocalRace. Failures disconnect
			// with the exception message.
			context.enqueueWork(() -> RaceClientHandler.setLocalRace(message.raceId)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, RaceSyncMessage::handleData);
	}
}
