package net.mcreator.servermod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class ServerModModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "server_mod");

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Only the tools tab gets entries. Items not listed, including every block item, are added
		// to no vanilla tab here.
		if (tabData.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
			// The order of accept calls sets the order shown in the tab.
			tabData.accept((ItemLike) ServerModModItems.STRENGTH.get());
			tabData.accept((ItemLike) ServerModModItems.SPEED.get());
			tabData.accept((ItemLike) ServerModModItems.FLIGHT.get());
			tabData.accept((ItemLike) ServerModModItems.FIRE.get());
			tabData.accept((ItemLike) ServerModModItems.WATER.get());
			tabData.accept((ItemLike) ServerModModItems.SHRINKING.get());
			tabData.accept((ItemLike) ServerModModItems.SPIDER.get());
			tabData.accept((ItemLike) ServerModModItems.INVISIBILITY.get());
			tabData.accept((ItemLike) ServerModModItems.SHOCKWAVE.get());
			tabData.accept((ItemLike) ServerModModItems.TIMEFREEZE.get());
			tabData.accept((ItemLike) ServerModModItems.RESPAWNFEATURE.get());
		}
	}
}
