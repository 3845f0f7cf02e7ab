// Stand-in for Minecraft's EditBox: a one-line text field with a value, length limit, filter, responder and hint; typing appends at the end.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private static final int KEY_BACKSPACE = 259;
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private boolean isEditable = true;
	private Predicate<String> filter = text -> true;
	private Consumer<String> responder;
	private Component hint;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		if (value.length() > maxLength) {
			value = value.substring(0, maxLength);
			onValueChange(value);
		}
	}

	public void setHint(Component hint) {
		this.hint = hint;
	}

	public void setFilter(Predicate<String> filter) {
		this.filter = filter;
	}

	public void setResponder(Consumer<String> responder) {
		this.responder = responder;
	}

	public void setEditable(boolean editable) {
		this.isEditable = editable;
	}

	public String getValue() {
		return value;
	}

	/** Sets the text when the filter accepts it, cut to the length limit; the responder hears the new value. */
	public void setValue(String text) {
		if (!filter.test(text))
			return;
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		onValueChange(value);
	}

	/** Types text at the end, as far as the length limit allows, when the box is editable and the filter accepts the result. */
	public void insertText(String text) {
		if (!isEditable)
			return;
		String result = value + text;
		if (result.length() > maxLength)
			result = result.substring(0, maxLength);
		if (!filter.test(result))
			return;
		value = result;
		onValueChange(value);
	}

	private void onValueChange(String newValue) {
		if (responder != null)
			responder.accept(newValue);
	}

	@Override
	public boolean charTyped(char codePoint, int modifiers) {
		// Only control characters are refused here; Minecraft also refuses the section sign used
		// for formatting codes.
		if (!isFocused() || !isEditable || Character.isISOControl(codePoint))
			return false;
		insertText(Character.toString(codePoint));
		return true;
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		// Only Backspace is handled here, and an empty box gives false; Minecraft also handles
		// arrows, Delete, Home, End and clipboard keys, and takes Backspace even when the box is
		// empty.
		if (!isFocused() || !isEditable || keyCode != KEY_BACKSPACE || value.isEmpty())
			return false;
		String result = value.substring(0, value.length() - 1);
		if (filter.test(result)) {
			value = result;
			onValueChange(value);
		}
		return true;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		boolean inside = isMouseOver(mouseX, mouseY);
		setFocused(inside);
		return inside;
	}

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		if (value.isEmpty() && hint != null && !isFocused())
			graphics.drawString(font, hint, getX() + 4, getY() + (height - 8) / 2, 0x707070);
		else
			graphics.drawString(font, value, getX() + 4, getY() + (height - 8) / 2, isEditable ? 0xE0E0E0 : 0x707070);
	}

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {
		output.add(NarratedElementType.TITLE, Component.literal(getMessage().getString() + ": " + value));
	}
}
