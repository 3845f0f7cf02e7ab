/*
 * Covers edge cases of class passives, accessories and Ranger weapons on the stone floor set up by
 * the base class. Accessories go on through the same payload the inventory screen sends, with the
 * stack first placed on Dev's cursor, so each case runs the server's slot-click handling. Results
 * are read back through attributes, health and living entities after ticking the server.
 */
package net.mcreator.servermod.classsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.CosmicBlackHoleEntity;
import net.mcreator.servermod.entity.StarpowerProjectileEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.AccessorySlotClickMessage;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

/** Branches of the class passives, the accessories and the Ranger's bows and arrows that the other class-system tests leave out. */
class ClassLeftoversTest extends ClassTestBase {
	/**
	 * Places the stack on the cursor and then sends the click for the slot, because the click
	 * works on the carried stack; here slot 0 takes bands, 1 amulets and 2 rings.
	 */
	private void wear(int slot, ItemStack stack) {
		dev.containerMenu.setCarried(stack);
		dev.connection.handleCustomPayload(new AccessorySlotClickMessage(slot, 0));
	}

	/**
	 * AI is off so the pig stays where it was placed and its health changes only through the
	 * test's damage.
	 */
	private Pig pig(double x, double z) {
		Pig pig = spawn(EntityType.PIG, x, 1, z);
		pig.setNoAi(true);
		return pig;
	}

	@Test
	void rangerBoostsOnlyProjectileDamage() {
		run(dev, "/class ranger");
		Pig shot = pig(2.5, 3.5);
		shot.hurt(dev.damageSources().arrow(new Arrow(level, dev, new ItemStack(Items.ARROW), null), dev), 5);
		// A pig has 10 health, so 4 left means the 5-point arrow did 6, a fifth more; the melee
		// hit below leaves 5, so plain attacks get no bonus.
		assertEquals(4, shot.getHealth(), 0.01);
		Pig hit = pig(-2.5, 3.5);
		hit.hurt(dev.damageSources().playerAttack(dev), 5);
		assertEquals(5, hit.getHealth(), 0.01);
	}

	@Test
	void accessoryClicksAreIgnoredWhileAnotherMenuIsOpen() {
		dev.openMenu(new SimpleMenuProvider((id, inventory, player) -> new MerchantMenu(id, inventory), Component.literal("Shop")));
		assertFalse(dev.containerMenu == dev.inventoryMenu);
		wear(1, new ItemStack(ServermodModItems.LIFE_LOCKET.get()));
		// The amulet slot stays empty and the locket stays on the cursor, so nothing was moved or
		// lost.
		assertTrue(vars().AccessoryAmuletSlot.isEmpty());
		assertTrue(dev.containerMenu.getCarried().is(ServermodModItems.LIFE_LOCKET.get()));
	}

	@Test
	void topazSwiftnessAndMoonstoneAtNightOnly() {
		// Time 1000 is daytime, when the Moonstone Band adds nothing.
		level.setDayTime(1000);
		wear(1, new ItemStack(ServermodModItems.TOPAZ_AMULET.get()));
		wear(0, new ItemStack(ServermodModItems.BAND_OF_SWIFTNESS.get()));
		// A player's base attack speed is 4 and base movement speed 0.1; with the topaz amulet and
		// the swiftness band they read 4 × 1.3 and 0.12.
		assertEquals(4 * 1.3, dev.getAttributeValue(Attributes.ATTACK_SPEED), 0.001);
		assertEquals(0.12, dev.getAttributeValue(Attributes.MOVEMENT_SPEED), 0.0001);
		dev.containerMenu.setCarried(new ItemStack(ServermodModItems.MOONSTONE_BAND.get()));
		dev.connection.handleCustomPayload(new AccessorySlotClickMessage(0, 0)); // swaps the bands
		// With the moonstone band replacing the swiftness band by day, attack speed falls to 4 ×
		// 1.2 and attack damage stays at the base 1.
		assertEquals(4 * 1.2, dev.getAttributeValue(Attributes.ATTACK_SPEED), 0.001);
		assertEquals(1, dev.getAttributeValue(Attributes.ATTACK_DAMAGE), 0.001);
		// At 18000 it is night; after 20 ticks attack speed reads 4 × 1.3, damage 1 × 1.1 and
		// movement 0.1 × 1.1.
		level.setDayTime(18000);
		tick(20);
		assertEquals(4 * 1.3, dev.getAttributeValue(Attributes.ATTACK_SPEED), 0.001);
		assertEquals(1.1, dev.getAttributeValue(Attributes.ATTACK_DAMAGE), 0.001);
		assertEquals(0.11, dev.getAttributeValue(Attributes.MOVEMENT_SPEED), 0.0001);
		dev.hurt(dev.damageSources().generic(), 10);
		// From 20 health, a 10-point hit that leaves 11 means 9 got through, a tenth less.
		assertEquals(11, dev.getHealth(), 0.01);
	}

	@Test
	void blackHoleDamageGetsNoRingBonuses() {
		wear(2, new ItemStack(ServermodModItems.RING_OF_SPELLPOWER.get()));
		Pig pig = pig(0.5, 6.5);
		level.addFreshEntity(new CosmicBlackHoleEntity(level, dev, pig.getBoundingBox().getCenter()));
		tick(1);
		// One tick of the black hole takes the pig from 10 to 8, the 2 expected with no ring bonus
		// added.
		assertEquals(8, pig.getHealth(), 0.01);
		dev.containerMenu.setCarried(new ItemStack(ServermodModItems.LAVASTONE_RING.get()));
		dev.connection.handleCustomPayload(new AccessorySlotClickMessage(2, 0));
		tick(20);
		// After the lavastone ring replaces the spellpower ring, 20 more ticks take the pig only
		// to 6, and it is not set alight.
		assertEquals(6, pig.getHealth(), 0.01);
		assertFalse(pig.isOnFire());
	}

	@Test
	void starpowerHitsNeverRetaliate() {
		wear(2, new ItemStack(ServermodModItems.RING_OF_STARPOWER.get()));
		var alex = Main.join(server, "Alex", 0);
		// The projectile is built but never added to the level, so it serves only as the direct
		// source of the damage, with Alex as the owner.
		StarpowerProjectileEntity star = new StarpowerProjectileEntity(level, alex, dev);
		for (int i = 0; i < 20; i++) {
			// Clearing the invulnerability window and refilling health let each of the 20 hits
			// land in full.
			dev.invulnerableTime = 0;
			dev.setHealth(20);
			dev.hurt(dev.damageSources().source(DamageTypes.MAGIC, star, alex), 1);
		}
		// No star projectile is alive afterwards, so none of the hits fired one back.
		assertTrue(all(StarpowerProjectileEntity.class).isEmpty());
	}

	@Test
	void swampuletRaisesCriticalsOnly() {
		wear(1, new ItemStack(ServermodModItems.SWAMPULET.get()));
		Pig pig = pig(0.5, 2.5);
		// The 20 ticks let the attack cooldown recover, so the punch lands at full strength.
		tick(20);
		// A positive fall distance while off the ground makes the punch a critical hit.
		dev.fallDistance = 1;
		dev.setOnGround(false);
		dev.attack(pig);
		// A bare-hand hit does 1, so 1.8 means the critical multiplier is 1.8 rather than the
		// usual 1.5; the grounded hit below does the plain 1.
		assertEquals(10 - 1.8, pig.getHealth(), 0.01);
		Pig other = pig(-2.5, 2.5);
		tick(20);
		dev.fallDistance = 0;
		dev.setOnGround(true);
		dev.attack(other);
		assertEquals(9, other.getHealth(), 0.01);
	}

	@Test
	void crossglowArrowsHomeOnGlowingTargets() {
		// Night keeps the zombie from burning in daylight, so only the arrow can lower its health.
		level.setDayTime(18000);
		Zombie zombie = spawn(EntityType.ZOMBIE, 3.5, 1, 16.5); // off the straight line of the shot
		zombie.setNoAi(true);
		zombie.addEffect(new MobEffectInstance(MobEffects.GLOWING, 400));
		// The arrows sit in slot 9, so the crossglow has to draw its ammunition from the
		// inventory.
		dev.getInventory().setItem(9, new ItemStack(Items.ARROW, 8));
		use(stack(ServermodModItems.CROSSGLOW));
		// The first use starts charging, the release after 26 ticks loads the shot, and the second
		// use fires it.
		tick(26);
		dev.releaseUsingItem();
		use();
		tick(20);
		assertTrue(zombie.getHealth() < zombie.getMaxHealth());
	}

	@Test
	void enderArrowTeleportsOnlyOnceWhenItBouncesOff() {
		level.setDayTime(18000);
		Zombie zombie = spawn(EntityType.ZOMBIE, 0.5, 1, 8.5);
		zombie.setNoAi(true);
		zombie.setInvulnerable(true); // the arrow bounces off and lands again: a second impact
		dev.getInventory().setItem(9, stack(ServermodModItems.ENDER_ARROW));
		use(new ItemStack(Items.BOW));
		tick(20);
		dev.releaseUsingItem();
		int teleports = 0;
		for (int i = 0; i < 60; i++) {
			tick(1);
			// Dev starts at z 0.5, so a position past 1.5 counts as a teleport; moving Dev back
			// lets a second teleport from the bounced arrow show up.
			if (dev.getZ() > 1.5) {
				teleports++;
				dev.connection.teleport(0.5, 1, 0.5, 0, 0);
			}
		}
		assertEquals(1, teleports);
	}

	@Test
	void repeaterRefusesWhenFullyLoadedAndCreativeNeedsNoArrows() {
		dev.setGameMode(GameType.CREATIVE);
		ItemStack repeater = stack(ServermodModItems.REPEATER);
		dev.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, repeater);
		// Five charge-and-release cycles in creative mode fill the repeater without arrows; the
		// sixth use is refused and Dev is left not using the item.
		for (int i = 0; i < 5; i++) {
			use();
			tick(30);
			dev.releaseUsingItem();
		}
		int mark = mark();
		use();
		assertEquals(java.util.List.of("[action bar] Repeater is fully loaded."), since(mark));
		assertFalse(dev.isUsingItem());
	}
}
