/*
 * Puts the mod's items and its block's item form into vanilla creative tabs. On each tab-build
 * event the handler compares the tab's key with five vanilla tabs and hands over the matching
 * entries in the order written.
 */
package net.mcreator.servermod.init;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * Listens on the mod event bus, where the creative tab build event is posted.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class ServermodModTabs {
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Each event carries one tab key, so at most one of these independent checks matches; any
		// other tab gets nothing from this handler.
		if (tabData.getTabKey() == CreativeModeTabs.COMBAT) {
			tabData.accept(ServermodModItems.XANDERITE_SWORD.get());
			tabData.accept(ServermodModItems.XANDERITE_ARMOR_HELMET.get());
			tabData.accept(ServermodModItems.XANDERITE_ARMOR_CHESTPLATE.get());
			tabData.accept(ServermodModItems.XANDERITE_ARMOR_LEGGINGS.get());
			tabData.accept(ServermodModItems.XANDERITE_ARMOR_BOOTS.get());
		}
		if (tabData.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
			tabData.accept(ServermodModItems.BOB_SPAWN_EGG.get());
		}
		if (tabData.getTabKey() == CreativeModeTabs.INGREDIENTS) {
			tabData.accept(ServermodModItems.XANDERITE_INGOT.get());
		}
		if (tabData.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
			tabData.accept(ServermodModItems.XANDERITE_PICKAXE.get());
			tabData.accept(ServermodModItems.XANDERITE_AXE.get());
			tabData.accept(ServermodModItems.XANDERITE_SHOVEL.get());
			tabData.accept(ServermodModItems.XANDERITE_HOE.get());
			// The sad ingot goes to tools and utilities, not to ingredients like the plain ingot.
			tabData.accept(ServermodModItems.SAD_XANDERITE_INGOT.get());
		}
		if (tabData.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
			// Creative tabs take items, so the block is added through its item form.
			tabData.accept(ServermodModBlocks.XANDERITE_BLOCK.get().asItem());
		}
	}
}
