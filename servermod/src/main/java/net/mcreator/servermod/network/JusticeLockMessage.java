/*
 * Pushes a lock state from server to client: whether input is locked, a slot index, and a yaw and
 * pitch. JusticeInputLock.update receives the decoded message on the client's main thread. It is
 * registered with ServermodMod.addNetworkMessage during common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.JusticeInputLock;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record JusticeLockMessage(boolean locked, int slot, float yaw, float pitch) implements CustomPacketPayload {
	public static final Type<JusticeLockMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "justice_lock"));
	/**
	 * Both sides use the field order locked, slot, yaw, pitch. The slot is a fixed 4-byte int and
	 * the angles are 4-byte floats, so every message is exactly 13 bytes.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, JusticeLockMessage> STREAM_CODEC = StreamCodec.of((b, m) -> {
		b.writeBoolean(m.locked);
		b.writeInt(m.slot);
		b.writeFloat(m.yaw);
		b.writeFloat(m.pitch);
	}, b -> new JusticeLockMessage(b.readBoolean(), b.readInt(), b.readFloat(), b.readFloat()));

	@Override
	public Type<JusticeLockMessage> type() {
		return TYPE;
	}

	public static void handle(JusticeLockMessage m, IPayloadContext ctx) {
		// The update is queued only when the message is received by the client; serverbound copies
		// are ignored.
		if (ctx.flow() == PacketFlow.CLIENTBOUND)
			ctx.enqueueWork(() -> JusticeInputLock.update(m));
	}

	@SubscribeEvent
	public static void register(FMLCommonSetupEvent event) {
		// It uses the same common-setup helper as the serverbound messages, with handle as its
		// handler.
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, JusticeLockMessage::handle);
	}
}
