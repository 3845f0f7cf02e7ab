/*
 * A fieldless key-press payload: the codec writes nothing, and reading always yields a new empty
 * record. On the server the handler accepts only serverbound packets from a ServerPlayer. It
 * queues DevilsKnifeKeyPressedProcedure for that player as server work, and a thrown exception
 * disconnects the player with its message. The type is registered during common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.procedures.DevilsKnifeKeyPressedProcedure;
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
 * Sent by the client when the DevilsKnife key is pressed; runs DevilsKnifeKeyPressedProcedure for the sender.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record DevilsKnifeMessage() implements CustomPacketPayload {
	/**
	 * The id servermod:key_devils_knife has to be distinct from every other payload of the mod, or
	 * the two would collide.
	 */
	public static final Type<DevilsKnifeMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "key_devils_knife"));
	public static final StreamCodec<RegistryFriendlyByteBuf, DevilsKnifeMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
	}, buffer -> new DevilsKnifeMessage());

	@Override
	public Type<DevilsKnifeMessage> type() {
		return TYPE;
	}

	public static void handleData(final DevilsKnifeMessage message, final IPayloadContext context) {
		// Both conditions must hold; any other packet is ignored without a response.
		if (context.flow() == PacketFlow.SERVERBOUND && context.player() instanceof ServerPlayer player)
			context.enqueueWork(() -> DevilsKnifeKeyPressedProcedure.execute(player)).exceptionally(e -> {
				// Exceptions from the queued procedure surface here and cost the sender the
				// connection.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
	}

	/**
	 * Common setup fires once, so the payload is registered once, with this class's codec and
	 * handler.
	 */
	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, DevilsKnifeMessage::handleData);
	}
}
