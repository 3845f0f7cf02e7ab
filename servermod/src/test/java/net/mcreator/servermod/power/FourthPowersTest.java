/*
 * Tests here cover eight powers; several bring a second player, Alex, into the running server as a
 * target or source. Copy takes a move from Alex into numbered slots, Gravity's slam must release
 * targets that change dimension or log out, Size changes max health and keeps it on respawn, and
 * Eye's discard must spare eyes owned by others. Ticks are advanced between steps to let cooldowns
 * pass or entities act.
 */
package net.mcreator.servermod.power;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.EyeLaserEntity;
import net.mcreator.servermod.entity.FlowerAfterimageEntity;
import net.mcreator.servermod.entity.FlowerSwordProjectileEntity;
import net.mcreator.servermod.entity.GravityMeteorBlockEntity;
import net.mcreator.servermod.entity.ShellshotProjectileEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Copy, Gravity, Size, Sky, Nightmare, Flower Man, Hammer of Justice, Eye. */
class FourthPowersTest extends PowerTest {
	@Test
	void copyCopiesAMoveAndUsesIt() {
		power(dev, "copy");
		floor(dev);
		// A fresh Copy power has empty slots, and no player stands ahead to copy from.
		assertEquals(List.of("[action bar] Copy slot 1 is empty."), z(dev));
		assertEquals(List.of("[action bar] Look toward a player to copy a move."), c(dev));
		ServerPlayer alex = Main.join(server, "Alex", 0);
		alex.teleportTo(0.5, 64, 8.5);
		// Alex now stands ahead but has no power, so nothing can be copied.
		assertEquals(List.of("[action bar] That player has no copyable moves."), c(dev));
		power(alex, "invisibility");
		// Once Alex holds Invisibility, its toggle is copied into slot 1.
		assertEquals(List.of("[action bar] Copied Invisibility Toggle to slot 1."), c(dev));
		assertEquals(List.of(), v(dev));
		z(dev);
		assertTrue(dev.hasEffect(MobEffects.INVISIBILITY));
		// Using the copied move leaves dev's own power set to Copy.
		assertEquals(RiftPowerHelper.COPY, vars(dev).RiftPower);
		tick(100);
		// After 100 ticks the same move can be copied again, this time into slot 2.
		assertEquals(List.of("[action bar] Copied Invisibility Toggle to slot 2."), v(dev));
	}

	@Test
	void gravityPulseSlamStormAndRefusal() {
		power(dev, "gravity");
		floor(dev);
		assertEquals(List.of("[action bar] Look toward a target to use Gravity Slam."), x(dev));
		Zombie zombie = mob(EntityType.ZOMBIE, 0.5, 6.5);
		z(dev);
		// One move both hurts the zombie ahead and pushes dev back along negative z, away from it.
		assertTrue(zombie.getHealth() < 20);
		assertTrue(dev.getDeltaMovement().z < 0);
		x(dev);
		// The slam lifts the zombie at 1.24 blocks per tick upward, within 0.01.
		assertEquals(1.24, zombie.getDeltaMovement().y, 0.01);
		c(dev);
		assertFalse(all(GravityMeteorBlockEntity.class).isEmpty());
	}

	@Test
	void aSlammedTargetThatLeavesFallsAgainLater() {
		power(dev, "gravity");
		floor(dev);
		Zombie zombie = mob(EntityType.ZOMBIE, 0.5, 6.5);
		x(dev);
		// The slammed zombie leaves for the Nether at once, before anything could bring it back
		// down.
		zombie.teleportTo(server.getLevel(Level.NETHER), 0.5, 64, 0.5, Set.of(), 0, 0);
		ServerPlayer alex = Main.join(server, "Alex", 0);
		alex.teleportTo(0.5, 64, 6.5);
		// After 200 ticks a second slam hits Alex, who stands where the zombie stood.
		tick(200);
		x(dev);
		assertTrue(alex.isNoGravity());
		// Alex logs out while weightless and rejoins 100 ticks later; one tick after the rejoin
		// gravity must be back.
		server.getPlayerList().remove(alex);
		tick(100);
		ServerPlayer back = Main.join(server, "Alex", 0);
		tick(1);
		assertFalse(back.isNoGravity());
		// The zombie in the Nether also lost its weightlessness though it left the slam's
		// dimension.
		assertFalse(zombie.isNoGravity());
	}

	@Test
	void sizeSuperMiniNormalAndKeptOnRespawn() {
		power(dev, "size");
		assertEquals(List.of("[action bar] Super Size active."), z(dev));
		// Super Size gives 40 max health, twice the normal 20.
		assertEquals(40.0F, dev.getMaxHealth());
		assertEquals(List.of("[action bar] Mini Size active."), x(dev));
		// Mini Size gives 10, half the normal 20.
		assertEquals(10.0F, dev.getMaxHealth());
		ServerPlayer respawned = server.getPlayerList().respawn(dev, false, net.minecraft.world.entity.Entity.RemovalReason.KILLED);
		tick(1);
		// One tick after respawn the new player object still has Mini's 10 max health.
		assertEquals(10.0F, respawned.getMaxHealth());
		assertEquals(List.of("[action bar] Normal Size active."), c(respawned));
		// Normal Size restores the default 20.
		assertEquals(20.0F, respawned.getMaxHealth());
	}

	@Test
	void skyLightningCloudBlockBombAndRefusal() {
		power(dev, "sky");
		floor(dev);
		// Standing on the floor, Cloud Block is refused for lack of air below.
		assertEquals(List.of("[action bar] Cloud Block needs air under you."), x(dev));
		mob(EntityType.PIG, 0.5, 8.5);
		z(dev);
		// One lightning bolt lands for the pig ahead.
		assertEquals(1, all(LightningBolt.class).size());
		dev.teleportTo(0.5, 80, 0.5);
		x(dev);
		// At y 80 the cloud block is placed directly below the player, at y 79.
		assertTrue(dev.level().getBlockState(new BlockPos(0, 79, 0)).is(ServermodModBlocks.CLOUD_BLOCK.get()));
		c(dev);
		// Nothing is asserted for the bomb; the step passes as long as it and the following tick
		// run without error.
		tick(1);
	}

	@Test
	void nightmareMoonbeamHallucinationAndRefusals() {
		power(dev, "nightmare");
		floor(dev);
		tick(1);
		// Night vision is the Nightmare passive, present one tick after the power is set.
		assertTrue(dev.hasEffect(MobEffects.NIGHT_VISION));
		assertEquals(List.of("[action bar] Look toward a player to use Hallucination."), x(dev));
		assertEquals(List.of(), z(dev));
		// A second Moonbeam straight after the first reports a 20-second cooldown.
		assertEquals(List.of("[action bar] Moonbeam is on cooldown for 20s."), z(dev));
		ServerPlayer alex = Main.join(server, "Alex", 0);
		alex.teleportTo(0.5, 64, 8.5);
		assertEquals(List.of(), x(dev));
		// Hallucination, once Alex stands ahead, works once and then reports a 10-second cooldown.
		assertEquals(List.of("[action bar] Hallucination is on cooldown for 10s."), x(dev));
	}

	@Test
	void flowerManJaronaFlowersAndSwitch() {
		power(dev, "flower man");
		floor(dev);
		z(dev);
		assertFalse(all(FlowerAfterimageEntity.class).isEmpty());
		x(dev);
		// The Flower Man sword move throws three projectiles at once.
		assertEquals(3, all(FlowerSwordProjectileEntity.class).size());
		assertEquals(List.of("[action bar] Current flower: Seth"), c(dev));
		c(dev);
		c(dev);
		// The first switch shows Seth, two more switches go unchecked, and the fourth lands on
		// Green.
		assertEquals(List.of("[action bar] Current flower: Green"), c(dev));
		dev.setHealth(10);
		tick(100);
		x(dev);
		// From 10 health, with Green selected after 100 ticks, the next move heals at least 2.
		assertTrue(dev.getHealth() >= 12);
	}

	@Test
	void hammerOfJusticeShellshotCounterAndBoundHammer() {
		power(dev, "hammer of justice");
		floor(dev);
		tick(1);
		// The power puts one bound hammer in the inventory within one tick.
		assertEquals(1, dev.getInventory().countItem(ServermodModItems.HAMMER_OF_JUSTICE.get()));
		// Q on the hammer: it leaves the inventory and is tossed.
		for (int slot = 0; slot < dev.getInventory().getContainerSize(); slot++)
			if (dev.getInventory().getItem(slot).is(ServermodModItems.HAMMER_OF_JUSTICE.get()))
				dev.drop(dev.getInventory().removeItem(slot, 1), true);
		tick(1);
		// One tick after being tossed, the hammer is back in the inventory and no item entity is
		// left in the world.
		assertEquals(1, dev.getInventory().countItem(ServermodModItems.HAMMER_OF_JUSTICE.get()));
		assertEquals(0, all(ItemEntity.class).size());
		z(dev);
		z(dev);
		// Two calls in a row leave a single Shellshot.
		assertEquals(1, all(ShellshotProjectileEntity.class).size());
		x(dev);
		// The Spinning Counter locks the player's input while it runs.
		assertTrue(net.mcreator.servermod.procedures.SpinningCounterProcedure.isInputLocked(dev));
		power(dev, "none");
		tick(1);
		// Revoking the power takes the bound hammer away.
		assertEquals(0, dev.getInventory().countItem(ServermodModItems.HAMMER_OF_JUSTICE.get()));
	}

	@Test
	void eyeSummonFireAndDiscardOnlyOwnEyes() {
		power(dev, "eye");
		ServerPlayer alex = Main.join(server, "Alex", 0);
		power(alex, "eye");
		z(dev);
		z(dev);
		z(alex);
		// Three eyes in all: two belonging to dev and one to Alex.
		assertEquals(3, all(EyeLaserEntity.class).size());
		x(dev);
		c(dev);
		tick(1);
		// After dev's fire and discard, only Alex's eye is left, so discarding touches the
		// caller's own eyes alone.
		assertEquals(1, all(EyeLaserEntity.class).size());
	}
}
