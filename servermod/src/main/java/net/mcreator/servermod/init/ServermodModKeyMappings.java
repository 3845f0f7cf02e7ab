/*
 * Registers five key mappings on the mod bus, then polls them on every client tick from a nested
 * game-bus listener. Each buffered press of a key becomes one message sent to the server, and
 * nothing is sent while a screen is open.
 */
package net.mcreator.servermod.init;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.servermod.network.CopySlotTwoMessage;
import net.mcreator.servermod.network.DevilsKnifeMessage;
import net.mcreator.servermod.network.MetamorphosisMessage;
import net.mcreator.servermod.network.ShifterMessage;
import net.mcreator.servermod.network.SpadesMessage;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The move keys (Z, X, C, V) and the Shifter key. A press sends its message, which runs the
 * matching KeyPressedProcedure on the server.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class ServermodModKeyMappings {
	// The key constants are only defaults; players can rebind them, and the shared category string
	// groups all five together in the controls screen.
	public static final KeyMapping DEVILS_KNIFE = new KeyMapping("key.servermod.devils_knife", InputConstants.KEY_Z, "key.categories.servermod");
	public static final KeyMapping METAMORPHOSIS = new KeyMapping("key.servermod.metamorphosis", InputConstants.KEY_X, "key.categories.servermod");
	public static final KeyMapping SPADES = new KeyMapping("key.servermod.spades", InputConstants.KEY_C, "key.categories.servermod");
	public static final KeyMapping COPY_SLOT_TWO = new KeyMapping("key.servermod.copy_slot_two", InputConstants.KEY_V, "key.categories.servermod");
	public static final KeyMapping SHIFTER = new KeyMapping("key.servermod.shifter", InputConstants.KEY_B, "key.categories.servermod");

	// A mapping must be registered here to show up in the controls screen and to be saved.
	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(DEVILS_KNIFE);
		event.register(METAMORPHOSIS);
		event.register(SPADES);
		event.register(COPY_SLOT_TWO);
		event.register(SHIFTER);
	}

	// This has no bus argument, so it listens on the game bus, where ClientTickEvent is posted;
	// the outer class listens on the mod bus.
	@EventBusSubscriber({Dist.CLIENT})
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onClientTick(ClientTickEvent.Post event) {
			if (Minecraft.getInstance().screen == null) {
				// consumeClick uses up one buffered press per true, so two presses in one tick
				// send two messages.
				while (DEVILS_KNIFE.consumeClick())
					PacketDistributor.sendToServer(new DevilsKnifeMessage());
				while (METAMORPHOSIS.consumeClick())
					PacketDistributor.sendToServer(new MetamorphosisMessage());
				while (SPADES.consumeClick())
					PacketDistributor.sendToServer(new SpadesMessage());
				while (COPY_SLOT_TWO.consumeClick())
					PacketDistributor.sendToServer(new CopySlotTwoMessage());
				while (SHIFTER.consumeClick())
					PacketDistributor.sendToServer(new ShifterMessage());
			}
		}
	}
}
