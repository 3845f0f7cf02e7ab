/*
 * Sends a player's shifter state to clients. The server builds a full ShifterSyncMessage, or the
 * all-default one from inactive, and STREAM_CODEC writes its fifteen fields in declaration order.
 * On the client, handleData hands the decoded record first to ShifterWalkInput.update and then to
 * ShifterClientVisuals.update, both on the main thread. An exception in that queued work
 * disconnects with the exception's message. registerMessage adds the type, codec and handler
 * through ServermodMod.addNetworkMessage at common setup.
 */
package net.mcreator.servermod.network;

import java.util.UUID;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.client.ShifterClientVisuals;
import net.mcreator.servermod.client.ShifterWalkInput;
import net.minecraft.nbt.CompoundTag;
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
public record ShifterSyncMessage(
        UUID playerId,
        boolean active,
        String entityType,
        CompoundTag entityData,
        boolean playerForm,
        UUID profileId,
        String profileName,
        String textureValue,
        String textureSignature,
        int modelParts,
        int mainArm,
        float width,
        float height,
        float eyeHeight,
        CompoundTag movement
) implements CustomPacketPayload {
    public static final Type<ShifterSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "shifter_sync"));
    /**
     * Each field is written in record order and read back in the same order. The string caps of
     * 128, 64 and 32767 must match on both sides, since the buffer rejects a string longer than
     * its cap.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ShifterSyncMessage> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> {
                buf.writeUUID(msg.playerId);
                buf.writeBoolean(msg.active);
                buf.writeUtf(msg.entityType, 128);
                buf.writeNbt(msg.entityData);
                buf.writeBoolean(msg.playerForm);
                buf.writeUUID(msg.profileId);
                buf.writeUtf(msg.profileName, 64);
                buf.writeUtf(msg.textureValue, 32767);
                buf.writeUtf(msg.textureSignature, 32767);
                buf.writeInt(msg.modelParts);
                buf.writeInt(msg.mainArm);
                buf.writeFloat(msg.width);
                buf.writeFloat(msg.height);
                buf.writeFloat(msg.eyeHeight);
                buf.writeNbt(msg.movement);
            },
            buf -> new ShifterSyncMessage(
                    buf.readUUID(),
                    buf.readBoolean(),
                    buf.readUtf(128),
                    nonNull(buf.readNbt()),
                    buf.readBoolean(),
                    buf.readUUID(),
                    buf.readUtf(64),
                    buf.readUtf(32767),
                    buf.readUtf(32767),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    nonNull(buf.readNbt())
            )
    );

    /**
     * Builds the message for a player whose shift is off. active and playerForm are false, the
     * strings and tags are empty, and the profile id reuses playerId so every UUID field has a
     * value to write. Fixed defaults fill the numeric fields.
     */
    public static ShifterSyncMessage inactive(UUID playerId) {
        return new ShifterSyncMessage(playerId, false, "", new CompoundTag(), false, playerId, "", "", "", 0x7F, 1, 0.6F, 1.8F, 1.62F, new CompoundTag());
    }

    private static CompoundTag nonNull(CompoundTag tag) {
        return tag == null ? new CompoundTag() : tag;
    }

    @Override
    public Type<ShifterSyncMessage> type() {
        return TYPE;
    }

    public static void handleData(final ShifterSyncMessage message, final IPayloadContext context) {
        // Only client-bound copies are acted on; any other returns at once.
        if (context.flow() != PacketFlow.CLIENTBOUND) {
            return;
        }

        // Walk input is updated before visuals, inside one queued task, so both see the same
        // message on the same tick.
        context.enqueueWork(() -> {
            ShifterWalkInput.update(message);
            ShifterClientVisuals.update(message);
        }).exceptionally(e -> {
            // A failure in either update closes the connection, with the exception message as the
            // disconnect reason.
            context.connection().disconnect(Component.literal(e.getMessage()));
            return null;
        });
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC,
                (message, context) -> handleData(message, context));
    }
}
