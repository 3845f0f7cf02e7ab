// Stand-in for Minecraft's GuiGraphics: GUI drawing; draws nothing but keeps the text, sprites, textures and items drawn, in order, for a run to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
	private final Minecraft minecraft;
	private final MultiBufferSource.BufferSource bufferSource;
	private final PoseStack pose = new PoseStack();
	private final List<Drawn> drawn = new ArrayList<>();

	public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
		this.minecraft = minecraft;
		this.bufferSource = bufferSource;
	}

	public int guiWidth() {
		return minecraft.getWindow().getGuiScaledWidth();
	}

	public int guiHeight() {
		return minecraft.getWindow().getGuiScaledHeight();
	}

	public PoseStack pose() {
		return pose;
	}

	public MultiBufferSource.BufferSource bufferSource() {
		return bufferSource;
	}

	public void flush() {
		bufferSource.endBatch();
	}

	/**
	 * Nothing is drawn or recorded here, unlike Minecraft, which fills the rectangle with the
	 * colour.
	 */
	public void fill(int minX, int minY, int maxX, int maxY, int color) {
	}

	/**
	 * Clipping is neither applied nor kept here, whereas Minecraft cuts later drawing to this
	 * rectangle.
	 */
	public void enableScissor(int minX, int minY, int maxX, int maxY) {
	}

	public void disableScissor() {
	}

	public int drawString(Font font, String text, int x, int y, int color) {
		return drawString(font, text, x, y, color, true);
	}

	public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
		if (text == null)
			return 0;
		record(Kind.TEXT, text, x, y, color);
		return x + font.width(text) + (dropShadow ? 1 : 0);
	}

	public int drawString(Font font, Component text, int x, int y, int color) {
		return drawString(font, text, x, y, color, true);
	}

	public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		return drawString(font, text.getString(), x, y, color, dropShadow);
	}

	public void drawCenteredString(Font font, String text, int x, int y, int color) {
		drawString(font, text, x - font.width(text) / 2, y, color);
	}

	public void drawCenteredString(Font font, Component text, int x, int y, int color) {
		drawCenteredString(font, text.getString(), x, y, color);
	}

	public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
		record(Kind.SPRITE, sprite.toString(), x, y, -1);
	}

	public void blit(ResourceLocation texture, int x, int y, int uOffset, int vOffset, int width, int height) {
		record(Kind.TEXTURE, texture.toString(), x, y, -1);
	}

	public void blit(ResourceLocation texture, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
		record(Kind.TEXTURE, texture.toString(), x, y, -1);
	}

	public void renderItem(ItemStack stack, int x, int y) {
		if (!stack.isEmpty())
			record(Kind.ITEM, String.valueOf(stack), x, y, -1);
	}

	/**
	 * Only the count is drawn here; Minecraft also draws the durability bar and cooldown overlay.
	 */
	public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
		if (stack.getCount() != 1)
			drawString(font, String.valueOf(stack.getCount()), x + 19 - 2 - font.width(String.valueOf(stack.getCount())), y + 6 + 3, 0xFFFFFF, true);
	}

	public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
		record(Kind.TOOLTIP, text.getString(), mouseX, mouseY, -1);
	}

	/**
	 * Only the hover name is kept here; Minecraft shows every tooltip line of the stack.
	 */
	public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
		record(Kind.TOOLTIP, stack.getHoverName().getString(), mouseX, mouseY, -1);
	}

	/** Everything drawn so far, in order; positions are screen positions after the pose. */
	public List<Drawn> drawn() {
		return Collections.unmodifiableList(drawn);
	}

	/** The text of every string and tooltip drawn so far, in order. */
	public List<String> texts() {
		return drawn.stream().filter(entry -> entry.kind() == Kind.TEXT || entry.kind() == Kind.TOOLTIP).map(Drawn::content).toList();
	}

	private void record(Kind kind, String content, int x, int y, int color) {
		Vector3f at = pose.last().pose().transformPosition(x, y, 0.0F, new Vector3f());
		drawn.add(new Drawn(kind, content, Math.round(at.x()), Math.round(at.y()), color));
	}

	public enum Kind {
		TEXT, SPRITE, TEXTURE, ITEM, TOOLTIP
	}

	/** One thing drawn: text or tooltip text, a sprite or texture id, or an item stack's description. */
	public record Drawn(Kind kind, String content, int x, int y, int color) {
	}
}
