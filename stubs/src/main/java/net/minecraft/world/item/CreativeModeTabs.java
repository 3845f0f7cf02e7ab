// Stand-in for Minecraft's CreativeModeTabs: the keys of the vanilla creative tabs, registered with their titles on first use.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = register("building_blocks");
	public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = register("tools_and_utilities");
	public static final ResourceKey<CreativeModeTab> COMBAT = register("combat");
	public static final ResourceKey<CreativeModeTab> INGREDIENTS = register("ingredients");
	public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = register("spawn_eggs");

	private CreativeModeTabs() {
	}

	/**
	 * Each tab here gets only a title, so it has an empty icon and lists no items, unlike
	 * Minecraft's vanilla tabs.
	 */
	private static ResourceKey<CreativeModeTab> register(String name) {
		ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id,
				CreativeModeTab.builder().title(Component.translatable("itemGroup." + name)).build());
		return ResourceKey.create(Registries.CREATIVE_MODE_TAB, id);
	}

	/** Every registered tab, vanilla and mod. */
	public static List<CreativeModeTab> allTabs() {
		List<CreativeModeTab> tabs = new ArrayList<>();
		for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB)
			tabs.add(tab);
		return tabs;
	}
}
