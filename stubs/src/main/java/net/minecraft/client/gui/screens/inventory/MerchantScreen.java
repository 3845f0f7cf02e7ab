// Stand-in for Minecraft's MerchantScreen: the trading screen over a merchant menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;

public class MerchantScreen extends AbstractContainerScreen<MerchantMenu> {
	private static final ResourceLocation VILLAGER_LOCATION = ResourceLocation.withDefaultNamespace("textures/gui/container/villager.png");

	public MerchantScreen(MerchantMenu menu, Inventory playerInventory, Component title) {
		super(menu, playerInventory, title);
		this.imageWidth = 276;
		this.inventoryLabelX = 107;
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		// Only the background texture is drawn here; Minecraft also draws the experience bar and
		// trade scroller.
		graphics.blit(VILLAGER_LOCATION, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 512, 256);
	}
}
