/*
 * Signals a double-jump request from client to server with an empty payload. The server then runs
 * SkillBehaviorSystem.tryDoubleJump for the sending player on its main thread. It is registered
 * with ServermodMod.addNetworkMessage during common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.classsystem.SkillBehaviorSystem;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record DoubleJumpMessage() implements CustomPacketPayload {
	public static final Type<DoubleJumpMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "double_jump"));
	/**
	 * Nothing is encoded, so the packet means only that it was sent, and decoding always yields a
	 * new empty instance.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, DoubleJumpMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
	}, buffer -> new DoubleJumpMessage());

	@Override
	public Type<DoubleJumpMessage> type() {
		return TYPE;
	}

	public static void handleData(final DoubleJumpMessage message, final IPayloadContext context) {
		// The packet is dropped unless it arrives serverbound from a ServerPlayer. Beyond these
		// two checks, every packet received queues one tryDoubleJump call.
		if (context.flow() == PacketFlow.SERVERBOUND && context.player() instanceof ServerPlayer player)
			context.enqueueWork(() -> SkillBehaviorSystem.tryDoubleJump(player)).exceptionally(e -> {
				// Any exception in the queued call disconnects the player, with the exception's
				// message as the reason.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, DoubleJumpMessage::handleData);
	}
}
