package net.mcreator.servermod.client;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.servermod.ServerTest;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.Main;
import net.neoforged.api.distmarker.Dist;

/** Starts the launcher in client mode: Dev joins and is also the game's own client player. */
abstract class ClientTest extends ServerTest {
	protected Minecraft mc;
	protected LocalPlayer local;

	@BeforeEach
	void startClient() {
		server = Main.start(Dist.CLIENT, world.resolve("client"), (player, line) -> {
		});
		dev = server.getPlayerList().getPlayers().get(0);
		mc = Minecraft.getInstance();
		local = mc.player;
		tick(1);
	}

	/** Renders one frame (HUD and open screen) and returns what was drawn. */
	protected GuiGraphics frame() {
		GuiGraphics graphics = new GuiGraphics(mc, null);
		mc.render(graphics);
		return graphics;
	}

	/** The sprites or textures drawn in a frame whose id contains the text. */
	protected List<String> drawn(GuiGraphics graphics, String part) {
		return graphics.drawn().stream().map(GuiGraphics.Drawn::content).filter(content -> content.contains(part)).toList();
	}

	protected void press(int key) {
		mc.keyboardHandler.keyPress(key, InputConstants.PRESS);
	}

	protected void release(int key) {
		mc.keyboardHandler.keyPress(key, InputConstants.RELEASE);
	}

	/** Moves the mouse there and presses and releases the button. */
	protected void click(double x, double y, int button) {
		mc.mouseHandler.onMove(x, y);
		mc.mouseHandler.onPress(button, InputConstants.PRESS);
		mc.mouseHandler.onPress(button, InputConstants.RELEASE);
	}
}
