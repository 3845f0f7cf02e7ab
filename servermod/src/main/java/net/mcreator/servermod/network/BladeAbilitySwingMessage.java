/*
 * Tells the server that the client triggered a charged blade swing. The payload holds no data, so
 * only its arrival matters. The server queues FighterWeaponSystem.tryChargedBladeSwing for the
 * sending player on its main thread. It is registered with the shared helper during common setup.
 */
package net.mcreator.servermod.network;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.classsystem.FighterWeaponSystem;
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

@EventBusSubscriber(modid = "servermod", bus = EventBusSubscriber.Bus.MOD)
public record BladeAbilitySwingMessage() implements CustomPacketPayload {
	public static final Type<BladeAbilitySwingMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "blade_ability_swing"));
	/**
	 * The encoder writes nothing, and each decode builds a fresh empty instance.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, BladeAbilitySwingMessage> STREAM_CODEC = StreamCodec.of((buffer, message) -> {
	}, buffer -> new BladeAbilitySwingMessage());

	@Override
	public Type<BladeAbilitySwingMessage> type() {
		return TYPE;
	}

	public static void handleData(final BladeAbilitySwingMessage message, final IPayloadContext context) {
		// The packet is queued only when it arrives serverbound and its sender is a ServerPlayer.
		// Otherwise it is dropped silently. Beyond these two checks, each packet received queues
		// one swing attempt.
		if (context.flow() == PacketFlow.SERVERBOUND && context.player() instanceof ServerPlayer player)
			context.enqueueWork(() -> FighterWeaponSystem.tryChargedBladeSwing(player)).exceptionally(e -> {
				// An exception in the queued call disconnects the sender, with the exception's
				// message as the reason.
				context.connection().disconnect(Component.literal(e.getMessage()));
				return null;
			});
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(TYPE, STREAM_CODEC, BladeAbilitySwingMessage::handleData);
	}
}
