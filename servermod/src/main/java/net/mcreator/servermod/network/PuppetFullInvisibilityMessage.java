/*
 * Tells the client whether a given player should be fully hidden. The codec writes the player UUID
 * and then the hidden flag, and the reader takes them back in that order. handleData, for
 * clientbound packets only, queues PuppetFullInvisibilityClient.setHidden with both values on the
 * main thread, and registerMessage registers type, codec and handler during common setup.
 */
package net.mcreator.servermod.network;

import java.util.UUID;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.PuppetFullInvisibilityClient;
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
public record PuppetFullInvisibilityMessage(UUID playerId, boolean hidden) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<PuppetFullInvisibilityMessage> TYPE = new CustomPacketPayload.Type<>(
			ResourceLocation.fromNamespaceAndPath("servermod", "puppet_full_invisibility"));
	/**
	 * The UUID comes first on both sides, 16 bytes of id followed by one byte of flag, 17 bytes
	 * per message.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PuppetFullInvisibilityMessage> STREAM_CODEC = StreamCodec
			.of((buffer, msg) -> {
				buffer.writeUUID(msg.playerId);
				buffer.writeBoolean(msg.hidden);
			}, buffer -> new PuppetFullInvisibilityMessage(buffer.readUUID(), buffer.readBoolean()));

	@Override
	public CustomPacketPayload.Type<PuppetFullInvisibilityMessage> type() {
		return TYPE;
	}

	public static void handleData(final PuppetFullInvisibilityMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			// Each message sets the state of exactly one player, so changing several players takes
			// one message per player. A throw in setHidden disconnects with the exception message.
			context.enqueueWork(() -> PuppetFullInvisibilityClient.setHidden(message.playerId, message.hidden))
					.exceptionally(e -> {
						context.connection().disconnect(Component.literal(e.getMessage()));
						return null;
					});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, PuppetFullInvisibilityMessage::handleData);
	}
}
