/*
 * Checks that accessories are put on and taken off through AccessorySlotClickMessage, and what
 * each accessory then does. Helpers from ClassTestBase supply the player variables, mob spawning,
 * item use and entity lookup. Slot 0 takes bracelets, slot 1 amulets and slot 2 rings. Effects are
 * read from attribute values, mana, the client's copy of the variables and damage dealt to mobs.
 */
package net.mcreator.servermod.classsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.StarpowerProjectileEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.AccessorySlotClickMessage;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

/** Accessories put on through the inventory screen's slot payload, and what each does. */
class AccessoryTest extends ClassTestBase {
	/**
	 * The payload is passed to Dev's server connection, so it goes through the same handler a real
	 * client packet would.
	 */
	private void click(int slot, int button) {
		dev.connection.handleCustomPayload(new AccessorySlotClickMessage(slot, button));
	}

	/**
	 * Button 0 with a carried stack puts that stack into the slot.
	 */
	private void wear(int slot, ItemStack stack) {
		dev.containerMenu.setCarried(stack);
		click(slot, 0);
	}

	@Test
	void slotClicksPlaceTakeAndRefuse() {
		dev.containerMenu.setCarried(new ItemStack(ServermodModItems.LIFE_LOCKET.get()));
		click(0, 0); // the bracelet slot refuses an amulet
		assertTrue(vars().AccessoryBraceletSlot.isEmpty());
		// Button 2 is neither a left nor a right click, so the amulet stays in hand.
		click(1, 2); // only left and right clicks count
		assertTrue(vars().AccessoryAmuletSlot.isEmpty());
		click(1, 0);
		assertTrue(vars().AccessoryAmuletSlot.is(ServermodModItems.LIFE_LOCKET.get()));
		assertTrue(dev.containerMenu.getCarried().isEmpty());
		// Base health 20 plus 4 gives 24.
		assertEquals(24, dev.getMaxHealth(), 0.01); // Life Locket: +4 health
		dev.containerMenu.setCarried(new ItemStack(Items.DIAMOND));
		click(1, 0); // not an accessory: refused, nothing swaps
		assertTrue(dev.containerMenu.getCarried().is(Items.DIAMOND));
		dev.containerMenu.setCarried(ItemStack.EMPTY);
		// A right click with an empty cursor moves the locket back to the cursor, and health
		// returns to 20.
		click(1, 1);
		assertTrue(dev.containerMenu.getCarried().is(ServermodModItems.LIFE_LOCKET.get()));
		assertEquals(20, dev.getMaxHealth(), 0.01);
	}

	@Test
	void classAndAccessoryModifiersNeverStack() {
		run(dev, "/class fighter");
		// Running the command twice checks that choosing the same class again adds no second
		// modifier.
		run(dev, "/class fighter");
		wear(2, new ItemStack(ServermodModItems.RING_OF_SHIELDING.get()));
		wear(1, new ItemStack(ServermodModItems.RUBY_AMULET.get()));
		tick(40);
		// Base 1 + the starter iron sword's 5: +20% fighter, +10% ruby, each once.
		assertEquals(7.8, dev.getAttributeValue(Attributes.ATTACK_DAMAGE), 0.001);
		assertEquals(15, dev.getAttributeValue(Attributes.ARMOR), 0.001);
		run(dev, "/class none");
		// Without a class only the ruby's 10% is left: 6 × 1.1 = 6.6.
		assertEquals(6.6, dev.getAttributeValue(Attributes.ATTACK_DAMAGE), 0.001);
		run(dev, "/class mage");
		// Mage regen is 1 mana per 60 ticks, others 1 per 200.
		vars().Mana = 0;
		tick(60);
		assertEquals(1.0, vars().Mana, 0.02);
	}

	@Test
	void manaIsClampedWhenTheCapShrinks() {
		wear(2, new ItemStack(ServermodModItems.RING_OF_SPELLPOWER.get()));
		wear(1, new ItemStack(ServermodModItems.MANASTONE_AMULET.get()));
		wear(0, new ItemStack(ServermodModItems.CHARM_BAND.get()));
		assertEquals(26, ClassManaSystem.maxMana(dev), 0.001);
		vars().Mana = 26;
		dev.containerMenu.setCarried(ItemStack.EMPTY);
		// A left click with an empty cursor takes the ring out of slot 2, and the cap drops from
		// 26 to 16.
		click(2, 0);
		tick(1);
		// Mana over the new cap is cut to 16, and the next assert shows the cut value was also
		// sent to the client.
		assertEquals(16, vars().Mana, 0.001);
		assertEquals(16, dev.connection.getClientPlayer().getData(net.mcreator.servermod.network.ServermodModVariables.PLAYER_VARIABLES).Mana, 0.001);
		// The same when a chestplate enchanted with max mana comes off.
		ItemStack chestplate = new ItemStack(Items.DIAMOND_CHESTPLATE);
		chestplate.enchant(dev.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ServermodStatEnchantments.MAX_MANA), 3);
		dev.setItemSlot(net.minecraft.world.entity.EquipmentSlot.CHEST, chestplate);
		vars().Mana = 19;
		// The sync makes the client hold 19 first, so seeing 16 afterwards proves the cut value
		// was sent.
		vars().syncPlayerVariables(dev);
		dev.setItemSlot(net.minecraft.world.entity.EquipmentSlot.CHEST, ItemStack.EMPTY);
		tick(1);
		assertEquals(16, dev.connection.getClientPlayer().getData(net.mcreator.servermod.network.ServermodModVariables.PLAYER_VARIABLES).Mana, 0.001);
	}

	@Test
	void statEnchantmentsOnAccessoriesAndArmor() {
		var enchantments = dev.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
		ItemStack ring = new ItemStack(ServermodModItems.SAPPHIRE_RING.get());
		ring.enchant(enchantments.getOrThrow(ServermodStatEnchantments.MAX_MANA), 5);
		ItemStack helmet = new ItemStack(Items.DIAMOND_HELMET);
		helmet.enchant(enchantments.getOrThrow(ServermodStatEnchantments.ATTACK_SPEED), 3);
		dev.setItemSlot(net.minecraft.world.entity.EquipmentSlot.HEAD, helmet);
		wear(2, ring);
		tick(20);
		assertEquals(15, ClassManaSystem.maxMana(dev), 0.001);
		// The helmet's level 3 raises base attack speed 4 by 30%, which gives 5.2.
		assertEquals(4 * 1.3, dev.getAttributeValue(Attributes.ATTACK_SPEED), 0.001);
		// Accessories take only the stat enchantments.
		ItemStack band = new ItemStack(ServermodModItems.CHARM_BAND.get());
		assertFalse(band.supportsEnchantment(enchantments.getOrThrow(Enchantments.SHARPNESS)));
		assertTrue(band.supportsEnchantment(enchantments.getOrThrow(ServermodStatEnchantments.MANA_REGENERATION)));
	}

	@Test
	void casterBandAndSpellpowerRaiseMagicDamage() {
		// Night, so the undead don't burn.
		level.setDayTime(18000);
		Zombie plain = spawn(EntityType.ZOMBIE, -3.5, 1, 7.5);
		plain.setNoAi(true);
		dev.connection.teleport(-3.5, 1, 0.5, 0, 0);
		vars().Mana = 10;
		use(new ItemStack(ServermodModItems.FIRE_WAND.get()));
		tick(20);
		// Damage is measured as health lost, so each zombie must start at full health.
		float plainDamage = plain.getMaxHealth() - plain.getHealth();
		Zombie boosted = spawn(EntityType.ZOMBIE, 3.5, 1, 7.5);
		boosted.setNoAi(true);
		wear(0, new ItemStack(ServermodModItems.HELLCASTERS_BAND.get()));
		wear(2, new ItemStack(ServermodModItems.RING_OF_SPELLPOWER.get()));
		dev.connection.teleport(3.5, 1, 0.5, 0, 0);
		use(new ItemStack(ServermodModItems.FIRE_WAND.get()));
		tick(20);
		float boostedDamage = boosted.getMaxHealth() - boosted.getHealth();
		// The band's 10% and the ring's 20% multiply, 1.1 × 1.2 = 1.32 times the plain hit, within
		// 0.2.
		assertEquals(plainDamage * 1.1 * 1.2, boostedDamage, 0.2);
	}

	@Test
	void starpowerRetaliatesAndLavastoneIgnites() {
		wear(2, new ItemStack(ServermodModItems.RING_OF_STARPOWER.get()));
		assertEquals(16, ClassManaSystem.maxMana(dev), 0.001);
		Zombie zombie = spawn(EntityType.ZOMBIE, 0.5, 1, 2.5);
		zombie.setNoAi(true);
		int shots = 0;
		for (int i = 0; i < 20; i++) {
			// Clearing invulnerableTime and restoring health each round lets every one of the 20
			// hits land.
			dev.invulnerableTime = 0;
			dev.setHealth(20);
			dev.hurt(dev.damageSources().mobAttack(zombie), 1);
		}
		shots = all(StarpowerProjectileEntity.class).size();
		assertTrue(shots > 0);
		tick(60);
		// The 60 ticks give the starpower shots time to reach and hurt the zombie.
		assertTrue(zombie.getHealth() < zombie.getMaxHealth());
		dev.containerMenu.setCarried(ItemStack.EMPTY);
		// With an empty cursor the left click takes the starpower ring out, which frees slot 2 for
		// the lavastone ring.
		click(2, 0);
		wear(2, new ItemStack(ServermodModItems.LAVASTONE_RING.get()));
		dev.attack(zombie);
		assertTrue(zombie.isOnFire());
	}

	@Test
	void swampSetReachPullAndSlimes() {
		wear(0, new ItemStack(ServermodModItems.CRAB_BAND.get()));
		tick(10);
		// The crab band brings interaction range to 4.5.
		assertEquals(4.5, dev.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 0.01);
		wear(1, new ItemStack(ServermodModItems.FROGULET.get()));
		Zombie zombie = spawn(EntityType.ZOMBIE, 0.5, 1, 3.5);
		zombie.setNoAi(true);
		dev.attack(zombie);
		// The hit pulls the zombie in from z 3.5 to 1.75.
		assertEquals(1.75, zombie.getZ(), 0.01);
		wear(2, new ItemStack(ServermodModItems.SLIME_RING.get()));
		Slime slime = spawn(EntityType.SLIME, 2.5, 1, 0.5);
		// A false return means the slime's hit was refused entirely, and health stays at 20.
		assertFalse(dev.hurt(dev.damageSources().mobAttack(slime), 4));
		assertEquals(20, dev.getHealth(), 0.01);
		// Magma cubes are no slimes to the ring.
		var magma = spawn(EntityType.MAGMA_CUBE, 2.5, 1, 0.5);
		// invulnerableTime is cleared so that the result cannot come from a damage cooldown.
		dev.invulnerableTime = 0;
		assertTrue(dev.hurt(dev.damageSources().mobAttack(magma), 4));
	}
}
