/*
 * Client-side roulette screen for one table block: the player types a bet, picks one of three
 * colors and presses spin, which sends the table position, bet and color to the server in a spin
 * message. The reply comes in through receiveResult. A failure status shows a fading error.
 * Success starts a tick-driven animation that flashes random colors and then reveals the server's
 * color and payout. The awaitingServer and spinning flags together keep the controls locked from
 * the moment a spin is sent until the animation ends, so only one spin can be in flight. The
 * balance shown is counted from KROMER items in the inventory, then replaced by the server's
 * remaining count when a result arrives.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.SlotMachineResultMessage;
import net.mcreator.servermod.network.SlotMachineSpinMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class SlotMachineScreen extends Screen {

  private static final int PANEL_WIDTH = 270;
  private static final int PANEL_HEIGHT = 225;
  private static final int TOTAL_ANIMATION_STEPS = 28;

  private static final int WHITE = 0xFFFFFFFF;
  private static final int RED = 0xFFFF3B3B;
  private static final int BLACK = 0xFF111111;
  private static final int GREEN = 0xFF39D353;

  /**
   * Sent with every spin so the server knows which table is being played; it is stored immutable
   * so a mutable position passed in cannot shift later.
   */
  private final BlockPos machinePos;
  /**
   * Used only to pick the colors flashed during the animation; the real outcome always comes from
   * the server.
   */
  private final RandomSource random = RandomSource.create();

  private EditBox betBox;
  private ColorChoiceButton greenButton;
  private ColorChoiceButton redButton;
  private ColorChoiceButton blackButton;
  private SpinButton spinButton;

  // Color codes: 0 = red, 1 = black, 2 = green, -1 = none
  private int selectedColor = -1;
  /**
   * The color currently shown in the result panel, separate from the player's selection; render
   * uses it to choose the panel background.
   */
  private int displayColor = -1;
  private String displayText = "0";
  private int displayTextColor = WHITE;
  private String errorText = "";
  private int errorTicks;

  private boolean awaitingServer;
  private boolean spinning;
  private int animationStepsRemaining;
  private int animationDelay;
  /**
   * The server's color and payout are held here and revealed only when the animation reaches its
   * last step.
   */
  private int finalResult;
  private int finalPayout;
  /**
   * Counted from the inventory in init, then overwritten by the server's remaining count in
   * handleResult.
   */
  private int displayedKromer;
  private String payoutText = "";

  public SlotMachineScreen(BlockPos machinePos) {
    super(Component.literal("Roulette Table"));
    this.machinePos = machinePos.immutable();
  }

  public static void open(BlockPos machinePos) {
    Minecraft.getInstance().setScreen(new SlotMachineScreen(machinePos));
  }

  /**
   * A result is routed only to an open roulette screen; if the player has already closed it, the
   * message is dropped and nothing is updated.
   */
  public static void receiveResult(SlotMachineResultMessage message) {
    if (Minecraft.getInstance().screen instanceof SlotMachineScreen screen) {
      screen.handleResult(message);
    }
  }

  @Override
  protected void init() {
    // init also runs again after a window resize, so the widgets are rebuilt and the lock state is
    // reapplied from the flags below.
    int left = (this.width - PANEL_WIDTH) / 2;
    int top = (this.height - PANEL_HEIGHT) / 2;
    this.displayedKromer = currentKromer();

    this.betBox = this.addRenderableWidget(new EditBox(this.font, left + 65, top + 81, 140, 20, Component.literal("Kromer bet")));
    this.betBox.setMaxLength(8);
    this.betBox.setHint(Component.literal("Min 20 Kromer"));
    // The filter rejects any edit that would leave a non-digit, so the box holds only an empty
    // string or up to 8 digits.
    this.betBox.setFilter(value -> value.isEmpty() || value.chars().allMatch(Character::isDigit));
    this.betBox.setResponder(this::validateTypedBet);

    this.greenButton = this.addRenderableWidget(new ColorChoiceButton(left + 24, top + 113, 68, 24, Component.literal("Green"), 2, 0xFF168A3E));
    this.redButton = this.addRenderableWidget(new ColorChoiceButton(left + 101, top + 113, 68, 24, Component.literal("Red"), 0, 0xFFB52929));
    this.blackButton = this.addRenderableWidget(new ColorChoiceButton(left + 178, top + 113, 68, 24, Component.literal("Black"), 1, 0xFF171717));
    this.spinButton = this.addRenderableWidget(new SpinButton(left + 45, top + 153, 180, 30, Component.literal("Spin!")));

    this.setControlsLocked(this.awaitingServer || this.spinning);
  }

  @Override
  public void tick() {
    if (this.errorTicks > 0) this.errorTicks--;
    if (!this.spinning) return;

    // Each step waits animationDelay ticks. handleResult sets it to 1 so the first step happens on
    // the very next tick.
    if (--this.animationDelay > 0) return;
    this.animationStepsRemaining--;

    if (this.animationStepsRemaining <= 0) {
      this.spinning = false;
      this.setDisplayedColor(this.finalResult);
      this.payoutText = this.finalPayout > 0 ? "Won " + this.finalPayout + " Kromer!" : "No payout";
      this.setControlsLocked(false);
      return;
    }

    this.setDisplayedColor(this.weightedRandomColor());
    // Slow the spin down as it progresses
    int elapsedSteps = TOTAL_ANIMATION_STEPS - this.animationStepsRemaining;
    // The delay is 1 tick for the first 4 steps, then 2 from step 5, 3 from step 10, and so on.
    // The cap of 7 is never reached, because elapsedSteps tops out at 27, which gives 6. The whole
    // spin takes 1 plus the sum of (1 + k/5) for k from 1 to 27, which is 93 ticks.
    this.animationDelay = Math.min(7, 1 + elapsedSteps / 5);
  }

  @Override
  public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    this.renderBackground(graphics, mouseX, mouseY, partialTick);
    int left = (this.width - PANEL_WIDTH) / 2;
    int top = (this.height - PANEL_HEIGHT) / 2;

    graphics.fill(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, 0xFF111015);
    graphics.fill(left + 3, top + 3, left + PANEL_WIDTH - 3, top + PANEL_HEIGHT - 3, 0xFF29242E);
    graphics.fill(left + 9, top + 9, left + PANEL_WIDTH - 9, top + PANEL_HEIGHT - 9, 0xFF17141B);

    graphics.drawCenteredString(this.font, this.title, this.width / 2, top + 14, 0xFFFFD76A);

    // Black is the only result drawn in dark text, so the panel switches to a light background for
    // it to stay readable.
    int displayBackground = this.displayColor == 1 ? 0xFFE6E6E6 : 0xFF2C2732;
    graphics.fill(left + 73, top + 31, left + 197, top + 68, 0xFFFFD76A);
    graphics.fill(left + 76, top + 34, left + 194, top + 65, displayBackground);

    // Draw the result text at double size
    graphics.pose().pushPose();
    graphics.pose().translate(this.width / 2.0F, top + 41.0F, 0.0F);
    graphics.pose().scale(2.0F, 2.0F, 1.0F);
    graphics.drawCenteredString(this.font, this.displayText, 0, 0, this.displayTextColor);
    graphics.pose().popPose();

    graphics.drawString(this.font, "Bet", left + 42, top + 87, 0xFFD6CEDC, false);
    graphics.drawCenteredString(this.font, "Kromer: " + this.displayedKromer, this.width / 2, top + 193, 0xFFFFD76A);
    if (!this.payoutText.isEmpty()) {
      graphics.drawCenteredString(this.font, this.payoutText, this.width / 2, top + 207, this.finalPayout > 0 ? 0xFF39D353 : 0xFFB7AFBD);
    }

    if (this.errorTicks > 0 && !this.errorText.isEmpty()) {
      // An error stays fully opaque for its first 40 ticks and fades over the last 20. For
      // example, with 10 ticks left the alpha is 10*255/20 = 127.
      int alpha = this.errorTicks < 20 ? (this.errorTicks * 255 / 20) : 255;
      graphics.drawCenteredString(this.font, this.errorText, this.width / 2, top + 70, (alpha << 24) | 0xFF5555);
    }

    for (Renderable renderable : this.renderables) {
      renderable.render(graphics, mouseX, mouseY, partialTick);
    }
  }

  @Override
  public boolean isPauseScreen() {
    // Returning false keeps a single-player world running while the table is open.
    return false;
  }

  private void submitSpin() {
    // The checks run in order: minimum bet, then balance, then color. Only the first failing check
    // is reported.
    if (this.awaitingServer || this.spinning) return;

    int bet = this.parsedBet();
    if (bet < 20) {
      this.showError("Minimum bet is 20 Kromer");
      return;
    }
    if (bet > this.currentKromer()) {
      this.showError("Not enough Kromer");
      return;
    }
    if (this.selectedColor < 0) {
      this.showError("Select a color");
      return;
    }

    this.payoutText = "";
    this.awaitingServer = true;
    // Controls are locked before the packet goes out so a second click cannot send another spin.
    // awaitingServer is cleared only in handleResult.
    this.setControlsLocked(true);
    PacketDistributor.sendToServer(new SlotMachineSpinMessage(this.machinePos, bet, this.selectedColor));
  }

  private void handleResult(SlotMachineResultMessage message) {
    // The server's count replaces the local one. It is clamped so a negative value shows as 0.
    this.displayedKromer = Math.max(0, message.kromerRemaining());
    this.awaitingServer = false;

    if (message.status() != 0) {
      this.setControlsLocked(false);
      // Status 0 means success. Statuses 1 to 3 have their own messages, and any other value,
      // negative ones included, is reported as being too far from the table.
      this.showError(switch (message.status()) {
        case 1 -> "Not enough Kromer";
        case 2 -> "Minimum bet is 20 Kromer";
        case 3 -> "Spin already in progress";
        default -> "Move closer to the Roulette Table";
      });
      return;
    }

    this.finalResult = message.resultColor();
    this.finalPayout = message.payout();
    this.spinning = true;
    this.animationStepsRemaining = TOTAL_ANIMATION_STEPS;
    this.animationDelay = 1;
    this.setDisplayedColor(this.weightedRandomColor());
    // On success the controls stay locked; tick unlocks them once the final color is revealed.
    this.setControlsLocked(true);
  }

  private void selectColor(int colorCode) {
    if (!this.awaitingServer && !this.spinning) this.selectedColor = colorCode;
  }

  /**
   * Each widget is null-checked so the lock can be applied safely before init has created them.
   */
  private void setControlsLocked(boolean locked) {
    if (this.betBox != null) this.betBox.setEditable(!locked);
    if (this.greenButton != null) this.greenButton.active = !locked;
    if (this.redButton != null) this.redButton.active = !locked;
    if (this.blackButton != null) this.blackButton.active = !locked;
    if (this.spinButton != null) this.spinButton.active = !locked;
  }

  private void validateTypedBet(String values) {
    int bet = this.parsedBet(values);
    int available = this.currentKromer();
    // A bet above the balance is cut back to the balance. The new value equals the balance, so
    // checking it again passes.
    if (bet > available) {
      this.showError("Not enough Kromer");
      this.betBox.setValue(Integer.toString(available));
    }
  }

  private int parsedBet() {
    return this.parsedBet(this.betBox == null ? "" : this.betBox.getValue());
  }

  private int parsedBet(String values) {
    if (values == null || values.isEmpty()) return 0;
    try {
      return Integer.parseInt(values);
    } catch (NumberFormatException ignored) {
      // A value that cannot be parsed counts as Integer.MAX_VALUE, so it exceeds any balance and
      // is refused as "Not enough Kromer".
      return Integer.MAX_VALUE;
    }
  }

  private int currentKromer() {
    // With no player available, the last known count is reused instead of 0.
    if (this.minecraft == null || this.minecraft.player == null) return this.displayedKromer;
    int total = 0;
    for (int slot = 0; slot < this.minecraft.player.getInventory().getContainerSize(); slot++) {
      ItemStack stack = this.minecraft.player.getInventory().getItem(slot);
      if (stack.is(ServermodModItems.KROMER.get())) total += stack.getCount();
    }
    return total;
  }

  private int weightedRandomColor() {
    int roll = this.random.nextInt(100);
    // A roll of 0 to 44 gives red and 45 to 89 gives black, 45% each; 90 to 99 gives green, 10%.
    // This weighting affects only the animation.
    return roll < 45 ? 0 : roll < 90 ? 1 : 2;
  }

  private void setDisplayedColor(int colorCode) {
    this.displayColor = colorCode;
    this.displayText = switch (colorCode) {
      case 0 -> "RED";
      case 1 -> "BLACK";
      case 2 -> "GREEN";
      default -> "0";
    };
    this.displayTextColor = switch (colorCode) {
      case 0 -> RED;
      case 1 -> BLACK;
      case 2 -> GREEN;
      default -> WHITE;
    };
  }

  private void showError(String text) {
    this.errorText = text;
    // 60 ticks is three seconds at the normal 20 ticks per second.
    this.errorTicks = 60;
  }

  private class ColorChoiceButton extends AbstractButton {
    private final int choice;
    private final int buttonColor;

    private ColorChoiceButton(int x, int y, int width, int height, Component text, int choice, int buttonColor) {
      super(x, y, width, height, text);
      this.choice = choice;
      this.buttonColor = buttonColor;
    }

    @Override
    public void onPress() {
      selectColor(this.choice);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
      boolean selected = selectedColor == this.choice;
      // A selected button is drawn shifted down 2 pixels with a white border; otherwise the border
      // is gold on hover or focus and near-black at rest.
      int offset = selected ? 2 : 0;
      int border = selected ? WHITE : (this.isHoveredOrFocused() ? 0xFFFFD76A : 0xFF09090B);
      graphics.fill(this.getX(), this.getY() + offset, this.getX() + this.getWidth(), this.getY() + this.getHeight(), border);
      graphics.fill(this.getX() + 2, this.getY() + 2 + offset, this.getX() + this.getWidth() - 2, this.getY() + this.getHeight() - 2, this.buttonColor);
      // Disabled buttons get a translucent black overlay, which shows the lock while a spin is
      // pending or animating.
      if (!this.active) graphics.fill(this.getX() + 2, this.getY() + 2 + offset, this.getX() + this.getWidth() - 2, this.getY() + this.getHeight() - 2, 0x99000000);
      graphics.drawCenteredString(SlotMachineScreen.this.font, this.getMessage(), this.getX() + this.getWidth() / 2, this.getY() + 8 + offset, WHITE);
    }

    @Override
    public void updateWidgetNarration(NarrationElementOutput output) {
      this.defaultButtonNarrationText(output);
    }
  }

  private class SpinButton extends AbstractButton {
    private static final int[] RAINBOW = {
        0xFFE94040, 0xFFFF9F32, 0xFFFFDF45, 0xFF39C968, 0xFF3F7FE8, 0xFF8F55D9
    };

    private SpinButton(int x, int y, int width, int height, Component text) {
      super(x, y, width, height, text);
    }

    @Override
    public void onPress() {
      submitSpin();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
      int border = this.isHoveredOrFocused() && this.active ? WHITE : 0xFF09090B;
      graphics.fill(this.getX(), this.getY(), this.getX() + this.getWidth(), this.getY() + this.getHeight(), border);

      int innerWidth = this.getWidth() - 4;
      for (int index = 0; index < RAINBOW.length; index++) {
        // Band edges come from integer division of the whole inner width, so the bands tile with
        // no gaps. With 176 pixels, the edges fall at 0, 29, 58, 88, 117, 146 and 176.
        int x1 = this.getX() + 2 + innerWidth * index / RAINBOW.length;
        int x2 = this.getX() + 2 + innerWidth * (index + 1) / RAINBOW.length;
        graphics.fill(x1, this.getY() + 2, x2, this.getY() + this.getHeight() - 2, RAINBOW[index]);
      }

      if (!this.active) graphics.fill(this.getX() + 2, this.getY() + 2, this.getX() + this.getWidth() - 2, this.getY() + this.getHeight() - 2, 0x99000000);
      graphics.drawCenteredString(SlotMachineScreen.this.font, this.getMessage(), this.getX() + this.getWidth() / 2, this.getY() + 11, WHITE);
    }

    @Override
    public void updateWidgetNarration(NarrationElementOutput output) {
      this.defaultButtonNarrationText(output);
    }
  }
}
