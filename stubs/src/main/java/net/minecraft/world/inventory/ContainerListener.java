// Stand-in for Minecraft's inventory ContainerListener: told when a menu slot changes.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerListener {
	void slotChanged(AbstractContainerMenu menu, int slotIndex, ItemStack stack);
}
