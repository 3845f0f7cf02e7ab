/*
 * Carries one client's puppet-control input to the server: forward and strafe impulse, jump and
 * sneak, view yaw and pitch, and whether attack and use are held. The codec writes four floats and
 * four booleans interleaved in a fixed order that the reader must match. On the server, handleData
 * queues the input on the main thread and skips players that TimePowerProcedure reports as frozen.
 * It offers the input first to MiragePowerProcedure and passes it to BloodPowerProcedure only when
 * that call returns false. registerMessage registers type, codec and handler at common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.procedures.BloodPowerProcedure;
import net.mcreator.servermod.procedures.MiragePowerProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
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
public record PuppetInputMessage(float forwardImpulse, float leftImpulse, boolean jumping, boolean sneaking, float yaw,
		float pitch, boolean attackDown, boolean useDown) implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<PuppetInputMessage> TYPE = new CustomPacketPayload.Type<>(
			ResourceLocation.fromNamespaceAndPath("servermod", "puppet_input"));

	/**
	 * Wire order is float, float, bool, bool, float, float, bool, bool, 20 bytes in all. The
	 * reader passes values in the record's component order, which matches this write order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PuppetInputMessage> STREAM_CODEC = StreamCodec.of(
			(buffer, msg) -> {
				buffer.writeFloat(msg.forwardImpulse);
				buffer.writeFloat(msg.leftImpulse);
				buffer.writeBoolean(msg.jumping);
				buffer.writeBoolean(msg.sneaking);
				buffer.writeFloat(msg.yaw);
				buffer.writeFloat(msg.pitch);
				buffer.writeBoolean(msg.attackDown);
				buffer.writeBoolean(msg.useDown);
			},
			buffer -> new PuppetInputMessage(buffer.readFloat(), buffer.readFloat(), buffer.readBoolean(),
					buffer.readBoolean(), buffer.readFloat(), buffer.readFloat(), buffer.readBoolean(),
					buffer.readBoolean()));

	@Override
	public CustomPacketPayload.Type<PuppetInputMessage> type() {
		return TYPE;
	}

	public static void handleData(final PuppetInputMessage message, final IPayloadContext context) {
		if (context.flow() == PacketFlow.SERVERBOUND) {
			context.enqueueWork(() -> {
				// The player is fetched and the frozen check made inside the queued task on the
				// main thread, so input from a frozen player is discarded rather than delayed.
				var player = context.player();
				if (player instanceof ServerPlayer serverPlayer && !TimePowerProcedure.isEntityFrozen(serverPlayer)) {
					// A true result from the mirage handler ends processing here; on false, the
					// same values go to the blood handler, so at most one of the two receives a
					// given message.
					if (!MiragePowerProcedure.handleMiragePuppetInput(serverPlayer, message.forwardImpulse,
							message.leftImpulse,
							message.jumping, message.sneaking, message.yaw, message.pitch, message.attackDown,
							message.useDown)) {
						// The blood handler gets every field except useDown, so a held use key has
						// no effect on this path.
						BloodPowerProcedure.handlePuppetInput(serverPlayer, message.forwardImpulse,
								message.leftImpulse,
								message.jumping, message.sneaking, message.yaw, message.pitch, message.attackDown);
					}
				}
			}).exceptionally(e -> {
				// Any exception from either handler disconnects the sending client with the
				// exception message.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, PuppetInputMessage::handleData);
	}
}
