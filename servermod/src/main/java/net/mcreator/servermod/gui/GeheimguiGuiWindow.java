/*
 * Client-side screen for the GeheimguiGui container: the constructor copies the container's world,
 * position and player, rendering draws a 400 by 240 texture plus two fixed text lines, and setup
 * adds one button. Pressing that button sends a ButtonPressedMessage with id 0 to the server and
 * also runs GeheimguiGui.handleButtonAction locally with the same coordinates. The setup method
 * passes true to func_197967_a and the close method passes false, so those two calls bracket the
 * screen's lifetime.
 */
package net.mcreator.servermod.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.servermod.ServerModMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GeheimguiGuiWindow extends ContainerScreen<GeheimguiGui.GuiContainerMod> {
	private World world;
	private int x, y, z;
	private PlayerEntity entity;

	/**
	 * The fields are copied here so the button callback can send and handle the action for this
	 * container's position without reaching back into the container.
	 */
	public GeheimguiGuiWindow(GeheimguiGui.GuiContainerMod container, PlayerInventory inventory, ITextComponent text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// These two values are reused by the background drawing both as the drawn size and to work
		// out the offset.
		this.field_146999_f = 400;
		this.field_147000_g = 240;
	}

	private static final ResourceLocation texture = new ResourceLocation("server_mod:textures/geheimgui.png");

	@Override
	public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
		this.func_230446_a_(ms);
		super.func_230430_a_(ms, mouseX, mouseY, partialTicks);
		this.func_230459_a_(ms, mouseX, mouseY);
	}

	@Override
	protected void func_230450_a_(MatrixStack ms, float partialTicks, int gx, int gy) {
		RenderSystem.color4f(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
		// Example: with field_230708_k_ at 854 the image starts at (854 - 400) / 2 = 227; integer
		// division drops the half pixel for an odd difference, and a value below 400 gives a
		// negative offset.
		int k = (this.field_230708_k_ - this.field_146999_f) / 2;
		int l = (this.field_230709_l_ - this.field_147000_g) / 2;
		this.func_238463_a_(ms, k, l, 0.0F, 0.0F, this.field_146999_f, this.field_147000_g, this.field_146999_f, this.field_147000_g);
		// Blending is turned off again so the state enabled above does not carry into later
		// drawing.
		RenderSystem.disableBlend();
	}

	@Override
	public boolean func_231046_a_(int key, int b, int c) {
		// Key code 256 is handled here by calling func_71053_j on the player and returns true, so
		// the superclass never sees it; every other key goes to super.
		if (key == 256) {
			this.field_230706_i_.field_71439_g.func_71053_j();
			return true;
		}
		return super.func_231046_a_(key, b, c);
	}

	@Override
	public void func_231023_e_() {
		super.func_231023_e_();
	}

	@Override
	protected void func_230451_b_(MatrixStack ms, int mouseX, int mouseY) {
		// Both lines share x 265, sit 9 pixels apart vertically and use the same fixed colour
		// value.
		this.field_230712_o_.func_238421_b_(ms, "Diese Kiste ist Illegal!", 265, 131, -12829636);
		this.field_230712_o_.func_238421_b_(ms, "Sie besitzt 209 Slots!", 265, 140, -12829636);
	}

	@Override
	public void func_231164_f_() {
		super.func_231164_f_();
		Minecraft.func_71410_x().field_195559_v.func_197967_a(false);
	}

	@Override
	public void func_231158_b_(Minecraft minecraft, int width, int height) {
		super.func_231158_b_(minecraft, width, height);
		minecraft.field_195559_v.func_197967_a(true);
		// The button position is taken from field_147003_i and field_147009_r after the superclass
		// call above, offset by 166 and 202; it is 55 by 20 and uses button id 0 for both the
		// packet and the local handler.
		this.func_230480_a_(new Button(this.field_147003_i + 166, this.field_147009_r + 202, 55, 20, new StringTextComponent("Elytra"), e -> {
			ServerModMod.PACKET_HANDLER.sendToServer(new GeheimguiGui.ButtonPressedMessage(0, x, y, z));
			GeheimguiGui.handleButtonAction(entity, 0, x, y, z);
		}));
	}
}
