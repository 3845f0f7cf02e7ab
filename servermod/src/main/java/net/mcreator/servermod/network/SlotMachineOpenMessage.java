/*
 * Tells a client to open the slot machine screen for a block position. The position travels as one
 * long from BlockPos.asLong and is rebuilt with BlockPos.of. handleData then calls
 * SlotMachineScreen.open with it on the client's main thread. An error thrown there disconnects
 * with its message, and registerMessage adds the type at common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.SlotMachineScreen;
import net.minecraft.core.BlockPos;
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
public record SlotMachineOpenMessage(BlockPos pos) implements CustomPacketPayload {
	public static final Type<SlotMachineOpenMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "slot_machine_open"));
	/**
	 * asLong packs x, y and z into one long, so the payload body is a single eight-byte value;
	 * BlockPos.of unpacks the same layout.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SlotMachineOpenMessage> STREAM_CODEC = StreamCodec.of(
			(RegistryFriendlyByteBuf buffer, SlotMachineOpenMessage message) -> buffer.writeLong(message.pos.asLong()),
			(RegistryFriendlyByteBuf buffer) -> new SlotMachineOpenMessage(BlockPos.of(buffer.readLong()))
	);

	@Override
	public Type<SlotMachineOpenMessage> type() {
		return TYPE;
	}

	public static void handleData(final SlotMachineOpenMessage message, final IPayloadContext context) {
		// Server-bound copies are ignored.
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			context.enqueueWork(() -> SlotMachineScreen.open(message.pos)).exceptionally(error -> {
				// A failure while opening the screen closes the connection, with the error's
				// message as the reason.
				context.connection().disconnect(Component.literal(error.getMessage()));
				return null;
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, SlotMachineOpenMessage::handleData);
	}
}
