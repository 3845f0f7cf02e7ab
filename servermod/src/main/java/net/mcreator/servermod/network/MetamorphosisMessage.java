/*
 * Signals a key press with a record that holds nothing, so encoding writes no bytes and decoding
 * only constructs an instance. The handler filters for serverbound traffic from a ServerPlayer. It
 * then runs MetamorphosisKeyPressedProcedure for that player through the context's work queue. An
 * exception in that work disconnects the player with the exception's message. The payload is
 * registered at common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.procedures.MetamorphosisKeyPressedProcedure;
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
 * Sent by the client when the Metamorphosis key is pressed; runs MetamorphosisKeyPressedProcedure for the sender.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record MetamorphosisMessage() implements CustomPacketPayload {
	/**
	 * Registered under servermod:key_metamorphosis; this id is what ties incoming bytes to this
	 * record and its handler.
	 */
	public static final Type<MetamorphosisMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "key_metamorphosis"));
	public static final StreamCodec<RegistryFriendlyByteBuf, MetamorphosisMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
	}, buffer -> new MetamorphosisMessage());

	@Override
	public Type<MetamorphosisMessage> type() {
		return TYPE;
	}

	public static void handleData(final MetamorphosisMessage message, final IPayloadContext context) {
		// The pattern match both tests the sender's type and binds it for the queued lambda.
		if (context.flow() == PacketFlow.SERVERBOUND && context.player() instanceof ServerPlayer player)
			context.enqueueWork(() -> MetamorphosisKeyPressedProcedure.execute(player)).exceptionally(e -> {
				// Work that throws disconnects the sender; the null return ends the exceptional
				// chain.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
	}

	/**
	 * Hooked to FMLCommonSetupEvent on the mod bus; it passes TYPE, STREAM_CODEC and handleData to
	 * ServermodMod.addNetworkMessage.
	 */
	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, MetamorphosisMessage::handleData);
	}
}
