/*
 * Carries a client's click on an accessory slot to the server as two ints, the slot id and the
 * button. The server then runs AccessorySlotHandler.handleClick for the sending player on its main
 * thread. The payload type, codec and handler are handed to ServermodMod.addNetworkMessage during
 * common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.inventory.AccessorySlotHandler;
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
public record AccessorySlotClickMessage(int slotId, int button) implements CustomPacketPayload {
	public static final Type<AccessorySlotClickMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "accessory_slot_click"));
	/**
	 * Fields go out and come back in the same order, slotId then button, each as a fixed 4-byte
	 * int. Reordering either side breaks decoding.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, AccessorySlotClickMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		buffer.writeInt(message.slotId);
		buffer.writeInt(message.button);
	}, buffer -> new AccessorySlotClickMessage(buffer.readInt(), buffer.readInt()));

	@Override
	public Type<AccessorySlotClickMessage> type() {
		return TYPE;
	}

	public static void handleData(final AccessorySlotClickMessage message, final IPayloadContext context) {
		// Packets received clientbound are ignored, so only a client's request triggers a click.
		if (context.flow() == PacketFlow.SERVERBOUND) {
			// enqueueWork moves the call onto the main server thread. If handleClick throws, the
			// exception's message becomes the disconnect reason the sender sees.
			context.enqueueWork(() -> AccessorySlotHandler.handleClick(context.player(), message.slotId, message.button)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, AccessorySlotClickMessage::handleData);
	}
}
