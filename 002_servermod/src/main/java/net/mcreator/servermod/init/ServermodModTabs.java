/*
 * Declares one creative tab, "elementals", on a deferred register for the servermod namespace. The
 * builder sets a translated title, an icon made from ELEMENTPICKER and a display callback that
 * adds the mod's items and three block entries in a fixed order, then turns on a search bar. Every
 * item lookup sits inside a lambda, so it runs only when the tab is built or filled, after the
 * item and block registries exist.
 */
package net.mcreator.servermod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ServermodModTabs {
	/**
	 * Nothing in this register takes effect until REGISTRY is attached to the mod event bus;
	 * ServermodModMenus uses the same "servermod" namespace.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "servermod");
	public static final RegistryObject<CreativeModeTab> ELEMENTALS = REGISTRY.register("elementals",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.servermod.elementals")).m_257737_(() -> new ItemStack(ServermodModItems.ELEMENTPICKER.get()))
					.m_257501_((parameters, tabData) -> {
						// Entries appear in the tab in the order of these calls, and a new item
						// shows up here only if a call is added for it.
						tabData.m_246326_(ServermodModItems.ELEMENTPICKER.get());
						tabData.m_246326_(ServermodModItems.FLAME_ARMOR_ARMOR_HELMET.get());
						tabData.m_246326_(ServermodModItems.FLAME_ARMOR_ARMOR_CHESTPLATE.get());
						tabData.m_246326_(ServermodModItems.FLAME_ARMOR_ARMOR_LEGGINGS.get());
						tabData.m_246326_(ServermodModItems.FLAME_ARMOR_ARMOR_BOOTS.get());
						tabData.m_246326_(ServermodModItems.WATER_ARMOR_ARMOR_HELMET.get());
						tabData.m_246326_(ServermodModItems.WATER_ARMOR_ARMOR_CHESTPLATE.get());
						tabData.m_246326_(ServermodModItems.WATER_ARMOR_ARMOR_LEGGINGS.get());
						tabData.m_246326_(ServermodModItems.WATER_ARMOR_ARMOR_BOOTS.get());
						tabData.m_246326_(ServermodModItems.EARTH_ARMOR_ARMOR_HELMET.get());
						tabData.m_246326_(ServermodModItems.EARTH_ARMOR_ARMOR_CHESTPLATE.get());
						tabData.m_246326_(ServermodModItems.EARTH_ARMOR_ARMOR_LEGGINGS.get());
						tabData.m_246326_(ServermodModItems.EARTH_ARMOR_ARMOR_BOOTS.get());
						tabData.m_246326_(ServermodModItems.AIR_ARMOR_ARMOR_HELMET.get());
						tabData.m_246326_(ServermodModItems.AIR_ARMOR_ARMOR_CHESTPLATE.get());
						tabData.m_246326_(ServermodModItems.AIR_ARMOR_ARMOR_LEGGINGS.get());
						tabData.m_246326_(ServermodModItems.AIR_ARMOR_ARMOR_BOOTS.get());
						tabData.m_246326_(ServermodModItems.FIREBENDING.get());
						tabData.m_246326_(ServermodModItems.ELEMENTALMASTER_SPAWN_EGG.get());
						// Blocks are added through what m_5456_ returns for them, here and again
						// for MAGMAS and QUICKDIRT.
						tabData.m_246326_(ServermodModBlocks.DIRTS.get().m_5456_());
						tabData.m_246326_(ServermodModItems.INFIRNOBENDING.get());
						tabData.m_246326_(ServermodModItems.SUBELEMENTCHOOSER.get());
						tabData.m_246326_(ServermodModBlocks.MAGMAS.get().m_5456_());
						tabData.m_246326_(ServermodModItems.LAVABENDINGS.get());
						tabData.m_246326_(ServermodModItems.MISTBENDING.get());
						tabData.m_246326_(ServermodModItems.INVIS.get());
						tabData.m_246326_(ServermodModBlocks.QUICKDIRT.get().m_5456_());
						tabData.m_246326_(ServermodModItems.MUDBENDINGS.get());
					}).withSearchBar().m_257652_());
}
