/*
 * Drives the Void, Blood, Mirage and Time powers through the key payloads a client sends, then
 * checks the world, the player and the action-bar replies. Each test starts with power and floor,
 * so the player stands at (0.5, 64, 0.5) facing +z, and a mob placed at x 0.5 stands straight
 * ahead. Ticks between presses let timed effects run, and replies are compared as exact lists, so
 * an extra or a missing message fails the test.
 */
package net.mcreator.servermod.power;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.MirageCloneEntity;
import net.mcreator.servermod.entity.VoidBallEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.network.PuppetInputMessage;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;

/** Void, Blood (and its puppet steering), Mirage, Time. */
class SecondPowersTest extends PowerTest {
	@Test
	void voidBallRoadAndDomain() {
		power(dev, "void");
		floor(dev);
		// X both gives speed and turns the stone under the player and around it into damaging
		// void, checked at the feet block and at a diagonal neighbour.
		x(dev);
		tick(1);
		assertTrue(dev.hasEffect(MobEffects.MOVEMENT_SPEED));
		assertTrue(dev.level().getBlockState(new BlockPos(0, 63, 0)).is(ServermodModBlocks.DAMAGING_VOID_BLOCK.get()));
		assertTrue(dev.level().getBlockState(new BlockPos(1, 63, 1)).is(ServermodModBlocks.DAMAGING_VOID_BLOCK.get()));
		// A 60 degree downward pitch aims the ball at the floor a few blocks ahead, where the
		// block at z 4 has become void within ten ticks.
		dev.setXRot(60);
		z(dev);
		assertEquals(1, all(VoidBallEntity.class).size());
		tick(10);
		assertTrue(dev.level().getBlockState(new BlockPos(0, 63, 4)).is(ServermodModBlocks.DAMAGING_VOID_BLOCK.get()));
		// A second Z while the ball is out leaves no ball in the world.
		z(dev);
		assertEquals(0, all(VoidBallEntity.class).size());
	}

	@Test
	void bloodNeedleTetherPuppetAndRefusals() {
		power(dev, "blood");
		floor(dev);
		// Both refusals come before any mob exists; the zombie is then placed six blocks straight
		// ahead.
		assertEquals(List.of("[action bar] No living target close enough for Draining Tether."), x(dev));
		assertEquals(List.of("[action bar] Look toward a living target to use Puppet Control."), c(dev));
		Zombie zombie = mob(EntityType.ZOMBIE, 0.5, 6.5);
		dev.setHealth(10);
		z(dev);
		assertTrue(zombie.getHealth() < 20);
		// Health is set to 10 first so that the needle's healing shows: the player ends at 12.
		assertEquals(12.0F, dev.getHealth());
		x(dev);
		tick(21);
		// The zombie's health is sampled after 21 ticks and again 20 ticks later, so the drain has
		// to keep going past its first hit.
		float tethered = zombie.getHealth();
		tick(20);
		assertTrue(zombie.getHealth() < tethered);
		assertEquals(List.of("[action bar] Puppet Control active. Use Z/X/C for the puppet's abilities. Sneak + C releases."), c(dev));
		assertTrue(dev.isInvisible());
		// The client's input frame walks the puppet.
		double before = zombie.getZ();
		for (int i = 0; i < 10; i++) {
			key(dev, new PuppetInputMessage(1, 0, false, false, 0, 0, false, false));
			tick(1);
		}
		assertTrue(zombie.getZ() > before + 0.5);
		// The second player stands beyond the zombie at z 30.5 facing back along -z, so his look
		// meets the zombie that is already being steered.
		ServerPlayer alex = Main.join(server, "Alex", 0);
		power(alex, "blood");
		alex.teleportTo(0.5, 64, 30.5);
		alex.setYRot(180);
		tick(1);
		assertEquals(List.of("[action bar] That target is already being controlled."), c(alex));
		dev.setShiftKeyDown(true);
		assertEquals(List.of("[action bar] Puppet Control released."), c(dev));
		assertFalse(dev.isInvisible());
	}

	@Test
	void bloodPuppetPigPunchesAndDeathBreaksTheTether() {
		power(dev, "blood");
		floor(dev);
		Pig pig = mob(EntityType.PIG, 0.5, 3.5);
		c(dev);
		Zombie zombie = mob(EntityType.ZOMBIE, 0.5, 6.5);
		// A pig has no attack damage of its own: its punch deals the 3 at least, less the zombie's armour.
		key(dev, new PuppetInputMessage(0, 0, false, false, 0, 0, true, false));
		tick(1);
		// Worked: 3 damage against the zombie's 2 armour points loses 3 × (1 − 0.5 / 25) = 2.94,
		// leaving 20 − 2.94 = 17.06.
		assertEquals(17.06F, zombie.getHealth(), 1e-3);
		dev.setShiftKeyDown(true);
		c(dev);
		dev.setShiftKeyDown(false);
		zombie.discard();
		// The tether on the pig ends with Dev's death and does not come back with him.
		x(dev);
		dev.hurt(dev.damageSources().generic(), 100);
		// The tether was started on the pig before the death; 41 ticks after the respawn the pig
		// still has its full 10 health.
		ServerPlayer respawned = server.getPlayerList().respawn(dev, false, Entity.RemovalReason.KILLED);
		respawned.teleportTo(0.5, 64, 0.5);
		tick(41);
		assertEquals(10.0F, pig.getHealth());
	}

	@Test
	void mirageSummonModesAndNoC() {
		power(dev, "mirage");
		floor(dev);
		assertEquals(List.of("[action bar] Summoned mirage in Guard mode."), z(dev));
		assertEquals(1, all(MirageCloneEntity.class).size());
		assertEquals(List.of(), z(dev));
		assertEquals(List.of("[action bar] Current mode: Decoy"), x(dev));
		assertEquals(List.of("[action bar] Mirage has no C move."), c(dev));
		// X steps the mode from Guard to Decoy to Puppet; from Puppet the next X only releases,
		// and the one after that selects Follow.
		assertEquals(List.of("[action bar] Mirage puppet active. Press X to abort.", "[action bar] Current mode: Puppet"), x(dev));
		assertEquals(List.of("[action bar] Mirage puppet released."), x(dev));
		assertEquals(List.of("[action bar] Current mode: Follow"), x(dev));
	}

	@Test
	void timeFreezeSpeedUpStopAndRefusal() {
		power(dev, "time");
		floor(dev);
		assertEquals(List.of("[action bar] Look toward a target to freeze time around them."), z(dev));
		Zombie zombie = mob(EntityType.ZOMBIE, 0.5, 6.5);
		z(dev);
		assertTrue(TimePowerProcedure.isEntityFrozen(zombie));
		tick(41);
		assertFalse(TimePowerProcedure.isEntityFrozen(zombie));
		x(dev);
		assertTrue(dev.hasEffect(MobEffects.MOVEMENT_SPEED));
		c(dev);
		assertTrue(TimePowerProcedure.isEntityFrozen(zombie));
		assertFalse(TimePowerProcedure.isEntityFrozen(dev));
		zombie.setDeltaMovement(0, 0, 1);
		tick(5);
		// A frozen zombie given a velocity of 1 along z is still at z 6.5 after five ticks.
		assertEquals(6.5, zombie.getZ(), 0.01);
	}

	@Test
	void aFrozenPlayerWhoLogsOutIsReleasedWhenBack() {
		power(dev, "time");
		floor(dev);
		ServerPlayer alex = Main.join(server, "Alex", 0);
		alex.teleportTo(0.5, 64, 6.5);
		z(dev);
		// No gravity marks the frozen player; he leaves before the freeze ends and, one tick after
		// he is back, he is free again.
		assertTrue(alex.isNoGravity());
		server.getPlayerList().remove(alex);
		tick(41);
		ServerPlayer back = Main.join(server, "Alex", 0);
		tick(1);
		assertFalse(back.isNoGravity());
	}
}
