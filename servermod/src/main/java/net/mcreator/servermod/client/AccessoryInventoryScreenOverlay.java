/*
 * Draws the accessory slots and a row of three skill slots onto the vanilla inventory screen, with
 * tooltips and clicks. Accessory items come from the synced player variables and skill items from
 * SkillBookClientData. Clicks change nothing locally: they send the slot and button to the server
 * and cancel vanilla handling. Hover tests subtract the GUI origin from the mouse, so they share
 * the GUI-relative positions used for drawing.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.classsystem.SkillBookSystem;
import net.mcreator.servermod.inventory.AccessorySlotType;
import net.mcreator.servermod.network.AccessorySlotClickMessage;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.network.SkillSlotClickMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(Dist.CLIENT)
public class AccessoryInventoryScreenOverlay {
	private static final ResourceLocation INVENTORY_TEXTURE = AbstractContainerScreen.INVENTORY_LOCATION;
	/**
	 * Skill slots sit in a row at GUI y -22, above the inventory's top edge, 20 pixels apart: x =
	 * 80, 100, 120.
	 */
	private static final int SKILL_X = 80;
	private static final int SKILL_Y = -22;
	private static final int SKILL_SPACING = 20;

	@SubscribeEvent
	public static void renderSlots(ContainerScreenEvent.Render.Foreground event) {
		if (!(event.getContainerScreen() instanceof InventoryScreen))
			return;
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null)
			return;
		GuiGraphics guiGraphics = event.getGuiGraphics();
		ServermodModVariables.PlayerVariables variables = minecraft.player.getData(ServermodModVariables.PLAYER_VARIABLES);
		AccessorySlotType hovered = hoveredSlot(event.getContainerScreen(), event.getMouseX(), event.getMouseY());
		for (AccessorySlotType slot : AccessorySlotType.values()) {
			renderSlotFrame(guiGraphics, slot);
			ItemStack stack = slot.get(variables);
			// The 100-unit z offset draws the item above its frame; popping restores the pose
			// before the hover highlight.
			guiGraphics.pose().pushPose();
			guiGraphics.pose().translate(0.0F, 0.0F, 100.0F);
			if (stack.isEmpty()) {
				// Empty slots show the slot's own 16x16 icon from the mod's item textures, drawn
				// whole.
				guiGraphics.blit(iconTexture(slot), slot.x(), slot.y(), 0.0F, 0.0F, 16, 16, 16, 16);
			} else {
				guiGraphics.renderItem(stack, slot.x(), slot.y());
				guiGraphics.renderItemDecorations(minecraft.font, stack, slot.x(), slot.y());
			}
			guiGraphics.pose().popPose();
			if (slot == hovered)
				AbstractContainerScreen.renderSlotHighlight(guiGraphics, slot.x(), slot.y(), 0);
		}
		renderSkillSlots(guiGraphics, minecraft, hoveredSkillSlot(event.getContainerScreen(), event.getMouseX(), event.getMouseY()));
	}

	@SubscribeEvent
	public static void renderTooltip(ScreenEvent.Render.Post event) {
		if (!(event.getScreen() instanceof InventoryScreen screen))
			return;
		Minecraft minecraft = Minecraft.getInstance();
		// No tooltip while an item is on the cursor; a hovered skill slot takes priority over
		// accessory slots.
		if (minecraft.player == null || !screen.getMenu().getCarried().isEmpty())
			return;
		int hoveredSkill = hoveredSkillSlot(screen, event.getMouseX(), event.getMouseY());
		if (hoveredSkill >= 0) {
			ItemStack stack = skillStack(hoveredSkill);
			if (stack.isEmpty())
				event.getGuiGraphics().renderTooltip(minecraft.font, Component.literal("Empty Skill Slot"), event.getMouseX(), event.getMouseY());
			else
				event.getGuiGraphics().renderTooltip(minecraft.font, stack, event.getMouseX(), event.getMouseY());
			return;
		}
		AccessorySlotType hovered = hoveredSlot(screen, event.getMouseX(), event.getMouseY());
		if (hovered == null)
			return;
		ItemStack stack = hovered.get(minecraft.player.getData(ServermodModVariables.PLAYER_VARIABLES));
		if (stack.isEmpty())
			event.getGuiGraphics().renderTooltip(minecraft.font, Component.literal(hovered.displayName()), event.getMouseX(), event.getMouseY());
		else
			event.getGuiGraphics().renderTooltip(minecraft.font, stack, event.getMouseX(), event.getMouseY());
	}

	@SubscribeEvent
	public static void clickSlot(ScreenEvent.MouseButtonPressed.Pre event) {
		if (!(event.getScreen() instanceof InventoryScreen screen))
			return;
		// Only left (0) and right (1) buttons are handled.
		if (event.getButton() != 0 && event.getButton() != 1)
			return;
		int skillSlot = hoveredSkillSlot(screen, event.getMouseX(), event.getMouseY());
		if (skillSlot >= 0) {
			// Skill clicks send just the index, not the button; cancelling keeps vanilla from also
			// handling the click.
			PacketDistributor.sendToServer(new SkillSlotClickMessage(skillSlot));
			event.setCanceled(true);
			return;
		}
		AccessorySlotType slot = hoveredSlot(screen, event.getMouseX(), event.getMouseY());
		if (slot == null)
			return;
		// Accessory clicks carry the slot id and button.
		PacketDistributor.sendToServer(new AccessorySlotClickMessage(slot.id(), event.getButton()));
		event.setCanceled(true);
	}

	@SubscribeEvent
	public static void releaseSlot(ScreenEvent.MouseButtonReleased.Pre event) {
		if (!(event.getScreen() instanceof InventoryScreen screen))
			return;
		// Releases over these slots are cancelled too, matching the cancelled press.
		if ((event.getButton() == 0 || event.getButton() == 1)
				&& (hoveredSlot(screen, event.getMouseX(), event.getMouseY()) != null || hoveredSkillSlot(screen, event.getMouseX(), event.getMouseY()) >= 0))
			event.setCanceled(true);
	}

	private static void renderSlotFrame(GuiGraphics guiGraphics, AccessorySlotType slot) {
		// The frame is the 18x18 region at (76, 61) of the vanilla inventory texture, offset one
		// pixel to surround the 16x16 item.
		guiGraphics.blit(INVENTORY_TEXTURE, slot.x() - 1, slot.y() - 1, 76, 61, 18, 18);
	}

	private static void renderSkillSlots(GuiGraphics guiGraphics, Minecraft minecraft, int hoveredSkill) {
		for (int slot = 0; slot < 3; slot++) {
			int x = skillX(slot);
			int y = SKILL_Y;
			guiGraphics.blit(INVENTORY_TEXTURE, x - 1, y - 1, 76, 61, 18, 18);
			ItemStack stack = skillStack(slot);
			if (!stack.isEmpty()) {
				guiGraphics.pose().pushPose();
				guiGraphics.pose().translate(0.0F, 0.0F, 100.0F);
				guiGraphics.renderItem(stack, x, y);
				guiGraphics.renderItemDecorations(minecraft.font, stack, x, y);
				guiGraphics.pose().popPose();
			}
			if (slot == hoveredSkill)
				AbstractContainerScreen.renderSlotHighlight(guiGraphics, x, y, 0);
		}
	}

	private static AccessorySlotType hoveredSlot(AbstractContainerScreen<?> screen, double mouseX, double mouseY) {
		// Flooring before the int cast rounds positions left of or above the GUI origin down, e.g.
		// -0.5 gives -1 rather than 0.
		int guiMouseX = (int) Math.floor(mouseX - screen.getGuiLeft());
		int guiMouseY = (int) Math.floor(mouseY - screen.getGuiTop());
		return AccessorySlotType.at(guiMouseX, guiMouseY);
	}

	private static int hoveredSkillSlot(AbstractContainerScreen<?> screen, double mouseX, double mouseY) {
		int guiMouseX = (int) Math.floor(mouseX - screen.getGuiLeft());
		int guiMouseY = (int) Math.floor(mouseY - screen.getGuiTop());
		for (int slot = 0; slot < 3; slot++) {
			int x = skillX(slot);
			// Half-open 16x16 boxes: gui (100, -22) hits slot 1, while (96, -22) hits none because
			// slot 0 ends at 95.
			if (guiMouseX >= x && guiMouseX < x + 16 && guiMouseY >= SKILL_Y && guiMouseY < SKILL_Y + 16)
				return slot;
		}
		return -1;
	}

	private static int skillX(int slot) {
		return SKILL_X + slot * SKILL_SPACING;
	}

	private static ItemStack skillStack(int slot) {
		return SkillBookSystem.stackForSkill(SkillBookClientData.getSkill(slot));
	}

	private static ResourceLocation iconTexture(AccessorySlotType slot) {
		return ResourceLocation.fromNamespaceAndPath("servermod", "textures/item/" + slot.iconTextureName() + ".png");
	}
}
