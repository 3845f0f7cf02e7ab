/*
 * Encodes a list of mine positions as a VarInt count followed by one packed long per position. The
 * decoded list goes to CombustionMineClientVisuals.update on the client's main thread.
 */
package net.mcreator.servermod.network;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.CombustionMineClientVisuals;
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

/**
 * S2C：同步爆燃地雷位置，交给客户端视觉效果更新。<br>
 * 解码时最多读取 64 颗。
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public record CombustionMineSyncMessage(List<BlockPos> mines) implements CustomPacketPayload {
	public static final Type<CombustionMineSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "combustion_mine_sync"));
	public static final StreamCodec<RegistryFriendlyByteBuf, CombustionMineSyncMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
		// The encoder writes every entry. The count prefix tells the decoder how many longs
		// follow.
		buffer.writeVarInt(message.mines.size());
		// BlockPos.asLong packs x, y and z into one long, and BlockPos.of unpacks it on the
		// receiving side.
		for (BlockPos pos : message.mines)
			buffer.writeLong(pos.asLong());
	}, buffer -> {
		// The read count is clamped. A count of 3 reads three longs, but a count of 100 yields
		// only 64 positions, so one packet never builds more than 64 entries on the client.
		int size = Math.min(64, buffer.readVarInt());
		// A new list is built for each packet and passed as is to the visuals update.
		List<BlockPos> mines = new ArrayList<>();
		for (int i = 0; i < size; i++)
			mines.add(BlockPos.of(buffer.readLong()));
		return new CombustionMineSyncMessage(mines);
	});

	@Override
	public Type<CombustionMineSyncMessage> type() {
		return TYPE;
	}

	public static void handleData(final CombustionMineSyncMessage message, final IPayloadContext context) {
		// It is handled only when received by the client; serverbound copies are ignored.
		if (context.flow() == PacketFlow.CLIENTBOUND) {
			context.enqueueWork(() -> CombustionMineClientVisuals.update(message.mines)).exceptionally(e -> {
				// A failure in the visuals update disconnects the connection, with the exception's
				// message as the reason.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
		}
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, CombustionMineSyncMessage::handleData);
	}
}
