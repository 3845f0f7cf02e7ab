/*
 * On the client mod bus, binds the endermail menu type to EndermailScreen, so opening that menu on
 * the client shows this screen.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.endermail.EndermailMenuRegistry;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class EndermailClientRegistration {
    private EndermailClientRegistration() {}

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(EndermailMenuRegistry.ENDERMAIL.get(),
                (menu, inventory, title) -> new EndermailScreen(menu, inventory, title));
    }
}
