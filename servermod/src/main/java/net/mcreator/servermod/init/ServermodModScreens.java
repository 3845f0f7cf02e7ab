/*
 * Runs only on the client. During client setup it pairs each of the seven menu types from
 * ServermodModMenus with the screen class that draws it, so that when the server opens one of
 * those menus the client knows which screen to build.
 */
package net.mcreator.servermod.init;

import net.mcreator.servermod.client.gui.ChooseScreen;
import net.mcreator.servermod.client.gui.DontexploitScreen;
import net.mcreator.servermod.client.gui.ElementsScreen;
import net.mcreator.servermod.client.gui.SubelementinfernoScreen;
import net.mcreator.servermod.client.gui.SubelementlavabendingScreen;
import net.mcreator.servermod.client.gui.SubelementmistbendingScreen;
import net.mcreator.servermod.client.gui.SubelementmudbendingScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ServermodModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// enqueueWork moves the bindings onto the main thread, because client setup handlers may
		// run in parallel and the MenuScreens table is shared.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(ServermodModMenus.CHOOSE.get(), ChooseScreen::new);
			MenuScreens.m_96206_(ServermodModMenus.ELEMENTS.get(), ElementsScreen::new);
			MenuScreens.m_96206_(ServermodModMenus.DONTEXPLOIT.get(), DontexploitScreen::new);
			MenuScreens.m_96206_(ServermodModMenus.SUBELEMENTINFERNO.get(), SubelementinfernoScreen::new);
			MenuScreens.m_96206_(ServermodModMenus.SUBELEMENTLAVABENDING.get(), SubelementlavabendingScreen::new);
			MenuScreens.m_96206_(ServermodModMenus.SUBELEMENTMISTBENDING.get(), SubelementmistbendingScreen::new);
			MenuScreens.m_96206_(ServermodModMenus.SUBELEMENTMUDBENDING.get(), SubelementmudbendingScreen::new);
		});
	}
}
