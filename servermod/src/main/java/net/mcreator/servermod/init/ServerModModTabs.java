/*
 * On the mod event bus, adds the server_mod ability items to the vanilla Tools and Utilities
 * creative tab whenever that tab's contents are built. The event fires for each tab, so the key
 * check skips the others.
 */
package net.mcreator.servermod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class ServerModModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "server_mod");

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		if (tabData.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
			// Each get() resolves a holder, so this handler relies on the items being registered
			// before tabs are built.
			tabData.accept(ServerModModItems.STRENGTH.get());
			tabData.accept(ServerModModItems.SPEED.get());
			tabData.accept(ServerModModItems.FLIGHT.get());
			tabData.accept(ServerModModItems.FIRE.get());
			tabData.accept(ServerModModItems.WATER.get());
			tabData.accept(ServerModModItems.SHRINKING.get());
			tabData.accept(ServerModModItems.SPIDER.get());
			tabData.accept(ServerModModItems.INVISIBILITY.get());
			tabData.accept(ServerModModItems.SHOCKWAVE.get());
			tabData.accept(ServerModModItems.TIMEFREEZE.get());
			// Only these eleven are added; the block items, JAROFEXPERIENCE, DURABILITY_2 and
			// PLANT are not placed in this tab here.
			tabData.accept(ServerModModItems.RESPAWNFEATURE.get());
		}
	}
}
