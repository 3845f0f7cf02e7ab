/*
 * Tests here check the rules the moves share, across respawns, restarts and power changes. The
 * bypass must survive respawn without lifting a burst's own lock, void blocks must turn back to
 * stone on their timer even when the server restarts in between, Copy slots must stay separate and
 * be cleared with the power, and Time must hold projectiles still.
 */
package net.mcreator.servermod.power;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.FlameBulletFireballEntity;
import net.mcreator.servermod.entity.ShadowBoltEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;

/** The rules the moves rest on: the cooldown bypass, void blocks coming back, the Copy slots, Time freezing projectiles. */
class PowerRulesTest extends PowerTest {
	@Test
	void bypassSkipsCooldownsAndSurvivesRespawn() {
		power(dev, "flame");
		floor(dev);
		run(dev, "/admin");
		ServerPlayer respawned = server.getPlayerList().respawn(dev, false, Entity.RemovalReason.KILLED);
		respawned.teleportTo(0.5, 64, 0.5);
		// The bypass set before death is still on for the new player object.
		assertTrue(MoveCooldowns.isAdmin(respawned));
		// Fire Bullets: a running burst still refuses a second cast, bypass or not.
		x(respawned);
		x(respawned);
		tick(14);
		assertEquals(7, all(FlameBulletFireballEntity.class).size());
		z(respawned);
		z(respawned);
		// Two fireballs in a row show the bypass at work for Z.
		assertEquals(2, all(LargeFireball.class).size());
	}

	@Test
	void voidBlocksComeBackAfterTheTimerAndAfterARestart() {
		power(dev, "void");
		floor(dev);
		x(dev);
		tick(1);
		BlockPos under = new BlockPos(0, 63, 0);
		// One tick after X the stone under the player is a damaging void block.
		assertTrue(dev.level().getBlockState(under).is(ServermodModBlocks.DAMAGING_VOID_BLOCK.get()));
		tick(1200);
		// After 1200 ticks it is stone again.
		assertTrue(dev.level().getBlockState(under).is(Blocks.STONE));

		tick(300);
		dev.teleportTo(0.5, 64, 0.5);
		x(dev);
		tick(1);
		assertTrue(dev.level().getBlockState(under).is(ServermodModBlocks.DAMAGING_VOID_BLOCK.get()));
		server.stopServer();
		// The server restarts on the same world with a handler that ignores output, and dev is
		// fetched again.
		server = Main.start(Dist.DEDICATED_SERVER, world, (player, line) -> {
		});
		dev = server.getPlayerList().getPlayers().get(0);
		tick(1100);
		// One tick before the stop plus 1100 after makes 1101 ticks, short of the 1200-tick timer.
		assertTrue(dev.level().getBlockState(under).is(ServermodModBlocks.DAMAGING_VOID_BLOCK.get()));
		tick(105);
		// 105 more ticks bring it to 1206, past the timer, so the saved timer kept counting after
		// the restart.
		assertTrue(dev.level().getBlockState(under).is(Blocks.STONE));
	}

	@Test
	void copySlotsAreSeparateKeptAfterUseAndClearedWithThePower() {
		power(dev, "copy");
		floor(dev);
		ServerPlayer alex = Main.join(server, "Alex", 0);
		alex.teleportTo(0.5, 64, 8.5);
		power(alex, "invisibility");
		c(dev);
		// The copy went into slot 1, so slot 2 is still empty.
		assertEquals(List.of("[action bar] Copy slot 2 is empty."), x(dev));
		z(dev);
		z(dev);
		// Two uses of slot 1 toggle invisibility on and off, and the copy stays in the slot after
		// use.
		assertFalse(dev.hasEffect(MobEffects.INVISIBILITY));
		tick(100);
		v(dev);
		x(dev);
		// After 100 ticks a second copy into slot 2 turns invisibility on.
		assertTrue(dev.hasEffect(MobEffects.INVISIBILITY));
		power(dev, "chaos");
		power(dev, "copy");
		// Switching to Chaos and back to Copy leaves slot 1 empty.
		assertEquals(List.of("[action bar] Copy slot 1 is empty."), z(dev));
	}

	@Test
	void projectilesSkipTheirTickWhileTimeStops() {
		power(dev, "shadow");
		floor(dev);
		z(dev);
		ShadowBoltEntity bolt = all(ShadowBoltEntity.class).get(0);
		ServerPlayer alex = Main.join(server, "Alex", 0);
		power(alex, "time");
		alex.teleportTo(0.5, 64, 3.5);
		c(alex);
		// Alex's Time move, three blocks from the bolt, freezes it.
		assertTrue(TimePowerProcedure.isEntityFrozen(bolt));
		double z = bolt.getZ();
		tick(20);
		// The frozen bolt moves no more than 0.001 in 20 ticks.
		assertEquals(z, bolt.getZ(), 0.001);
		tick(100);
		// After 100 more ticks the freeze has ended: the bolt has flown more than a block or is
		// gone.
		assertTrue(bolt.isRemoved() || bolt.getZ() > z + 1);
	}
}
