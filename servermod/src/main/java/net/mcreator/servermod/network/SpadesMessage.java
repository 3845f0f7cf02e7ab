/*
 * An empty payload that tells the server a key was pressed. Encoding writes no bytes, and decoding
 * creates a new record each time. The handler keeps only serverbound packets from a ServerPlayer.
 * It queues SpadesKeyPressedProcedure for that player on the context's work queue. A thrown
 * exception closes the sender's connection with the exception text. The type is registered at
 * common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.procedures.SpadesKeyPressedProcedure;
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

/**
 * Sent by the client when the Spades key is pressed; runs SpadesKeyPressedProcedure for the sender.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record SpadesMessage() implements CustomPacketPayload {
	/**
	 * servermod:key_spades must not be shared with another payload type of the mod.
	 */
	public static final Type<SpadesMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "key_spades"));
	public static final StreamCodec<RegistryFriendlyByteBuf, SpadesMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
	}, buffer -> new SpadesMessage());

	@Override
	public Type<SpadesMessage> type() {
		return TYPE;
	}

	public static void handleData(final SpadesMessage message, final IPayloadContext context) {
		// A clientbound or player-less packet does nothing at all.
		if (context.flow() == PacketFlow.SERVERBOUND && context.player() instanceof ServerPlayer player)
			context.enqueueWork(() -> SpadesKeyPressedProcedure.execute(player)).exceptionally(e -> {
				// The sender is disconnected when the queued procedure fails.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
	}

	/**
	 * Passes the three pieces the network layer needs, the id, the codec and the handler, during
	 * common setup.
	 */
	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, SpadesMessage::handleData);
	}
}
