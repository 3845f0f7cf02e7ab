package net.mcreator.servermod.init;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.CreativeModeTabEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ServermodModTabs {
	/**
	 * Called once per creative tab. Each branch matches one vanilla tab, and items appear in the
	 * order they are added.
	 */
	@SubscribeEvent
	public static void buildTabContentsVanilla(CreativeModeTabEvent.BuildContents tabData) {
		if (tabData.getTab() == CreativeModeTabs.f_256797_) {
			tabData.m_246326_(ServermodModItems.XANDERITE_SWORD.get());
			tabData.m_246326_(ServermodModItems.XANDERITE_ARMOR_HELMET.get());
			tabData.m_246326_(ServermodModItems.XANDERITE_ARMOR_CHESTPLATE.get());
			tabData.m_246326_(ServermodModItems.XANDERITE_ARMOR_LEGGINGS.get());
			tabData.m_246326_(ServermodModItems.XANDERITE_ARMOR_BOOTS.get());
		}
		if (tabData.getTab() == CreativeModeTabs.f_256731_) {
			tabData.m_246326_(ServermodModItems.BOB_SPAWN_EGG.get());
		}
		if (tabData.getTab() == CreativeModeTabs.f_256968_) {
			tabData.m_246326_(ServermodModItems.XANDERITE_INGOT.get());
		}
		// The sad ingot is listed here with the tools, not with the plain ingot.
		if (tabData.getTab() == CreativeModeTabs.f_256869_) {
			tabData.m_246326_(ServermodModItems.XANDERITE_PICKAXE.get());
			tabData.m_246326_(ServermodModItems.XANDERITE_AXE.get());
			tabData.m_246326_(ServermodModItems.XANDERITE_SHOVEL.get());
			tabData.m_246326_(ServermodModItems.XANDERITE_HOE.get());
			tabData.m_246326_(ServermodModItems.SAD_XANDERITE_INGOT.get());
		}
		if (tabData.getTab() == CreativeModeTabs.f_256839_) {
			// Reached through the block registry, so it depends on the block item registered in
			// ServermodModItems.
			tabData.m_246326_(ServermodModBlocks.XANDERITE_BLOCK.get().m_5456_());
		}
	}
}
