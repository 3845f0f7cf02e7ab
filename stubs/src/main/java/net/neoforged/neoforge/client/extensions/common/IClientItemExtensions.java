// Stand-in for NeoForge's IClientItemExtensions: an item's client-only hooks, here its custom item renderer.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
	default BlockEntityWithoutLevelRenderer getCustomRenderer() {
		return Minecraft.getInstance().getItemRenderer().getBlockEntityRenderer();
	}
}
