package net.mcreator.servermod.race;

import net.mcreator.servermod.ServerTest;
import net.mcreator.servermod.network.ShifterMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;

/** A stone floor under Dev, and taking a Shifter form as a player does: a kill, then the Shifter key. */
abstract class RaceTest extends ServerTest {
	protected ServerLevel level;

	/** Stone out to the given distance at the given time of day, with Dev standing on it. */
	protected void floor(int radius, long dayTime) {
		level = dev.serverLevel();
		level.setDayTime(dayTime);
		for (int x = -radius; x <= radius; x++)
			for (int z = -radius; z <= radius; z++)
				level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
		dev.teleportTo(0.5, 64, 0.5);
		dev.setOnGround(true);
	}

	/** Dev kills the mob beside him, presses the Shifter key, whose payload reaches the server, and a tick passes. */
	protected void become(LivingEntity mob) {
		mob.setPos(1.5, 64, 0.5);
		if (mob instanceof Mob ai)
			ai.setNoAi(true);
		level.addFreshEntity(mob);
		mob.hurt(level.damageSources().playerAttack(dev), 1000.0F);
		dev.connection.handleCustomPayload(new ShifterMessage());
		tick(1);
	}

	protected void become(EntityType<?> type) {
		become((LivingEntity) type.create(level));
	}
}
