/*
 * Tests here give the player dev one of five powers, use its moves and check the outcome through
 * spawned entities, health, motion, blocks, effects and the action-bar lines that come back. Most
 * tests follow one order: set the power, lay a floor, check a refusal while no target stands
 * ahead, then act and advance the server by a set number of ticks before asserting.
 */
package net.mcreator.servermod.power;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.DevilsknifeProjectileEntity;
import net.mcreator.servermod.entity.FlameBulletFireballEntity;
import net.mcreator.servermod.entity.ShadowBoltEntity;
import net.mcreator.servermod.entity.ShadowEntity;
import net.mcreator.servermod.entity.TelekinesisBoulderEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.block.Blocks;

/** Chaos, Flame, Telekinesis, Shadow, Invisibility. */
class FirstPowersTest extends PowerTest {
	@Test
	void chaosKnifeDashAndSpadesRefusal() {
		power(dev, "chaos");
		floor(dev);
		// No mob stands ahead yet, so the only line returned is the Spades refusal.
		assertEquals(List.of("[action bar] Look toward a target to use Spades."), c(dev));
		Zombie zombie = mob(EntityType.ZOMBIE, 0.5, 6.5);
		z(dev);
		z(dev);
		// Two calls back to back still leave one knife, so the repeat adds no second projectile.
		assertEquals(1, all(DevilsknifeProjectileEntity.class).size());
		tick(10);
		// Ten ticks let the knife reach the zombie six blocks ahead; 14 of the zombie's 20 health,
		// within 0.5, pins the hit at about six damage.
		assertEquals(14.0F, zombie.getHealth(), 0.5F);
		// The server sets the dash motion; the client moves its player, so the target stands close.
		Zombie other = mob(EntityType.ZOMBIE, -1.5, 0.5);
		// Yaw 90 faces negative x, toward the second zombie two blocks off, which is also the
		// direction the dash motion is checked in.
		dev.setYRot(90);
		x(dev);
		tick(20);
		assertTrue(dev.getDeltaMovement().x < -0.5);
		assertTrue(other.getHealth() < 20);
	}

	@Test
	void flameFireballBulletsRingAndRefusal() {
		power(dev, "flame");
		dev.teleportTo(0.5, 80, 0.5);
		// The player is at y 80 before any floor is laid, so Fire Ring finds no ground within 3
		// blocks and is refused.
		assertEquals(List.of("[action bar] Fire Ring needs ground within 3 blocks under you."), c(dev));
		floor(dev);
		z(dev);
		z(dev);
		// Only one large fireball after two calls: the repeat spawns none.
		assertEquals(1, all(LargeFireball.class).size());
		x(dev);
		tick(14);
		// Seven bullets; the first runs into the fireball still flying just ahead of it.
		assertEquals(6, all(FlameBulletFireballEntity.class).size());
		c(dev);
		// Fire at x 5 on the floor level shows the ring spread five blocks out from a player
		// standing at the origin.
		assertTrue(dev.level().getBlockState(new BlockPos(5, 64, 0)).is(Blocks.FIRE));
		// Fire resistance is the Flame passive, held with no move in use.
		assertTrue(dev.hasEffect(MobEffects.FIRE_RESISTANCE));
	}

	@Test
	void telekinesisBoulderFlingAndRefusal() {
		power(dev, "telekinesis");
		floor(dev);
		// Fling is refused before the zombie is spawned, since nothing stands ahead to aim at.
		assertEquals(List.of("[action bar] Look toward a target to use Fling."), x(dev));
		z(dev);
		assertEquals(1, all(TelekinesisBoulderEntity.class).size());
		Zombie zombie = mob(EntityType.ZOMBIE, 0.5, 6.5);
		x(dev);
		tick(21);
		// Either check passes: the zombie is still rising faster than 0.5 per tick, or it has
		// already climbed past y 65.
		assertTrue(zombie.getDeltaMovement().y > 0.5 || zombie.getY() > 65);
	}

	@Test
	void shadowBoltStepSummonAndRefusals() {
		power(dev, "shadow");
		floor(dev);
		assertEquals(List.of("[action bar] Look toward a target to use Shadow Step."), x(dev));
		z(dev);
		assertEquals(1, all(ShadowBoltEntity.class).size());
		mob(EntityType.ZOMBIE, 0.5, 6.5);
		x(dev);
		// Shadow Step places the player beyond the zombie at z 6.5, hence z above 7.
		assertTrue(dev.getZ() > 7);
		c(dev);
		// The summon takes time: only after 29 ticks is one ShadowEntity counted.
		tick(29);
		assertEquals(1, all(ShadowEntity.class).size());
		// Punching one's own shadow sends it at nothing of the owner's.
		ShadowEntity shadow = all(ShadowEntity.class).get(0);
		dev.attack(shadow);
		assertNotEquals(shadow, shadow.getTarget());
	}

	@Test
	void invisibilityToggles() {
		power(dev, "invisibility");
		// Turning invisible returns no message.
		assertEquals(List.of(), z(dev));
		assertTrue(dev.hasEffect(MobEffects.INVISIBILITY));
		dev.removeEffect(MobEffects.INVISIBILITY);
		// With the toggle on, the removed effect is back within 40 ticks.
		tick(40);
		assertTrue(dev.hasEffect(MobEffects.INVISIBILITY));
		z(dev);
		assertFalse(dev.hasEffect(MobEffects.INVISIBILITY));
		// This call turns invisibility back on, so the next step checks that revoking the power
		// also clears the effect.
		z(dev);
		power(dev, "none");
		assertFalse(dev.hasEffect(MobEffects.INVISIBILITY));
		// With no power left, the refusal names every power that can use Z.
		assertEquals(List.of("[action bar] You need Chaos, Flame, Telekinesis, Shadow, Invisibility, Void, Blood, Mirage, Time, Cosmic, Distortion, Combustion, Portal, Teleportation, Copy, Gravity, Size, Sky, Nightmare, Flower Man, Hammer of Justice, Eye, or Admin to use Z."), z(dev));
	}
}
