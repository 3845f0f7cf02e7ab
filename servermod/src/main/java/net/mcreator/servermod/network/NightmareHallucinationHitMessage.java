/*
 * Reports from a client that it hit a hallucination, identified only by its UUID, so the server
 * can act on the hit. The codec writes and reads that single UUID. handleData accepts the packet
 * only when it travels to the server from a ServerPlayer and queues
 * NightmarePowerProcedure.handleHallucinationHit on the main thread, and registerMessage registers
 * type, codec and handler during common setup.
 */
package net.mcreator.servermod.network;

import java.util.UUID;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.procedures.NightmarePowerProcedure;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record NightmareHallucinationHitMessage(UUID hallucinationId) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<NightmareHallucinationHitMessage> TYPE = new CustomPacketPayload.Type<>(
			ResourceLocation.fromNamespaceAndPath("servermod", "nightmare_hallucination_hit"));
	public static final StreamCodec<RegistryFriendlyByteBuf, NightmareHallucinationHitMessage> STREAM_CODEC = StreamCodec
			.of((buffer, msg) -> buffer.writeUUID(msg.hallucinationId),
					buffer -> new NightmareHallucinationHitMessage(buffer.readUUID()));

	@Override
	public CustomPacketPayload.Type<NightmareHallucinationHitMessage> type() {
		return TYPE;
	}

	public static void handleData(final NightmareHallucinationHitMessage message, final IPayloadContext context) {
		// The instanceof pattern both checks and binds the sender; packets flowing clientbound or
		// lacking a ServerPlayer are dropped silently.
		if (context.flow() == PacketFlow.SERVERBOUND && context.player() instanceof ServerPlayer player) {
			// The player passed on is the connection's sender, not an id taken from the payload,
			// so the hit is credited to whoever sent it. Any exception in the queued work
			// disconnects that sender with the exception's message.
			context.enqueueWork(() -> NightmarePowerProcedure.handleHallucinationHit(player,
					message.hallucinationId)).exceptionally(e -> {
						context.connection().disconnect(Component.literal(e.getMessage()));
						return null;
					});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, NightmareHallucinationHitMessage::handleData);
	}
}
