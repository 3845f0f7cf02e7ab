/*
 * Carries five ints from the server to the client: status, resultColor, bet, payout and
 * kromerRemaining. handleData passes the whole record to SlotMachineScreen.receiveResult on the
 * client's main thread, so the screen reads the fields itself. An error there disconnects with its
 * message. registerMessage adds the type, codec and handler during common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.SlotMachineScreen;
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
public record SlotMachineResultMessage(int status, int resultColor, int bet, int payout, int kromerRemaining) implements CustomPacketPayload {
	public static final Type<SlotMachineResultMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "slot_machine_result"));
	/**
	 * All five are written as fixed four-byte ints in component order, and the reader fills the
	 * constructor in the same order. Because every field has the same type, a mismatch would not
	 * fail; it would silently swap values such as bet and payout.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SlotMachineResultMessage> STREAM_CODEC = StreamCodec.of(
			(RegistryFriendlyByteBuf buffer, SlotMachineResultMessage message) -> {
				buffer.writeInt(message.status);
				buffer.writeInt(message.resultColor);
				buffer.writeInt(message.bet);
				buffer.writeInt(message.payout);
				buffer.writeInt(message.kromerRemaining);
			},
			(RegistryFriendlyByteBuf buffer) -> new SlotMachineResultMessage(
					buffer.readInt(),
					buffer.readInt(),
					buffer.readInt(),
					buffer.readInt(),
					buffer.readInt()
			)
	);

	@Override
	public Type<SlotMachineResultMessage> type() {
		return TYPE;
	}

	public static void handleData(final SlotMachineResultMessage message, final IPayloadContext context) {
		// The message is ignored when it arrives travelling toward the server.
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			context.enqueueWork(() -> SlotMachineScreen.receiveResult(message)).exceptionally(error -> {
				// If receiveResult throws, the connection is closed, with the error message as the
				// reason.
				context.connection().disconnect(Component.literal(error.getMessage()));
				return null;
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, SlotMachineResultMessage::handleData);
	}
}
