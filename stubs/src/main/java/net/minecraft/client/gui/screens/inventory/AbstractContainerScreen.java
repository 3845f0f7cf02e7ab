// Stand-in for Minecraft's AbstractContainerScreen: a screen over a container menu (window position, slots, labels, hovered slot), posting ContainerScreenEvent.Render.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
	public static final ResourceLocation INVENTORY_LOCATION = ResourceLocation.withDefaultNamespace("textures/gui/container/inventory.png");
	protected int imageWidth = 176;
	protected int imageHeight = 166;
	protected int titleLabelX;
	protected int titleLabelY;
	protected int inventoryLabelX;
	protected int inventoryLabelY;
	protected final T menu;
	protected final Component playerInventoryTitle;
	protected Slot hoveredSlot;
	protected int leftPos;
	protected int topPos;

	public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
		super(title);
		this.menu = menu;
		this.playerInventoryTitle = playerInventory.getDisplayName();
		this.titleLabelX = 8;
		this.titleLabelY = 6;
		this.inventoryLabelX = 8;
		this.inventoryLabelY = this.imageHeight - 94;
	}

	@Override
	protected void init() {
		this.leftPos = (this.width - this.imageWidth) / 2;
		this.topPos = (this.height - this.imageHeight) / 2;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.render(graphics, mouseX, mouseY, partialTick);
		graphics.pose().pushPose();
		graphics.pose().translate((float) leftPos, (float) topPos, 0.0F);
		hoveredSlot = null;
		for (Slot slot : menu.slots) {
			if (!slot.isActive())
				continue;
			graphics.renderItem(slot.getItem(), slot.x, slot.y);
			graphics.renderItemDecorations(font, slot.getItem(), slot.x, slot.y);
			// The hovered slot is found but not highlighted here; Minecraft also highlights it and
			// draws the carried stack at the cursor.
			if (isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY))
				hoveredSlot = slot;
		}
		renderLabels(graphics, mouseX, mouseY);
		NeoForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Foreground(this, graphics, mouseX, mouseY));
		graphics.pose().popPose();
	}

	@Override
	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.renderBackground(graphics, mouseX, mouseY, partialTick);
		renderBg(graphics, partialTick, mouseX, mouseY);
		NeoForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Background(this, graphics, mouseX, mouseY));
	}

	protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
		graphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
		graphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
	}

	protected void renderTooltip(GuiGraphics graphics, int x, int y) {
		// Only the hover name is shown here; Minecraft shows the stack's full tooltip lines.
		if (menu.getCarried().isEmpty() && hoveredSlot != null && hoveredSlot.hasItem())
			graphics.renderTooltip(font, hoveredSlot.getItem(), x, y);
	}

	public static void renderSlotHighlight(GuiGraphics graphics, int x, int y, int blitOffset) {
		graphics.fill(x, y, x + 16, y + 16, 0x80FFFFFF);
	}

	protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
		double localX = mouseX - leftPos;
		double localY = mouseY - topPos;
		return localX >= x - 1 && localX < x + width + 1 && localY >= y - 1 && localY < y + height + 1;
	}

	@Override
	public T getMenu() {
		return menu;
	}

	public int getGuiLeft() {
		return leftPos;
	}

	public int getGuiTop() {
		return topPos;
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
