package net.mcreator.servermod.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class FireballProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		double speed = 0;
		double yaw = 0;
		if (entity instanceof Player _player)
			_player.m_36335_().m_41524_(itemstack.m_41720_(), 100);
		{
			ItemStack _ist = itemstack;
			// Only when m_220157_ reports true is the stack shrunk by one and reset to 0.
			if (_ist.m_220157_(0, RandomSource.m_216327_(), null)) {
				_ist.m_41774_(1);
				_ist.m_41721_(0);
			}
		}
		speed = 0.1;
		yaw = entity.m_146908_();
		// Spawns only on a ServerLevel. The null check covers a failed spawn.
		if (world instanceof ServerLevel _level) {
			Entity entityToSpawn = EntityType.f_20463_.m_262496_(_level, BlockPos.m_274561_(x, y, z), MobSpawnType.MOB_SUMMONED);
			if (entityToSpawn != null) {
				// Yaw + 90 in degrees, turned to radians. For yaw 0: cos 90° = 0 and sin 90° = 1,
				// giving (0, vy + 0.2, 0.1). Vertical speed is the caster's own plus 0.2.
				entityToSpawn.m_20334_(speed * Math.cos((yaw + 90) * (Math.PI / 180)), entity.m_20184_().m_7098_() + 0.2, speed * Math.sin((yaw + 90) * (Math.PI / 180)));
			}
		}
	}
}
