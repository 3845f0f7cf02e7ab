/*
 * Draws the endermail container screen from flat colour fills and lets the player pick a recipient
 * from a scrolling list of names supplied by the menu, then send with a button. scrollRow and
 * selectedRecipient are shared by rendering, clicking and scrolling: clicks map rows to recipients
 * through scrollRow, and the Send button stays inactive until a click selects someone. Sending
 * passes the menu's container id and the chosen UUID to the server in an EndermailSendMessage.
 */
package net.mcreator.servermod.client;

import java.util.List;
import java.util.UUID;

import net.mcreator.servermod.endermail.EndermailMenu;
import net.mcreator.servermod.network.EndermailSendMessage;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

public final class EndermailScreen extends AbstractContainerScreen<EndermailMenu> {
    /**
     * List geometry is relative to the GUI's top-left corner; LIST_HEIGHT equals VISIBLE_ROWS
     * times ROW_HEIGHT (4 × 18 = 72), which the click and scroll maths rely on.
     */
    private static final int LIST_X = 178;
    private static final int LIST_Y = 62;
    private static final int LIST_WIDTH = 84;
    private static final int LIST_HEIGHT = 72;
    private static final int ROW_HEIGHT = 18;
    private static final int VISIBLE_ROWS = 4;

    /**
     * Index of the first recipient shown; mouseScrolled keeps it between 0 and the recipient count
     * minus VISIBLE_ROWS.
     */
    private int scrollRow;
    /**
     * Null until a row is clicked, and sendMail sends nothing while it is null.
     */
    private UUID selectedRecipient;
    private Button sendButton;

    public EndermailScreen(EndermailMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 320;
        this.imageHeight = 222;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = 128;
        this.titleLabelX = 8;
        this.titleLabelY = 6;
    }

    @Override
    protected void init() {
        super.init();
        this.sendButton = addRenderableWidget(Button.builder(Component.literal("Send"), button -> sendMail())
                .bounds(this.leftPos + 268, this.topPos + 62, 44, 20)
                .build());
        // Only a row click in mouseClicked switches the button on.
        this.sendButton.active = false;
    }

    private void sendMail() {
        if (this.selectedRecipient != null) {
            PacketDistributor.sendToServer(new EndermailSendMessage(this.menu.containerId,
                    this.selectedRecipient));
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.leftPos;
        int top = this.topPos;

        // Colours are ARGB: an outer border, a main panel inset by 3 pixels, a right-hand panel
        // behind the outbox and player list, and a frame one pixel wider than the list on each
        // side.
        graphics.fill(left, top, left + this.imageWidth, top + this.imageHeight, 0xFF17131F);
        graphics.fill(left + 3, top + 3, left + this.imageWidth - 3, top + this.imageHeight - 3,
                0xFF2A2237);
        graphics.fill(left + 173, top + 18, left + 317, top + 137, 0xFF201A2B);
        graphics.fill(left + LIST_X - 1, top + LIST_Y - 1, left + LIST_X + LIST_WIDTH + 1,
                top + LIST_Y + LIST_HEIGHT + 1, 0xFF0A080E);

        // slot.x and slot.y mark the item's corner, so each 18×18 frame starts one pixel up and
        // left; the three nested fills give an edge, a rim and an inset.
        for (Slot slot : this.menu.slots) {
            int x = left + slot.x - 1;
            int y = top + slot.y - 1;
            graphics.fill(x, y, x + 18, y + 18, 0xFF0E0B13);
            graphics.fill(x + 1, y + 1, x + 17, y + 17, 0xFF413650);
            graphics.fill(x + 2, y + 2, x + 16, y + 16, 0xFF211A2B);
        }

        renderRecipients(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Coordinates here are relative to the GUI corner, because AbstractContainerScreen draws
        // labels already translated by leftPos and topPos.
        graphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY,
                0xFFF3EAFD, false);
        graphics.drawString(this.font, Component.literal("Inbox"), 8, 17, 0xFFD8C8E8, false);
        graphics.drawString(this.font, Component.literal("Outbox"), LIST_X, 17,
                0xFFD8C8E8, false);
        graphics.drawString(this.font, Component.literal("Players"), LIST_X, 51,
                0xFFD8C8E8, false);
        graphics.drawString(this.font, this.playerInventoryTitle,
                this.inventoryLabelX, this.inventoryLabelY, 0xFFD8C8E8, false);
    }

    private void renderRecipients(GuiGraphics graphics, int mouseX, int mouseY) {
        int x = this.leftPos + LIST_X;
        int y = this.topPos + LIST_Y;
        List<EndermailMenu.Recipient> recipients = this.menu.recipients();

        graphics.enableScissor(x, y, x + LIST_WIDTH, y + LIST_HEIGHT);
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int recipientIndex = this.scrollRow + row;
            if (recipientIndex >= recipients.size()) {
                break;
            }

            EndermailMenu.Recipient recipient = recipients.get(recipientIndex);
            int rowY = y + row * ROW_HEIGHT;
            boolean selected = recipient.uuid().equals(this.selectedRecipient);
            boolean hovered = mouseX >= x && mouseX < x + LIST_WIDTH
                    && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT;
            // Selection wins over hover, and the stripe follows the recipient's absolute index, so
            // stripes move with their entries as the list scrolls.
            int color = selected ? 0xFF6B438E : hovered ? 0xFF4A365F
                    : recipientIndex % 2 == 0 ? 0xFF2F263C : 0xFF282030;
            graphics.fill(x, rowY, x + LIST_WIDTH, rowY + ROW_HEIGHT - 1, color);

            // Names are cut to 75 pixels (84 − 9), which keeps the 4-pixel left padding and the
            // 3-pixel scrollbar clear.
            String name = this.font.plainSubstrByWidth(recipient.name(), LIST_WIDTH - 9);
            graphics.drawString(this.font, name, x + 4, rowY + 5, 0xFFFFFFFF, false);
        }
        graphics.disableScissor();

        int maxScroll = Math.max(0, recipients.size() - VISIBLE_ROWS);
        if (maxScroll > 0) {
            int scrollX = x + LIST_WIDTH - 3;
            // The handle is proportional with a 10-pixel minimum: 8 recipients give 72 × 4 / 8 =
            // 36, and at scrollRow 2 of maxScroll 4 it sits (72 − 36) × 2 / 4 = 18 pixels down; 40
            // recipients would give 7, raised to 10.
            int handleHeight = Math.max(10, LIST_HEIGHT * VISIBLE_ROWS / recipients.size());
            int handleY = y + (LIST_HEIGHT - handleHeight) * this.scrollRow / maxScroll;
            graphics.fill(scrollX, y, scrollX + 3, y + LIST_HEIGHT, 0xFF151019);
            graphics.fill(scrollX, handleY, scrollX + 3, handleY + handleHeight, 0xFFC89BE8);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int x = this.leftPos + LIST_X;
        int y = this.topPos + LIST_Y;
        if (button == 0 && mouseX >= x && mouseX < x + LIST_WIDTH
                && mouseY >= y && mouseY < y + LIST_HEIGHT) {
            // Rows are 18 pixels tall, so with scrollRow 2 a click 40 pixels below the list top
            // picks index 2 + 2 = 4; clicks below the last entry fall through to super.
            int row = this.scrollRow + (int) ((mouseY - y) / ROW_HEIGHT);
            if (row >= 0 && row < this.menu.recipients().size()) {
                this.selectedRecipient = this.menu.recipients().get(row).uuid();
                this.sendButton.active = true;
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int x = this.leftPos + LIST_X;
        int y = this.topPos + LIST_Y;
        if (mouseX >= x && mouseX < x + LIST_WIDTH && mouseY >= y && mouseY < y + LIST_HEIGHT) {
            int maxScroll = Math.max(0, this.menu.recipients().size() - VISIBLE_ROWS);
            // Only the sign of scrollY counts, one row per notch; scrolling up (positive) moves
            // toward the top, and the result is clamped, so 6 recipients allow rows 0 to 2.
            this.scrollRow = Math.max(0, Math.min(maxScroll,
                    this.scrollRow - (int) Math.signum(scrollY)));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
