package net.mcreator.servermod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.servermod.block.entity.InfectedBlockEntity;
import net.mcreator.servermod.infection.InfectionHelper;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.race.ShifterSystem;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/** The Flash Blade's swing, the puppet input reaching the server, a Shifter form's walking input and the infected block renderer. */
class ClientLeftoversTest extends ClientTest {
	/** A stone floor at y 63 with Dev on it at (0.5, 64, 0.5), looking along +z. */
	private void floor() {
		for (int x = -3; x <= 3; x++)
			for (int z = -3; z <= 16; z++)
				dev.level().setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
		dev.teleportTo(0.5, 64, 0.5);
		dev.setYRot(0);
		dev.setXRot(0);
	}

	private void leftClick() {
		mc.mouseHandler.onPress(InputConstants.MOUSE_BUTTON_LEFT, InputConstants.PRESS);
		mc.mouseHandler.onPress(InputConstants.MOUSE_BUTTON_LEFT, InputConstants.RELEASE);
		tick(1);
	}

	/** The Flash Blade: a charged left click dashes Dev forward; an uncharged one does not. */
	@Test
	void chargedFlashBladeSwingDashes() {
		floor();
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ServermodModItems.FLASH_BLADE.get()));
		leftClick();
		tick(6);
		assertEquals(0.5, dev.getZ(), 1.0E-6, "an uncharged click dashes nowhere");
		tick(20);
		leftClick();
		tick(6);
		assertTrue(dev.getZ() > 5, "z " + dev.getZ());
	}

	/** The W key held while controlling a puppet walks the puppet on the server; with a screen open it reads as released. */
	@Test
	void puppetInputSteersThePuppetOnTheServer() {
		run(dev, "/powerset Dev blood");
		floor();
		Zombie zombie = EntityType.ZOMBIE.create(dev.level());
		zombie.moveTo(0.5, 64, 6.5, 180, 0);
		zombie.setNoAi(true);
		dev.level().addFreshEntity(zombie);
		press(InputConstants.KEY_C);
		tick(1);
		release(InputConstants.KEY_C);
		assertTrue(dev.isInvisible(), "puppet control is on");
		local.setYRot(0);
		press(InputConstants.KEY_W);
		mc.setScreen(new InventoryScreen(local));
		double before = zombie.getZ();
		tick(10);
		assertEquals(before, zombie.getZ(), 0.05);
		mc.setScreen(null);
		tick(10);
		assertTrue(zombie.getZ() > before + 0.5, "z " + zombie.getZ());
	}

	/** In a squid's form W moves nothing and jump is dropped on land; in a pig's form W walks and sprint is held off. */
	@Test
	void shifterFormShapesTheWalkingInput() {
		run(dev, "/race shifter");
		ShifterSystem.changeForm(dev, EntityType.SQUID.create(dev.level()));
		tick(2);
		local.setOnGround(true);
		press(InputConstants.KEY_W);
		press(InputConstants.KEY_SPACE);
		tick(1);
		assertEquals(0.0F, local.input.forwardImpulse);
		assertFalse(local.input.jumping);
		release(InputConstants.KEY_SPACE);
		ShifterSystem.changeForm(dev, EntityType.PIG.create(dev.level()));
		press(InputConstants.KEY_LCONTROL);
		tick(2);
		assertEquals(1.0F, local.input.forwardImpulse);
		assertFalse(mc.options.keySprint.isDown());
	}

	/** An infected block is drawn as the block it replaced under a full-bright blue glass tint a hair larger; with nothing recorded, as dirt. */
	@Test
	void infectedBlockDrawsItsOriginalUnderATint() {
		BlockPos pos = new BlockPos(2, 63, 2);
		dev.level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
		InfectionHelper.infectBlock(server.overworld(), pos);
		InfectedBlockEntity infected = (InfectedBlockEntity) server.overworld().getBlockEntity(pos);
		assertEquals(List.of("stone 0xA0005", "light_blue_stained_glass 0xF000F0 -0.001"), draw(infected));
		assertEquals("dirt 0xA0005", draw(new InfectedBlockEntity(pos, infected.getBlockState())).get(0));
	}

	/** Each buffer asked for while drawing: the block texture it draws, the light, and the low corner when it is not 0. */
	private List<String> draw(InfectedBlockEntity blockEntity) {
		List<String> drawn = new ArrayList<>();
		MultiBufferSource recording = (RenderType type) -> new VertexConsumer() {
			private final int index = drawn.size();
			private float low;
			{
				String texture = type.getTexture().getPath();
				drawn.add(texture.substring(texture.lastIndexOf('/') + 1, texture.length() - 4));
			}

			public VertexConsumer addVertex(float x, float y, float z) {
				low = Math.min(low, Math.min(x, Math.min(y, z)));
				return this;
			}

			public VertexConsumer setColor(int red, int green, int blue, int alpha) {
				return this;
			}

			public VertexConsumer setUv(float u, float v) {
				return this;
			}

			public VertexConsumer setUv1(int u, int v) {
				return this;
			}

			public VertexConsumer setUv2(int u, int v) {
				String entry = drawn.get(index).split(" ")[0] + " 0x" + Integer.toHexString(v << 16 | u).toUpperCase();
				drawn.set(index, low < -1.0E-4F ? entry + " " + Math.round(low * 1000) / 1000.0 : entry);
				return this;
			}

			public VertexConsumer setNormal(float x, float y, float z) {
				return this;
			}
		};
		mc.getBlockEntityRenderDispatcher().render(blockEntity, 1, new PoseStack(), recording, 0xA0005);
		return drawn;
	}
}
