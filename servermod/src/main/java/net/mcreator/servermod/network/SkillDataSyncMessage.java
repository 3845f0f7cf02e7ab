/*
 * Sends three integer skill slot values from the server to the client. There, handleData stores
 * them through SkillBookClientData.setSkills on the main thread. The codec writes slot1, slot2 and
 * slot3 as plain ints and reads them back in that order into the matching components.
 * registerMessage registers the type, codec and handler at common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.SkillBookClientData;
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
public record SkillDataSyncMessage(int slot1, int slot2, int slot3) implements CustomPacketPayload {
	public static final Type<SkillDataSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "skill_data_sync"));
	/**
	 * All three slots are fixed four-byte ints, so swapping the order on only one side would
	 * silently move values between slots.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SkillDataSyncMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, SkillDataSyncMessage message) -> {
		buffer.writeInt(message.slot1);
		buffer.writeInt(message.slot2);
		buffer.writeInt(message.slot3);
	}, (RegistryFriendlyByteBuf buffer) -> new SkillDataSyncMessage(buffer.readInt(), buffer.readInt(), buffer.readInt()));

	@Override
	public Type<SkillDataSyncMessage> type() {
		return TYPE;
	}

	public static void handleData(final SkillDataSyncMessage message, final IPayloadContext context) {
		// Messages travelling toward the server are ignored.
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			context.enqueueWork(() -> SkillBookClientData.setSkills(message.slot1, message.slot2, message.slot3)).exceptionally(e -> {
				// A failure inside setSkills ends the connection, with the raw exception message
				// as the reason.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, SkillDataSyncMessage::handleData);
	}
}
