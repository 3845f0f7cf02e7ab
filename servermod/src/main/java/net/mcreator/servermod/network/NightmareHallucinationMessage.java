/*
 * Sends the server's description of one hallucination to the client. It carries the
 * hallucination's id, the UUID and name of what it mimics, position and facing, how many ticks it
 * stays visible, whether it attacks, and a list of item stacks for its equipment. STREAM_CODEC
 * writes these in a fixed order, and the reader mirrors it and checks the equipment count before
 * reading any stacks. handleData gives the whole decoded message to
 * NightmareHallucinationClientVisuals.update on the client's main thread, and registerMessage
 * registers type, codec and handler at common setup.
 */
package net.mcreator.servermod.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.NightmareHallucinationClientVisuals;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record NightmareHallucinationMessage(UUID hallucinationId, UUID mimicId, String mimicName, double x, double y,
		double z, float yaw, float pitch, int visibleTicks, boolean attacking,
		List<ItemStack> equipment)
		implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<NightmareHallucinationMessage> TYPE = new CustomPacketPayload.Type<>(
			ResourceLocation.fromNamespaceAndPath("servermod", "nightmare_hallucination"));
	public static final StreamCodec<RegistryFriendlyByteBuf, NightmareHallucinationMessage> STREAM_CODEC = StreamCodec
			.of((buffer, msg) -> {
				buffer.writeUUID(msg.hallucinationId);
				buffer.writeUUID(msg.mimicId);
				// The name is capped at 64 characters on both sides, and writeUtf throws on a
				// longer string, so senders must keep names within that limit.
				buffer.writeUtf(msg.mimicName, 64);
				buffer.writeDouble(msg.x);
				buffer.writeDouble(msg.y);
				buffer.writeDouble(msg.z);
				buffer.writeFloat(msg.yaw);
				buffer.writeFloat(msg.pitch);
				buffer.writeInt(msg.visibleTicks);
				buffer.writeBoolean(msg.attacking);
				// The count goes first as a VarInt so the reader knows how many stacks follow.
				// Each stack then uses OPTIONAL_STREAM_CODEC, which also carries empty stacks, so
				// empty slots keep their position in the list.
				buffer.writeVarInt(msg.equipment.size());

				for (ItemStack stack : msg.equipment) {
					ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, stack);
				}
			}, buffer -> {
				UUID hallucinationId = buffer.readUUID();
				UUID mimicId = buffer.readUUID();
				String mimicName = buffer.readUtf(64);
				double x = buffer.readDouble();
				double y = buffer.readDouble();
				double z = buffer.readDouble();
				float yaw = buffer.readFloat();
				float pitch = buffer.readFloat();
				int visibleTicks = buffer.readInt();
				boolean attacking = buffer.readBoolean();
				int equipmentSize = buffer.readVarInt();
				// Counts outside 0 to 6 are rejected before any stack is read, so a corrupt count
				// such as 1000000 cannot drive the loop below. The writer encodes any list size,
				// so senders must keep equipment to six stacks or fewer or decoding throws on the
				// client.
				if (equipmentSize < 0 || equipmentSize > 6) {
					throw new IllegalArgumentException("Invalid hallucination equipment count: " + equipmentSize);
				}
				List<ItemStack> equipment = new ArrayList<>();
				for (int i = 0; i < equipmentSize; i++) {
					equipment.add(ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer));
				}
				return new NightmareHallucinationMessage(hallucinationId, mimicId, mimicName, x, y, z, yaw, pitch,
						visibleTicks, attacking, equipment);
			});

	@Override
	public CustomPacketPayload.Type<NightmareHallucinationMessage> type() {
		return TYPE;
	}

	public static void handleData(final NightmareHallucinationMessage message, final IPayloadContext context) {
		// Only clientbound packets act; a failure inside update disconnects with the exception
		// message.
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			context.enqueueWork(() -> NightmareHallucinationClientVisuals
					.update(message)).exceptionally(e -> {
						context.connection().disconnect(Component.literal(e.getMessage()));
						return null;
					});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, NightmareHallucinationMessage::handleData);
	}
}
