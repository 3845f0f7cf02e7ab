/*
 * Tells the client to switch puppet-control input on or off. The codec carries a single boolean.
 * For clientbound packets only, handleData applies it through PuppetControlClientInput.setActive
 * on the client's main thread, and registerMessage registers type, codec and handler during common
 * setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.PuppetControlClientInput;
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
public record PuppetControlStateMessage(boolean active) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<PuppetControlStateMessage> TYPE = new CustomPacketPayload.Type<>(
			ResourceLocation.fromNamespaceAndPath("servermod", "puppet_control_state"));

	/**
	 * One byte on the wire: writeBoolean and readBoolean pair up, so the client gets exactly the
	 * flag the server wrote.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PuppetControlStateMessage> STREAM_CODEC = StreamCodec
			.of((buffer, msg) -> buffer.writeBoolean(msg.active),
					buffer -> new PuppetControlStateMessage(buffer.readBoolean()));

	@Override
	public CustomPacketPayload.Type<PuppetControlStateMessage> type() {
		return TYPE;
	}

	public static void handleData(final PuppetControlStateMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			// The state change goes through enqueueWork so it happens on the main thread rather
			// than the network thread. If it throws, the connection is dropped with the exception
			// message as the reason.
			context.enqueueWork(() -> PuppetControlClientInput.setActive(message.active)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, PuppetControlStateMessage::handleData);
	}
}
