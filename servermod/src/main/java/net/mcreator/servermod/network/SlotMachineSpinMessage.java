/*
 * Carries a client's spin request to the server: a block position packed as a long, a bet and a
 * selected colour. handleData checks the direction and queues work on the server's main thread.
 * That work passes the sender, position, bet and colour to SlotMachineSystem.spin when the sender
 * is a ServerPlayer. An exception in spin disconnects the sender with its message, and
 * registerMessage adds the type at common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.shop.SlotMachineSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record SlotMachineSpinMessage(BlockPos pos, int bet, int selectedColor) implements CustomPacketPayload {
	public static final Type<SlotMachineSpinMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "slot_machine_spin"));
	/**
	 * The position is written first as a packed long, then bet, then selectedColor; the reader
	 * rebuilds the BlockPos and takes the two ints in that order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SlotMachineSpinMessage> STREAM_CODEC = StreamCodec.of(
			(RegistryFriendlyByteBuf buffer, SlotMachineSpinMessage message) -> {
				buffer.writeLong(message.pos.asLong());
				buffer.writeInt(message.bet);
				buffer.writeInt(message.selectedColor);
			},
			(RegistryFriendlyByteBuf buffer) -> new SlotMachineSpinMessage(BlockPos.of(buffer.readLong()), buffer.readInt(), buffer.readInt())
	);

	@Override
	public Type<SlotMachineSpinMessage> type() {
		return TYPE;
	}

	public static void handleData(final SlotMachineSpinMessage message, final IPayloadContext context) {
		// Only server-bound copies are handled; client-bound ones fall through with no work
		// queued.
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> {
				// The player is fetched inside the queued task, so it is read on the main thread
				// rather than the network thread.
				Player sender = context.player();
				// If the sender is not a ServerPlayer, the task does nothing. Otherwise bet and
				// colour are passed on exactly as received.
				if (sender instanceof ServerPlayer player) {
					SlotMachineSystem.spin(player, message.pos, message.bet, message.selectedColor);
				}
			}).exceptionally(error -> {
				context.connection().disconnect(Component.literal(error.getMessage()));
				return null;
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, SlotMachineSpinMessage::handleData);
	}
}
