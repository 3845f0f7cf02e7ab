// Stand-in for NeoForge's NetworkRegistry: delivers a payload through its codec to the registered handler.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.Unpooled;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
	private record Entry(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, boolean toClient, boolean toServer) {
	}

	private static final Map<ResourceLocation, Entry> PAYLOADS = new ConcurrentHashMap<>();

	private NetworkRegistry() {
	}

	static void register(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, boolean toClient, boolean toServer) {
		if (PAYLOADS.putIfAbsent(type.id(), new Entry(codec, handler, toClient, toServer)) != null)
			throw new IllegalStateException("Payload " + type.id() + " is already registered");
	}

	/**
	 * Encodes the payload, decodes a fresh copy on the receiving side and runs the handler there,
	 * with the receiving side's player. An unregistered type or a wrong direction is an error, as
	 * it would be on a real connection.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void deliver(CustomPacketPayload payload, PacketFlow flow, Player receiver, Connection connection) {
		Entry entry = PAYLOADS.get(payload.type().id());
		if (entry == null)
			throw new IllegalStateException("Unknown payload " + payload.type().id() + ": nothing registered it");
		if (flow == PacketFlow.CLIENTBOUND ? !entry.toClient : !entry.toServer)
			throw new IllegalStateException("Payload " + payload.type().id() + " may not be sent " + flow);
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.BUILTIN);
		((StreamCodec) entry.codec).encode(buffer, payload);
		CustomPacketPayload copy = (CustomPacketPayload) entry.codec.decode(buffer);
		((IPayloadHandler) entry.handler).handle(copy, new IPayloadContext() {
			@Override
			public PacketFlow flow() {
				return flow;
			}

			@Override
			public Player player() {
				return receiver;
			}

			@Override
			public Connection connection() {
				return connection;
			}
		});
	}
}
