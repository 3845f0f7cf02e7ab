/*
 * Runs the Cosmic, Distortion, Admin, Combustion, Portal and Teleportation powers through the
 * client key payloads and checks the entities they spawn, the players they move and their
 * action-bar replies. The shared floor puts the player at (0.5, 64, 0.5) facing +z, so blocks and
 * mobs at x 0 or 0.5 lie straight ahead, and a small pitch brings the aim down onto a nearer
 * block.
 */
package net.mcreator.servermod.power;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.CosmicBlackHoleEntity;
import net.mcreator.servermod.entity.CosmicMeteorEntity;
import net.mcreator.servermod.entity.CosmicUfoEntity;
import net.mcreator.servermod.entity.DimensionalEntity;
import net.mcreator.servermod.entity.DistortionCubeEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;

/** Cosmic, Distortion, Admin, Combustion, Portal, Teleportation. */
class ThirdPowersTest extends PowerTest {
	@Test
	void cosmicMeteorUfoAndBlackHoleHoldTheirCooldowns() {
		power(dev, "cosmic");
		floor(dev);
		mob(EntityType.ZOMBIE, 0.5, 8.5);
		// Each key is pressed twice in a row; exactly one meteor, one UFO and one black hole
		// afterwards show that the second press does nothing while the cooldown holds.
		z(dev);
		z(dev);
		x(dev);
		x(dev);
		c(dev);
		c(dev);
		assertEquals(1, all(CosmicMeteorEntity.class).size());
		assertEquals(1, all(CosmicUfoEntity.class).size());
		assertEquals(1, all(CosmicBlackHoleEntity.class).size());
		// The zombie stands at z 8.5, and the black hole is expected within a block of z 5.5.
		assertEquals(5.5, all(CosmicBlackHoleEntity.class).get(0).getZ(), 1.0);
	}

	@Test
	void distortionLiftsBlocksSwapsAndRefusesBedrock() {
		power(dev, "distortion");
		floor(dev);
		dev.level().setBlock(new BlockPos(0, 64, 4), Blocks.BEDROCK.defaultBlockState(), 3);
		dev.level().setBlock(new BlockPos(3, 64, 4), Blocks.DIRT.defaultBlockState(), 3);
		// A 10 degree pitch puts the look on the block at (0, 64, 4): bedrock first for the
		// refusal, then dirt, which is lifted into one cube.
		dev.setXRot(10);
		assertEquals(List.of("[action bar] That block resists Reality Warp."), z(dev));
		dev.level().setBlock(new BlockPos(0, 64, 4), Blocks.DIRT.defaultBlockState(), 3);
		z(dev);
		assertTrue(dev.level().getBlockState(new BlockPos(0, 64, 4)).isAir());
		assertEquals(1, all(DistortionCubeEntity.class).size());
		assertEquals(List.of("[action bar] Distortion has no C move."), c(dev));
	}

	@Test
	void distortionSwapsPlacesWithATarget() {
		power(dev, "distortion");
		floor(dev);
		Zombie zombie = mob(EntityType.ZOMBIE, 0.5, 6.5);
		z(dev);
		// The player and the zombie trade places along z, 0.5 and 6.5.
		assertEquals(6.5, dev.getZ(), 0.01);
		assertEquals(0.5, zombie.getZ(), 0.01);
	}

	@Test
	void adminTeleportsToAnotherPlayerAndPuppets() {
		power(dev, "admin");
		floor(dev);
		assertEquals(List.of("[action bar] No other players online."), x(dev));
		ServerPlayer alex = Main.join(server, "Alex", 0);
		alex.teleportTo(5.5, 64, 9.5);
		// The second player stands off to the side at (5.5, 9.5); X moves the player onto him, as
		// the z check confirms.
		assertEquals(List.of("[action bar] Teleported to Alex."), x(dev));
		assertEquals(9.5, dev.getZ(), 0.01);
		assertEquals(List.of("[action bar] Admin has no C move."), c(dev));
		dev.teleportTo(0.5, 64, 0.5);
		mob(EntityType.PIG, 0.5, 6.5);
		assertEquals(List.of("[action bar] Admin Puppet Control active. Use Z/X/C for the puppet's abilities. Sneak + C releases."), z(dev));
		// 600 ticks later the player is still invisible, so the admin puppet does not end by
		// itself within that span.
		tick(600);
		assertTrue(dev.isInvisible());
	}

	@Test
	void combustionJumpChargesLandmineAndRefusal() {
		power(dev, "combustion");
		dev.teleportTo(0.5, 90, 0.5);
		assertEquals(List.of("[action bar] Landmine needs a block under you."), x(dev));
		floor(dev);
		float health = dev.getHealth();
		for (int i = 0; i < 4; i++) {
			dev.setDeltaMovement(0, 0, 0);
			z(dev);
			// The first three jumps launch with a vertical speed above 1; the fourth, with the
			// velocity reset just before it, leaves it at 0, and none of them costs health.
			if (i < 3)
				assertTrue(dev.getDeltaMovement().y > 1);
		}
		assertEquals(0, dev.getDeltaMovement().y);
		assertEquals(health, dev.getHealth());
		x(dev);
		// The mine arms after 100 ticks; a mob on it then sets it off.
		Pig pig = mob(EntityType.PIG, 0.5, 0.5);
		dev.teleportTo(5.5, 64, 5.5);
		tick(20);
		// The pig stands on the spot the mine was laid from; after 20 ticks it is untouched, and
		// after 110 ticks in all it has been hurt.
		assertEquals(10.0F, pig.getHealth());
		tick(90);
		assertTrue(pig.getHealth() < 10);
	}

	@Test
	void portalPlacesPortalsSummonsDimensionalAndWipes() {
		power(dev, "portal");
		floor(dev);
		assertEquals(List.of("[action bar] Portal 1 placed."), z(dev));
		// An immediate second Z places nothing; after 20 ticks and a half turn, Z places the
		// second portal.
		assertEquals(List.of(), z(dev));
		tick(20);
		dev.setYRot(180);
		assertEquals(List.of("[action bar] Portal 2 placed."), z(dev));
		x(dev);
		tick(13);
		// Thirteen ticks after X the Dimensional exists; C then wipes it, and it is gone by the
		// next tick.
		assertEquals(1, all(DimensionalEntity.class).size());
		assertEquals(List.of("[action bar] Wipe removed your portals and Dimensional."), c(dev));
		tick(1);
		assertEquals(0, all(DimensionalEntity.class).size());
	}

	@Test
	void teleportationTeleportPylonAndRefusals() {
		power(dev, "teleportation");
		floor(dev);
		assertEquals(List.of("[action bar] You do not have a pylon placed."), x(dev));
		assertEquals(List.of("[action bar] Pylon placed."), c(dev));
		dev.setXRot(20);
		z(dev);
		// A 20 degree pitch sends the teleport past z 3; X then returns the player to the pylon
		// placed at the starting spot.
		assertTrue(dev.getZ() > 3);
		x(dev);
		assertEquals(0.5, dev.getZ(), 0.01);
		// Buried in stone but for the block at the feet: no spot near the look point fits a player.
		for (BlockPos pos : BlockPos.betweenClosed(-4, 60, -4, 4, 70, 4))
			dev.level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
		dev.level().setBlock(new BlockPos(0, 64, 0), Blocks.AIR.defaultBlockState(), 3);
		tick(40);
		assertEquals(List.of("[action bar] No safe teleport spot there."), z(dev));
	}
}
