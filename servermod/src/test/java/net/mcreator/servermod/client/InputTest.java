package net.mcreator.servermod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.InputConstants;

import net.mcreator.servermod.classsystem.SkillBookSystem;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.JusticeLockMessage;
import net.mcreator.servermod.network.PuppetControlStateMessage;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/** The client handlers turn key and mouse input into payloads, or hold it back. */
class InputTest extends ClientTest {
	private void leftClick() {
		mc.mouseHandler.onPress(InputConstants.MOUSE_BUTTON_LEFT, InputConstants.PRESS);
		mc.mouseHandler.onPress(InputConstants.MOUSE_BUTTON_LEFT, InputConstants.RELEASE);
		tick(1);
	}

	private long arrows() {
		return server.overworld().getEntities((net.minecraft.world.entity.Entity) null, dev.getBoundingBox().inflate(3000), e -> e instanceof AbstractArrow).size();
	}

	private void jump() {
		release(InputConstants.KEY_SPACE);
		tick(1);
		press(InputConstants.KEY_SPACE);
		tick(1);
	}

	/** A fresh jump press in the air sends the double jump; none without the skill, none past the allowance, none in a screen. */
	@Test
	void doubleJumpInTheAir() {
		jump();
		assertTrue(dev.getDeltaMovement().y < 0.42);
		SkillBookSystem.addSkill(dev, SkillBookSystem.DOUBLE_JUMP);
		tick(1);
		mc.setScreen(new InventoryScreen(local));
		jump();
		assertTrue(dev.getDeltaMovement().y < 0.42);
		mc.setScreen(null);
		jump();
		assertEquals(0.42, dev.getDeltaMovement().y, 1.0E-9);
		tick(1);
		assertTrue(local.getDeltaMovement().y > 0.3, "the client gets the jump's motion");
		dev.setDeltaMovement(0, 0, 0);
		jump();
		assertEquals(0.0, dev.getDeltaMovement().y);
	}

	/** Each fully charged left click with the Arrowblade counts a swing; the third fires; quick clicks count nothing. */
	@Test
	void chargedArrowbladeSwings() {
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ServermodModItems.ARROWBLADE.get()));
		tick(20);
		// One charged swing, then quick clicks that count nothing.
		leftClick();
		leftClick();
		leftClick();
		tick(20);
		leftClick();
		assertEquals(0, arrows(), "two swings");
		tick(20);
		leftClick();
		assertEquals(1, arrows());
	}

	/** A left click at the air with a loaded Repeater fires it; a click at a pig is left to the attack. */
	@Test
	void repeaterFiresOnAClickAtTheAir() {
		ItemStack repeater = new ItemStack(ServermodModItems.REPEATER.get());
		dev.setItemInHand(InteractionHand.MAIN_HAND, repeater);
		dev.getInventory().setItem(9, new ItemStack(Items.ARROW, 1));
		dev.gameMode.useItem(dev, dev.level(), repeater, InteractionHand.MAIN_HAND);
		tick(20);
		dev.releaseUsingItem();
		Pig pig = EntityType.PIG.create(mc.level);
		pig.moveTo(local.getX(), local.getEyeY() - 0.5, local.getZ() + 1.5, 0, 0);
		mc.level.addEntity(pig);
		local.setYRot(0);
		local.setXRot(0);
		local.setNoGravity(true);
		local.setDeltaMovement(0, 0, 0);
		tick(1);
		leftClick();
		tick(5);
		assertEquals(0, arrows());
		pig.discard();
		leftClick();
		tick(5);
		assertEquals(1, arrows());
	}

	/** While puppet control is on, the keys move nothing, clicks do not attack and the controlled camera follows the look. */
	@Test
	void puppetControlFreezesTheLocalPlayer() {
		Pig puppet = EntityType.PIG.create(mc.level);
		mc.level.addEntity(puppet);
		mc.setCameraEntity(puppet);
		PacketDistributor.sendToPlayer(dev, new PuppetControlStateMessage(true));
		local.setYRot(77);
		press(InputConstants.KEY_W);
		tick(1);
		assertEquals(0.0F, local.input.forwardImpulse);
		assertEquals(77, puppet.getYRot(), 0.01);
		leftClick();
		assertFalse(local.swinging);
		PacketDistributor.sendToPlayer(dev, new PuppetControlStateMessage(false));
		mc.setCameraEntity(null);
		tick(1);
		assertEquals(1.0F, local.input.forwardImpulse);
		leftClick();
		assertTrue(local.swinging);
	}

	/** The Justice lock holds the slot, the look and the keys, refuses container screens, and ends 40 ticks after the last lock message. */
	@Test
	void justiceLockHoldsInputUntilItExpires() {
		PacketDistributor.sendToPlayer(dev, new JusticeLockMessage(true, 3, 90.0F, 10.0F));
		tick(1);
		mc.mouseHandler.onScroll(1.0);
		press(InputConstants.KEY_W);
		press(InputConstants.KEY_E);
		local.setYRot(0);
		tick(1);
		assertEquals(3, local.getInventory().selected);
		assertEquals(90.0F, local.getYRot());
		assertEquals(0.0F, local.input.forwardImpulse);
		assertNull(mc.screen);
		assertTrue(local.isNoGravity());
		tick(40);
		assertFalse(local.isNoGravity());
		press(InputConstants.KEY_E);
		tick(1);
		assertInstanceOf(InventoryScreen.class, mc.screen);
	}
}
