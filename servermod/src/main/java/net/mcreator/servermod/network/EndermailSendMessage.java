/*
 * Sends the recipient a client chose in an Endermail menu to the server. The server calls the
 * menu's sendTo for that target only if the sender still has that exact menu open. The payload is
 * registered through ServermodMod.addNetworkMessage during common setup.
 */
package net.mcreator.servermod.network;

import java.util.UUID;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.endermail.EndermailMenu;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record EndermailSendMessage(int containerId, UUID targetId) implements CustomPacketPayload {
	public static final Type<EndermailSendMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "endermail_send"));
	public static final StreamCodec<RegistryFriendlyByteBuf, EndermailSendMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		// The container id goes out as a VarInt, then the target UUID. The decoder reads them in
		// the same order.
		buffer.writeVarInt(message.containerId());
		buffer.writeUUID(message.targetId());
	}, buffer -> new EndermailSendMessage(buffer.readVarInt(), buffer.readUUID()));

	@Override
	public Type<EndermailSendMessage> type() {
		return TYPE;
	}

	public static void handleData(final EndermailSendMessage message, final IPayloadContext context) {
		// Packets received clientbound are ignored.
		if (context.flow() != PacketFlow.SERVERBOUND)
			return;
		if (context.player() instanceof ServerPlayer player) {
			context.enqueueWork(() -> {
				// This is read on the server thread inside the queued task, so the check sees the
				// menu as it is when the work runs, not when the packet arrived.
				AbstractContainerMenu current = player.containerMenu;
				// Both the menu type and the container id must match. A stale packet is ignored,
				// for example id 5 arriving after the player closed that menu and opened another
				// with id 6, or one arriving when a different menu type is open.
				if (current instanceof EndermailMenu menu && menu.containerId == message.containerId())
					menu.sendTo(player, message.targetId());
			}).exceptionally(error -> {
				// An exception from sendTo disconnects the player, with the exception's message as
				// the reason.
				context.connection().disconnect(Component.literal(error.getMessage()));
				return null;
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, EndermailSendMessage::handleData);
	}
}
