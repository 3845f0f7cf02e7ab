// Stand-in for Minecraft's Gui: the in-game HUD; keeps the left and right HUD stack heights NeoForge exposes to overlays, and draws the food and air layers with RenderGuiLayerEvent around each.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
	private static final ResourceLocation FOOD_FULL = ResourceLocation.withDefaultNamespace("hud/food_full");
	private static final ResourceLocation FOOD_EMPTY = ResourceLocation.withDefaultNamespace("hud/food_empty");
	private static final ResourceLocation AIR = ResourceLocation.withDefaultNamespace("hud/air");
	private final Minecraft minecraft;
	/** Height taken by the HUD rows stacked above the hotbar on the left (health, armour) and right (food, air). */
	public int leftHeight = 39;
	public int rightHeight = 39;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** One HUD frame: the right-hand status layers in the game's order (food, then air); a cancelled RenderGuiLayerEvent.Pre skips a layer. */
	public void render(GuiGraphics graphics, float partialTick) {
		leftHeight = 39;
		rightHeight = 39;
		if (minecraft.options.hideGui || minecraft.player == null)
			return;
		renderLayer(graphics, VanillaGuiLayers.FOOD_LEVEL, this::renderFood);
		renderLayer(graphics, VanillaGuiLayers.AIR_LEVEL, this::renderAir);
	}

	private void renderLayer(GuiGraphics graphics, ResourceLocation name, java.util.function.Consumer<GuiGraphics> layer) {
		if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(name, graphics)).isCanceled())
			return;
		layer.accept(graphics);
		NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(name, graphics));
	}

	/** Ten food icons right of the hotbar, in modes where the player can be hurt. */
	private void renderFood(GuiGraphics graphics) {
		if (minecraft.gameMode == null || !minecraft.gameMode.canHurtPlayer())
			return;
		int food = minecraft.player.getFoodData().getFoodLevel();
		int y = graphics.guiHeight() - rightHeight;
		for (int i = 0; i < 10; i++)
			graphics.blitSprite(i * 2 + 1 < food ? FOOD_FULL : FOOD_EMPTY, graphics.guiWidth() / 2 + 91 - i * 8 - 9, y, 9, 9);
		rightHeight += 10;
	}

	/** The air bubbles above the food row, while under water or short of air. */
	private void renderAir(GuiGraphics graphics) {
		LocalPlayer player = minecraft.player;
		if (minecraft.gameMode == null || !minecraft.gameMode.canHurtPlayer())
			return;
		int air = Math.max(0, player.getAirSupply());
		if (!player.isUnderWater() && air >= player.getMaxAirSupply())
			return;
		int y = graphics.guiHeight() - rightHeight;
		int bubbles = (int) Math.ceil(air * 10.0 / player.getMaxAirSupply());
		for (int i = 0; i < bubbles; i++)
			graphics.blitSprite(AIR, graphics.guiWidth() / 2 + 91 - i * 8 - 9, y, 9, 9);
		rightHeight += 10;
	}
}
