/*
 * Tests the mod's weapons by driving the server-side handlers the way a client would. Blade
 * abilities run when a BladeAbilitySwingMessage is passed through dev's connection, bows are drawn
 * with use, tick and release, and the Repeater fires on a RepeaterFireMessage. Targets come from
 * zombie(), which places still zombies at y 1. Their positions stay fixed, so distances and lost
 * health can be asserted exactly.
 */
package net.mcreator.servermod.classsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.SpiritFlameEntity;
import net.mcreator.servermod.entity.UndeadMinionEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.BladeAbilitySwingMessage;
import net.mcreator.servermod.network.RepeaterFireMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Blades swung through the charged-swing payload, melee weapons, bows and arrows, the Repeater, the Spirit Tome and the Mana Flask. */
class WeaponTest extends ClassTestBase {
	/** A zombie that stands still; at night, so it does not burn. */
	private Zombie zombie(double x, double z) {
		// The clock is set for the whole level, so every call to zombie() resets it to this time.
		level.setDayTime(18000);
		Zombie zombie = spawn(EntityType.ZOMBIE, x, 1, z);
		// Without AI the zombie never moves, so the dash distances and hit positions below stay
		// fixed.
		zombie.setNoAi(true);
		return zombie;
	}

	private void swing() {
		// The payload goes straight to the server handler, so the client-side charge check is
		// skipped and every call counts as a swing.
		dev.connection.handleCustomPayload(new BladeAbilitySwingMessage());
	}

	@Test
	void arrowbladeFiresOnEveryThirdSwingOutsideItsCooldown() {
		dev.setItemInHand(InteractionHand.MAIN_HAND, stack(ServermodModItems.ARROWBLADE));
		swing();
		swing();
		assertTrue(all(AbstractArrow.class).isEmpty());
		// Only the third swing fires, and it fires exactly one arrow.
		swing();
		assertEquals(1, all(AbstractArrow.class).size());
		// The arrows are discarded so the count starts from zero. Three more swings then fire
		// nothing, because the cooldown from the first shot is still running.
		all(AbstractArrow.class).forEach(AbstractArrow::discard);
		for (int i = 0; i < 3; i++)
			swing();
		assertTrue(all(AbstractArrow.class).isEmpty());
	}

	@Test
	void flashBladeDashesAndSlicesUnlessBlocked() {
		Zombie zombie = zombie(0.5, 5.5);
		dev.setItemInHand(InteractionHand.MAIN_HAND, stack(ServermodModItems.FLASH_BLADE));
		swing();
		// Eight ticks let the dash finish: dev moves from z 0.5 to 10.5, through the zombie at
		// 5.5, which loses about 5.5 health.
		tick(8);
		assertEquals(10.5, dev.getZ(), 0.01);
		assertEquals(zombie.getMaxHealth() - 5.5, zombie.getHealth(), 0.5);
		assertTrue(dev.getCooldowns().isOnCooldown(ServermodModItems.FLASH_BLADE.get()));
		// Clearing the cooldown lets the second swing try the dash again.
		dev.getCooldowns().removeCooldown(ServermodModItems.FLASH_BLADE.get());
		// Stone at z 11, at y 1 and 2, stands right in the path, so the dash is refused: dev stays
		// at 10.5 and no cooldown starts.
		for (int y = 1; y <= 2; y++)
			level.setBlockAndUpdate(new BlockPos(0, y, 11), Blocks.STONE.defaultBlockState());
		swing();
		tick(8);
		assertEquals(10.5, dev.getZ(), 0.01);
		assertFalse(dev.getCooldowns().isOnCooldown(ServermodModItems.FLASH_BLADE.get()));
	}

	@Test
	void vampireBladeHealsByTheHealthTaken() {
		Zombie zombie = zombie(0.5, 2.5);
		dev.setItemInHand(InteractionHand.MAIN_HAND, stack(ServermodModItems.VAMPIRE_BLADE));
		// Twenty ticks let the attack charge recover fully before the hit.
		tick(20);
		dev.setHealth(10);
		dev.attack(zombie);
		float taken = zombie.getMaxHealth() - zombie.getHealth();
		assertTrue(taken > 0);
		// Dev heals by exactly the damage dealt; for example 10 health plus 6 taken gives 16.
		assertEquals(10 + taken, dev.getHealth(), 0.01);
	}

	@Test
	void undeadAxeRaisesAMinionFromMeleeKillsOnly() {
		Zombie zombie = zombie(0.5, 2.5);
		// At 1 health, one hit of any kind kills.
		zombie.setHealth(1);
		dev.setItemInHand(InteractionHand.MAIN_HAND, stack(ServermodModItems.UNDEAD_AXE));
		tick(20);
		dev.attack(zombie);
		assertEquals(1, all(UndeadMinionEntity.class).size());
		Zombie shot = zombie(3.5, 2.5);
		shot.setHealth(1);
		// An arrow hit kills this zombie but raises no minion, because only melee kills count.
		shot.hurt(dev.damageSources().arrow(new net.minecraft.world.entity.projectile.Arrow(level, dev, new ItemStack(Items.ARROW), null), dev), 5);
		assertFalse(shot.isAlive());
		assertEquals(1, all(UndeadMinionEntity.class).size());
		// Another axe wielder killing the minion raises none.
		UndeadMinionEntity minion = all(UndeadMinionEntity.class).get(0);
		minion.setHealth(1);
		// A second player joins so the axe can be tested with a wielder who does not own the
		// minion.
		var alex = net.minecraft.server.Main.join(server, "Alex", 0);
		alex.setItemInHand(InteractionHand.MAIN_HAND, stack(ServermodModItems.UNDEAD_AXE));
		tick(20);
		alex.attack(minion);
		assertTrue(all(UndeadMinionEntity.class).isEmpty());
	}

	@Test
	void crossbladeHitsByCharge() {
		Zombie zombie = zombie(0.5, 2.5);
		ItemStack crossblade = stack(ServermodModItems.CROSSBLADE);
		dev.setItemInHand(InteractionHand.MAIN_HAND, crossblade);
		tick(20);
		dev.attack(zombie);
		float full = zombie.getMaxHealth() - zombie.getHealth();
		assertTrue(full > 4, "" + full);
		assertEquals(1, crossblade.getDamageValue());
		// Resetting the hurt timer lets the immediate second hit land; without it the damage would
		// be ignored.
		zombie.invulnerableTime = 0;
		float before = zombie.getHealth();
		dev.attack(zombie); // uncharged: 20%
		// The uncharged hit should deal about a fifth of the full one, within 0.3 health.
		assertEquals(full * 0.2, before - zombie.getHealth(), 0.3);
	}

	/** Draws the bow for a second and lets go, as a player holding right-click does. */
	private void shootBow(ItemStack bow, ItemStack ammo) {
		// Slot 9 is the first slot above the hotbar, where the bow finds its ammo.
		dev.getInventory().setItem(9, ammo);
		use(bow);
		tick(20);
		dev.releaseUsingItem();
	}

	@Test
	void chainbowJumpsToTheNextTarget() {
		Zombie first = zombie(0.5, 8.5);
		// The second zombie stands four blocks to the side, so it can only be hit through the jump
		// from the first.
		Zombie second = zombie(4.5, 9.5);
		shootBow(stack(ServermodModItems.CHAINBOW), new ItemStack(Items.ARROW, 8));
		tick(20);
		assertTrue(first.getHealth() < first.getMaxHealth());
		assertTrue(second.getHealth() < second.getMaxHealth());
	}

	@Test
	void crossglowArrowsMakeTargetsGlow() {
		Zombie zombie = zombie(0.5, 8.5);
		dev.getInventory().setItem(9, new ItemStack(Items.ARROW, 8));
		use(stack(ServermodModItems.CROSSGLOW));
		// The first use plus 26 ticks and a release loads the weapon; the next use shoots it.
		tick(26);
		dev.releaseUsingItem();
		use();
		tick(20);
		assertTrue(zombie.hasEffect(MobEffects.GLOWING));
	}

	@Test
	void boomArrowExplodesAndEnderArrowTeleportsOnce() {
		Zombie zombie = zombie(0.5, 10.5);
		shootBow(new ItemStack(Items.BOW), stack(ServermodModItems.BOOM_ARROW));
		tick(20);
		// The explosion must deal more than 6 damage, or kill the zombie outright.
		assertTrue(zombie.getHealth() < zombie.getMaxHealth() - 6 || !zombie.isAlive());
		zombie.discard();
		// A fresh zombie at z 16.5 and dev reset to the start give the ender arrow a clean line of
		// flight.
		zombie(0.5, 16.5);
		dev.connection.teleport(0.5, 1, 0.5, 0, 0);
		shootBow(new ItemStack(Items.BOW), stack(ServermodModItems.ENDER_ARROW));
		tick(20);
		// Behind the zombie, which faces Dev, and turned to face it.
		assertTrue(dev.getZ() > 17, "" + dev.position());
		// A yaw of ±180 faces -z, back toward the zombie, since dev landed at z greater than 17.
		assertEquals(180, Math.abs(dev.getYRot()), 1);
	}

	@Test
	void repeaterLoadsWhileHeldAndFiresOnThePayload() {
		ItemStack repeater = stack(ServermodModItems.REPEATER);
		int mark = mark();
		use(repeater);
		// With no arrows in the inventory, use only reports that nothing can be loaded.
		assertEquals(List.of("[action bar] No arrows to load."), since(mark));
		// Two plain arrows and one boom arrow make three loads.
		dev.getInventory().setItem(9, new ItemStack(Items.ARROW, 2));
		dev.getInventory().setItem(10, new ItemStack(ServermodModItems.BOOM_ARROW.get(), 1));
		// Each draw-and-release cycle loads one arrow.
		for (int i = 0; i < 3; i++) {
			use();
			tick(30);
			dev.releaseUsingItem();
		}
		assertTrue(since(mark).contains("[action bar] Repeater loaded: 3/3".replace("3/3", "3/5")), since(mark).toString());
		dev.connection.handleCustomPayload(new RepeaterFireMessage());
		tick(6);
		assertTrue(all(AbstractArrow.class).size() + 0 >= 2);
		assertEquals(3, repeater.getDamageValue());
	}

	@Test
	void spiritTomeGathersFourFlamesThenLaunches() {
		dev.setItemInHand(InteractionHand.MAIN_HAND, stack(ServermodModItems.SPIRIT_TOME));
		for (int i = 0; i < 4; i++)
			use();
		// The flames are tracked per owner by UUID; four uses gather four orbiting flames.
		assertEquals(4, SpiritTomeSystem.orbitingFlames(level, dev.getUUID()).size());
		// The fifth use launches the four gathered flames, leaving none in orbit.
		use();
		assertEquals(4, all(SpiritFlameEntity.class).size());
		assertTrue(SpiritTomeSystem.orbitingFlames(level, dev.getUUID()).isEmpty());
		tick(60);
		// Dev still has 20 health once the flames are spent, so they do not hurt their owner.
		assertEquals(20, dev.getHealth(), 0.01);
	}

	@Test
	void manaFlaskRestoresManaUpToTheCap() {
		// Mana starts at 1 and the flask stack holds three uses.
		vars().Mana = 1;
		use(new ItemStack(ServermodModItems.MANA_FLASK.get(), 3));
		assertTrue(vars().Mana > 1);
		use();
		use();
		// Three uses end at the cap of 10 and use up the whole stack.
		assertEquals(10, vars().Mana, 0.01);
		assertTrue(dev.getMainHandItem().isEmpty());
	}
}
