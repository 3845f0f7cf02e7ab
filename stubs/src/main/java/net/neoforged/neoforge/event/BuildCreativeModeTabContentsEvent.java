// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: posted on the mod bus for each creative tab; what listeners accept is added to the tab's contents.
package net.neoforged.neoforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent, CreativeModeTab.Output {
	private final CreativeModeTab tab;
	private final ResourceKey<CreativeModeTab> tabKey;

	public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
		this.tab = tab;
		this.tabKey = tabKey;
	}

	public ResourceKey<CreativeModeTab> getTabKey() {
		return tabKey;
	}

	/** Adds the stack to the tab, after what is already there. */
	@Override
	public void accept(ItemStack stack, CreativeModeTab.TabVisibility visibility) {
		if (stack.isEmpty())
			throw new IllegalArgumentException("The stack count must be 1 or more, and the item not air");
		tab.getDisplayItems();
		tab.contentsOutput().accept(stack, visibility);
	}
}
