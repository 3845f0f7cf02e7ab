/*
 * Launches a fireball from an item use. Players get a 100-tick cooldown on the item, zero
 * durability damage is applied on the server, and a fireball is spawned at the given point with a
 * small push based on the entity's facing.
 */
package net.mcreator.servermod.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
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
			_player.getCooldowns().addCooldown(itemstack.getItem(), 100);
		if (world instanceof ServerLevel _lvl) {
			ItemStack _ist = itemstack;
			// Damage 0 breaks the stack only when it is already worn out; then it is shrunk by one
			// and the rest is reset to 0.
			_ist.hurtAndBreak(0, _lvl, null, _item -> _ist.setDamageValue(0));
		}
		speed = 0.1;
		// For yaw 0 the angle is 90 degrees, so x = 0.1·cos = 0 and z = 0.1·sin = 0.1. The y push
		// is the entity's own vertical motion plus 0.2.
		yaw = entity.getYRot();
		if (world instanceof ServerLevel _level) {
			Entity entityToSpawn = EntityType.FIREBALL.spawn(_level, BlockPos.containing(x, y, z), MobSpawnType.MOB_SUMMONED);
			// The spawn can return null, so motion is set only when it succeeds.
			if (entityToSpawn != null) {
				entityToSpawn.setDeltaMovement(speed * Math.cos((yaw + 90) * (Math.PI / 180)), entity.getDeltaMovement().y() + 0.2, speed * Math.sin((yaw + 90) * (Math.PI / 180)));
			}
		}
	}
}
