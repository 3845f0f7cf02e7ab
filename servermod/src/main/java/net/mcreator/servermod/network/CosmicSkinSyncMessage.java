/*
 * Tells clients whether a given player's cosmic skin is on, as a UUID and a boolean. Each message
 * is passed to CosmicSkinClient.update on the client's main thread.
 */
package net.mcreator.servermod.network;

import java.util.UUID;

import net.mcreator.servermod.client.CosmicSkinClient;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record CosmicSkinSyncMessage(UUID playerId, boolean enabled) implements CustomPacketPayload {
	public static final Type<CosmicSkinSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "cosmic_skin_sync"));
	public static final StreamCodec<RegistryFriendlyByteBuf, CosmicSkinSyncMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		// The UUID is written first, then the boolean. The decoder reads them in that same order.
		buffer.writeUUID(message.playerId());
		buffer.writeBoolean(message.enabled());
	}, buffer -> new CosmicSkinSyncMessage(buffer.readUUID(), buffer.readBoolean()));

	@Override
	public Type<CosmicSkinSyncMessage> type() {
		return TYPE;
	}

	/**
	 * This registers directly on RegisterPayloadHandlersEvent under the servermod namespace, not
	 * through ServermodMod.addNetworkMessage during common setup as the other messages here do.
	 */
	@SubscribeEvent
	public static void register(RegisterPayloadHandlersEvent event) {
		// playToClient declares the payload clientbound only, so this handler has no flow check of
		// its own.
		event.registrar("servermod").playToClient(TYPE, STREAM_CODEC, (message, context) -> {
			context.enqueueWork(() -> CosmicSkinClient.update(message));
		});
	}
}
