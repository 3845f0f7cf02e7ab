// Stand-in for Minecraft's ItemInHandRenderer: draws held items (first person and on models); draws nothing here.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.entity.ItemRenderer;

public class ItemInHandRenderer {
	private final ItemRenderer itemRenderer;

	public ItemInHandRenderer(ItemRenderer itemRenderer) {
		this.itemRenderer = itemRenderer;
	}
}
