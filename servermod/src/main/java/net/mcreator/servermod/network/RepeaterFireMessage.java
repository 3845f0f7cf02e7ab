/*
 * Lets the client ask the server to fire a repeater, with no data in the packet. Which item is
 * fired is left to RepeaterItem.tryFireStored, given only the sending player. The call runs as
 * queued server work, not on the thread that received the packet. Any exception it throws
 * disconnects the player with that message. The payload type is registered at common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.item.RepeaterItem;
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
 * Sent by the client when the player left-clicks air with a repeater; the server fires what the
 * main-hand repeater holds.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record RepeaterFireMessage() implements CustomPacketPayload {
	/**
	 * The id servermod:repeater_fire names this payload on the network; no other payload of the
	 * mod may reuse it.
	 */
	public static final Type<RepeaterFireMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "repeater_fire"));
	/**
	 * The encoder lambda is empty on purpose, since the record has no fields to write.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, RepeaterFireMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
	}, buffer -> new RepeaterFireMessage());

	@Override
	public Type<RepeaterFireMessage> type() {
		return TYPE;
	}

	/**
	 * Firing goes through enqueueWork so that tryFireStored runs as scheduled server work rather
	 * than during packet decoding.
	 */
	public static void handleData(final RepeaterFireMessage message, final IPayloadContext context) {
		// Dropped unless serverbound and sent by a ServerPlayer.
		if (context.flow() == PacketFlow.SERVERBOUND && context.player() instanceof ServerPlayer player)
			context.enqueueWork(() -> RepeaterItem.tryFireStored(player)).exceptionally(e -> {
				// If firing throws, the sender's connection is closed with the exception's
				// message.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, RepeaterFireMessage::handleData);
	}
}
