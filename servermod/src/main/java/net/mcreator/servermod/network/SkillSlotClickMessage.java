/*
 * Reports from the client to the server that a skill slot was clicked, carrying only its int
 * slotId. On the server, handleData queues SkillBookSystem.removeSkill with the sending player and
 * that id on the main thread. If that call throws, the sender's connection is closed with the
 * exception's message. registerMessage adds the type, codec and handler during common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.classsystem.SkillBookSystem;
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
public record SkillSlotClickMessage(int slotId) implements CustomPacketPayload {
	public static final Type<SkillSlotClickMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "skill_slot_click"));
	public static final StreamCodec<RegistryFriendlyByteBuf, SkillSlotClickMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, SkillSlotClickMessage message) -> {
		buffer.writeInt(message.slotId);
	}, (RegistryFriendlyByteBuf buffer) -> new SkillSlotClickMessage(buffer.readInt()));

	@Override
	public Type<SkillSlotClickMessage> type() {
		return TYPE;
	}

	public static void handleData(final SkillSlotClickMessage message, final IPayloadContext context) {
		// Only server-bound copies act, so the player given to removeSkill is the one who sent the
		// packet.
		if (context.flow() == PacketFlow.SERVERBOUND) {
			// slotId can arrive as any int and is passed on unchanged.
			context.enqueueWork(() -> SkillBookSystem.removeSkill(context.player(), message.slotId)).exceptionally(e -> {
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, SkillSlotClickMessage::handleData);
	}
}
