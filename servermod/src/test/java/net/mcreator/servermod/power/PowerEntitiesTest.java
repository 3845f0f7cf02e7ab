/*
 * Tests here build or summon the mod's companion entities near dev and let the server tick them,
 * then check movement, healing, mining and targeting. Each test lays the floor first and allows a
 * fixed tick span for the behaviour to show.
 */
package net.mcreator.servermod.power;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.CreepyEntity;
import net.mcreator.servermod.entity.DrillingEntity;
import net.mcreator.servermod.entity.EyeLaserEntity;
import net.mcreator.servermod.entity.HealingBotEntity;
import net.mcreator.servermod.entity.ShadowEntity;
import net.mcreator.servermod.init.ServermodModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Creepy, the healing bot, the drill, the shadow companion, the eye laser, as the host ticks them. */
class PowerEntitiesTest extends PowerTest {
	@Test
	void creepyChasesTheNearestPlayer() {
		floor(dev);
		CreepyEntity creepy = ServermodModEntities.CREEPY.get().create(dev.level());
		creepy.moveTo(0.5, 64, 20.5, 0, 0);
		dev.level().addFreshEntity(creepy);
		tick(40);
		// From z 20.5, Creepy has closed more than 2.5 blocks on dev within 40 ticks.
		assertTrue(creepy.getZ() < 18);
	}

	@Test
	void healingBotCirclesAndHealsItsOwner() {
		floor(dev);
		dev.setHealth(10);
		HealingBotEntity bot = new HealingBotEntity(dev.level(), dev);
		bot.moveTo(3, 65, 3, 0, 0);
		dev.level().addFreshEntity(bot);
		tick(41);
		// From 10 health, the bot has healed at least 1 within 41 ticks and stays within 3 blocks.
		assertTrue(dev.getHealth() >= 11);
		assertTrue(bot.distanceTo(dev) < 3);
	}

	@Test
	void drillMinesForwardAndCollectsTheDrops() {
		floor(dev);
		// A dirt column from z 3 to 6 stands in the drill's +z path.
		for (int z = 3; z <= 6; z++)
			dev.level().setBlock(new BlockPos(0, 64, z), Blocks.DIRT.defaultBlockState(), 3);
		DrillingEntity drill = new DrillingEntity(dev.level(), dev, new Vec3(0, 0, 1));
		drill.moveTo(0.5, 64, 1.5, 0, 0);
		dev.level().addFreshEntity(drill);
		tick(200);
		// After 200 ticks the first dirt block, nearest the drill, is air.
		assertTrue(dev.level().getBlockState(new BlockPos(0, 64, 3)).isAir());
	}

	@Test
	void shadowCompanionFightsMonstersNotItsOwner() {
		power(dev, "shadow");
		floor(dev);
		c(dev);
		tick(29);
		ShadowEntity shadow = all(ShadowEntity.class).get(0);
		Zombie zombie = mob(EntityType.ZOMBIE, 4.5, 4.5);
		// The zombie's AI is turned on so it can move and fight the shadow.
		zombie.setNoAi(false);
		tick(60);
		assertNotEquals(dev, shadow.getTarget());
		// Within 60 ticks the shadow has left its owner alone and hurt or killed the zombie.
		assertTrue(zombie.getHealth() < 20 || zombie.isRemoved());
	}

	@Test
	void eyeLaserTurnsToTheNearestPlayer() {
		power(dev, "eye");
		floor(dev);
		z(dev);
		EyeLaserEntity eye = all(EyeLaserEntity.class).get(0);
		dev.teleportTo(20.5, 64, 0.5);
		float yaw = eye.getYRot();
		tick(20);
		// The eye's yaw changes within 20 ticks after dev moves 20 blocks to the side.
		assertNotEquals(yaw, eye.getYRot());
	}
}
